// Stand-in for AndEngine (GLES2): a short sound. It stands for the sound device: it keeps how often
// it was played and its volume, and makes no sound.
package org.andengine.audio.sound;

public class Sound {
	private float mVolume = 1;
	private int mPlayCount;

	public synchronized void play() {
		mPlayCount++;
	}

	public synchronized int getPlayCount() {
		return mPlayCount;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}
}
