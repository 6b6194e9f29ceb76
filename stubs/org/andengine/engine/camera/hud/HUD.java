// Stand-in for AndEngine (GLES2): the scene that the camera shows over the game's scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
