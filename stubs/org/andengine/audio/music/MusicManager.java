// Stand-in for AndEngine (GLES2): the music manager, a plain holder for the sound device.
package org.andengine.audio.music;

public class MusicManager {
}
