// Stand-in for AndEngine (GLES2): the font manager, a plain holder since nothing is drawn.
package org.andengine.opengl.font;

public class FontManager {
}
