// Stand-in for AndEngine (GLES2): the entity interface that modifiers and the game's callbacks see.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	void setScale(float pScale);

	void setRotation(float pRotation);

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	boolean detachSelf();
}
