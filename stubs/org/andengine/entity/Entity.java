// Stand-in for AndEngine (GLES2): a node of the scene graph with its place, scale, rotation, colour,
// children, update handlers and modifiers. It draws nothing. Its lists may change from another
// thread or from a callback while a tick goes through them.
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Holds an entity's state and runs its per-tick work. Unlike AndEngine, it has a single scale for
 * both axes, no skew, and no onAttached or onDetached callbacks.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	/** Size used for the default rotation and scale centres; shapes expose it. */
	protected float mWidth;
	protected float mHeight;
	private float mRotation;
	private float mRotationCenterY = Float.NaN;
	private float mScale = 1;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private Object mUserData;
	private Entity mParent;
	private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(final float pX) {
		mX = pX;
	}

	@Override
	public void setY(final float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenterY(final float pRotationCenterY) {
		mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return mScale;
	}

	@Override
	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setColor(final Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
		mAlpha = pColor.getAlpha();
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(final Object pUserData) {
		mUserData = pUserData;
	}

	public Entity getParent() {
		return mParent;
	}

	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		// A child that already has a parent is moved here without complaint, whereas AndEngine's
		// attachChild throws IllegalStateException, so game code must detach first to behave the
		// same on both.
		child.detachSelf();
		child.mParent = this;
		mChildren.add(child);
	}

	@Override
	public boolean detachSelf() {
		final Entity parent = mParent;
		mParent = null;
		return parent != null && parent.mChildren.remove(this);
	}

	@Override
	public int getChildCount() {
		return mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public int getEntityModifierCount() {
		return mEntityModifiers.size();
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	/** One tick: this entity's modifiers, then its update handlers, then its children, shown or not. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Entity child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * The scene point in this entity's own coordinates, through the place, rotation and scale of it
	 * and all its parents; null where a scale of 0 leaves no such point.
	 */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float[] point = { pX, pY };
		if (mParent != null) {
			point = mParent.convertSceneToLocalCoordinates(pX, pY);
			if (point == null) {
				return null;
			}
		}
		float x = point[0] - mX;
		float y = point[1] - mY;
		if (mRotation != 0) {
			final float centerX = mWidth / 2;
			final float centerY = Float.isNaN(mRotationCenterY) ? mHeight / 2 : mRotationCenterY;
			final double radians = Math.toRadians(-mRotation);
			final float dx = x - centerX;
			final float dy = y - centerY;
			x = centerX + (float) (dx * Math.cos(radians) - dy * Math.sin(radians));
			y = centerY + (float) (dx * Math.sin(radians) + dy * Math.cos(radians));
		}
		if (mScale != 1) {
			if (mScale == 0) {
				return null;
			}
			x = mWidth / 2 + (x - mWidth / 2) / mScale;
			y = mHeight / 2 + (y - mHeight / 2) / mScale;
		}
		return new float[] { x, y };
	}
}
