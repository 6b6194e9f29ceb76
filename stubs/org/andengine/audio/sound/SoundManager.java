// Stand-in for AndEngine (GLES2): the sound manager, a plain holder for the sound device.
package org.andengine.audio.sound;

public class SoundManager {
}
