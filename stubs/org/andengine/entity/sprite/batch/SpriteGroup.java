// Stand-in for AndEngine (GLES2): a batch that draws its child sprites from one texture; here a
// plain entity holding them.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteGroup extends Entity {
	private final ITexture mTexture;
	private int mBlendFunctionSource;
	private int mBlendFunctionDestination;

	public SpriteGroup(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		mTexture = pTexture;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		mBlendFunctionSource = pBlendFunctionSource;
		mBlendFunctionDestination = pBlendFunctionDestination;
	}
}
