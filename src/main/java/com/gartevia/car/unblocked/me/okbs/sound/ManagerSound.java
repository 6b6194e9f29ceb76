/*
 * Loads the game's sound effects and music from the "Music/" asset folder and plays them according
 * to two on/off flags saved through SharePrefUtils. Each effect plays on a fresh thread, while
 * music plays and pauses are queued on the shared MUSIC_THREAD. soundOn gates the effects and the
 * looping background music; musicOn gates only musicPlay, which gameover_play uses. load must run
 * before any play call, because until then the flags are false and the clips are null.
 */
package com.gartevia.car.unblocked.me.okbs.sound;

import android.util.Log;

import com.baselib.base.BaseGame;
import com.mylibs.SharePrefUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class ManagerSound {
    Sound click_button, popup, swapItem, newScore;
    Music music, gameover;
    Engine mEngine;
    BaseGame mBaseGame;
    // Music plays and pauses, of the menu too, run one after another on this thread, in the
    // order they are asked.
    static final ExecutorService MUSIC_THREAD = Executors.newSingleThreadExecutor();

    public ManagerSound() {

    }

    public void load(final Engine mEngine, final BaseGame mBaseGame) {
        this.mEngine = mEngine;
        this.mBaseGame = mBaseGame;
        // The asset base path is static on the factories, so later loads through them also use it.
        SoundFactory.setAssetBasePath("Music/");
        MusicFactory.setAssetBasePath("Music/");
        // If any asset throws, the flag reads at the end of the try are skipped. Both flags then
        // keep their old values, false on the first load, so nothing plays.
        try {
            click_button = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "click_button.mp3");
            popup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "popup.ogg");
            swapItem = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "swapItem.ogg");
            newScore = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame, "newScore.ogg");
            music = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "music.ogg");
            gameover = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame, "gameover.ogg");
            // Each flag reads the key that its setter writes.
            soundOn = SharePrefUtils.getBoolean("sound", true);
            musicOn = SharePrefUtils.getBoolean("music", true);
        } catch (final IOException e) {
            Log.e("", "==================================== e = " + e.toString());
        }
    }

    public void newScore_Play() {
        soundPlay(newScore);
    }

    public void click_button() {
        soundPlay(click_button);
    }

    public void swapItem_Play() {
        soundPlay(swapItem);
    }

    public void popup_Play() {
        popup.setVolume(2f);
        soundPlay(popup);
    }

    public void gameover_play() {
        musicPlay(gameover);
    }

    public void music_Play() {
        // Background music follows the sound setting, which the pause dialog flips; musicOn is only
        // read at load.
        if (soundOn) {
            music.setLooping(true);
            music.setVolume(0.6f);
            musicTypeSoundPlay(music);
        }
    }

    public void music_Stop() {
        musicStop(music);
    }

    /**
     * A null clip is ignored. Otherwise each effect starts its own thread, so effects can overlap
     * and their start order is not fixed.
     */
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
     * Unlike soundPlay, this goes through the single MUSIC_THREAD, so a play queued after a pause
     * runs after it.
     */
    public void musicPlay(final Music music) {
        if (music == null)
            return;
        if (musicOn) {
            MUSIC_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    music.play();
                }
            });
        }
    }

    /**
     * This works like musicPlay but is gated by soundOn instead of musicOn; music_Play uses it.
     */
    public void musicTypeSoundPlay(final Music music) {
        if (music == null)
            return;
        if (soundOn) {
            MUSIC_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    music.play();
                }
            });
        }
    }

    /**
     * The pause is queued without checking either flag, so switching a setting off never blocks
     * stopping.
     */
    public void musicStop(final Music music) {
        if (music == null)
            return;
        MUSIC_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                music.pause();
            }
        });
    }

    public final int TOTAL_BRICKSTAR = 14;

    public boolean musicOn;
    public boolean soundOn;

    public void setSound(boolean mSound) {
        this.soundOn = mSound;
        // Stored under "sound", the key that load reads soundOn from.
        SharePrefUtils.putBoolean("sound", soundOn);
    }

    public boolean getSound() {
        return soundOn;
    }

    /**
     * Changing musicOn gates only musicPlay. It neither stops nor starts the background music,
     * which follows soundOn.
     */
    public void setMusic(boolean mMusic) {
        this.musicOn = mMusic;
        SharePrefUtils.putBoolean("music", musicOn);

    }

    public boolean getMusic() {
        return musicOn;
    }

}
