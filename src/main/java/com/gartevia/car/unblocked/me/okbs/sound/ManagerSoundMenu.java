/*
 * Loads the menu click sound and menu music from the "Music/" assets and plays them under the same
 * saved sound and music flags as ManagerSound. Each click starts on a new thread, while music
 * plays and pauses go onto ManagerSound.MUSIC_THREAD and so run in one order with the game's music
 * requests. The flags are read at the end of load, so before load, or after an asset fails, both
 * stay false and nothing plays.
 */
package com.gartevia.car.unblocked.me.okbs.sound;

import android.util.Log;

import com.baselib.base.BaseGame;
import com.mylibs.SharePrefUtils;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class ManagerSoundMenu {
    Sound click_button;
    Music music_menu;
    Engine mEngine;
    BaseGame mBaseGame;

    public ManagerSoundMenu() {

    }

    public void load(final Engine mEngine, final BaseGame mBaseGame) {
        this.mEngine = mEngine;
        this.mBaseGame = mBaseGame;
        SoundFactory.setAssetBasePath("Music/");
        MusicFactory.setAssetBasePath("Music/");
        try {
            click_button = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "click_button.mp3");
            music_menu = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "music_menu.ogg");
            soundOn = SharePrefUtils.getBoolean("sound", true);
            // musicOn is read from "music", the key that setMusic writes.
            musicOn = SharePrefUtils.getBoolean("music", true);
        } catch (final IOException e) {
            Log.e("", "==================================== e = " + e.toString());
        }
    }

    public void click_button() {
        soundPlay(click_button);
    }

    public void music_menu_Play() {
        // Follows the sound setting, which the sound button flips; musicOn is only read at load.
        if (soundOn) {
            // The menu music plays at full volume 1, against 0.6 for the game track, and loops
            // until music_menu_Stop.
            music_menu.setLooping(true);
            music_menu.setVolume(1f);
            musicTypeSoundPlay(music_menu);
        }
    }

    public void music_menu_Stop() {
        musicStop(music_menu);
    }

    private void soundPlay(final Sound sound) {
        if (sound == null)
            return;
        if (soundOn) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sound.play();
                }
            }).start();
        }
    }

    /**
     * This is gated by musicOn. music_menu_Play does not use it and goes through
     * musicTypeSoundPlay and soundOn instead.
     */
    public void musicPlay(final Music music) {
        if (music == null)
            return;
        if (musicOn) {
            ManagerSound.MUSIC_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    music.play();
                }
            });
        }
    }

    public void musicTypeSoundPlay(final Music music) {
        if (music == null)
            return;
        if (soundOn) {
            ManagerSound.MUSIC_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    music.play();
                }
            });
        }
    }

    public void musicStop(final Music music) {
        if (music == null)
            return;
        // Pauses even when music is switched off, so stopping always takes effect.
        ManagerSound.MUSIC_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                music.pause();
            }
        });
    }

    public final int TOTAL_BRICKSTAR = 14;

    public boolean musicOn;
    public boolean soundOn;

    /**
     * This writes the same "sound" key as ManagerSound.setSound, so a change here is what
     * ManagerSound reads on its next load, and the reverse.
     */
    public void setSound(boolean mSound) {
        this.soundOn = mSound;
        SharePrefUtils.putBoolean("sound", soundOn);
    }

    public boolean getSound() {
        return soundOn;
    }

    /**
     * Changing musicOn here gates only musicPlay, not the menu music.
     */
    public void setMusic(boolean mMusic) {
        this.musicOn = mMusic;
        SharePrefUtils.putBoolean("music", musicOn);

    }

    public boolean getMusic() {
        return musicOn;
    }

}
