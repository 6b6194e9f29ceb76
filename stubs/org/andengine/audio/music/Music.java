// Stand-in for AndEngine (GLES2): a piece of music. It stands for the sound device: it keeps whether
// it plays, its volume and looping, and makes no sound.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	public synchronized void play() {
		mPlaying = true;
	}

	public synchronized void pause() {
		mPlaying = false;
	}

	public synchronized boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}
}
