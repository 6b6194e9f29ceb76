/*
 * Provides the AndEngine activity that each game screen extends. The engine calls
 * onCreateEngineOptions first, where iniConfigScreen lets a subclass fill ConfigScreen before the
 * camera and resolution policy are read from it. Next, onSetContentView stacks a bottom-anchored
 * banner layout over the render view, onCreateResources sets the asset base path and keeps the
 * vertex buffer manager, and onCreateScene makes mainScene and gives the camera a HUD. The image
 * loaders and removeEntity depend on the texture manager and mainScene from those steps, and each
 * loader appends its atlas to a list the caller owns.
 */
package com.baselib.base;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baselib.myconfig.ConfigScreen;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Base activity of the game's screens: one camera of ConfigScreen's size, a main scene with a HUD,
 * image loading and a banner layout beside the render view.
 */
public abstract class BaseGame extends SimpleBaseGameActivity {
	/**
	 * Null until onCreateScene runs, so removeEntity must not be called before the scene exists.
	 */
	public Scene mainScene;
	protected HUD mHud;
	protected Camera mCamera;
	protected VertexBufferObjectManager mVertexBufferObjectManager;
	protected RelativeLayout layoutAdmob;

	/**
	 * Sets ConfigScreen before the engine is made; subclasses call super first.
	 */
	public void iniConfigScreen() {
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Must run before the lines below, which read ConfigScreen's statics once; values set
		// later would not reach this camera or policy.
		iniConfigScreen();
		mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		RatioResolutionPolicy mResolutionPolicy = ConfigScreen.mRatioResolutionPolicy;
		// A null policy falls back to the ratio of width to height, which is 720 to 1280 with
		// ConfigScreen's defaults.
		if (mResolutionPolicy == null) {
			mResolutionPolicy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		}
		// The first argument asks the engine for full screen.
		return new EngineOptions(true, ConfigScreen.mScreenOrientation, mResolutionPolicy, mCamera);
	}

	@Override
	protected void onSetContentView() {
		FrameLayout mFrameLayout = new FrameLayout(this);
		// The render view is added first so it is child 0, below the banner layout that lies over
		// it at the bottom, as wide as the frame and as tall as its content.
		mFrameLayout.addView(mRenderSurfaceView);
		layoutAdmob = new RelativeLayout(this);
		mFrameLayout.addView(layoutAdmob, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
		setContentView(mFrameLayout);
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mVertexBufferObjectManager = getVertexBufferObjectManager();
	}

	@Override
	protected Scene onCreateScene() {
		mainScene = new Scene();
		mHud = new HUD();
		// The HUD is drawn by the camera on top of mainScene, in camera coordinates.
		mCamera.setHUD(mHud);
		return mainScene;
	}

	public Scene getMainScene() {
		return mainScene;
	}

	public HUD getmHud() {
		return mHud;
	}

	public Camera getmCamera() {
		return mCamera;
	}

	/**
	 * Loads folder + file into an atlas of its own of width x height, added to the list.
	 */
	public ITextureRegion loadTextureRegion(String folder, String file, int width, int height, ArrayList<BitmapTextureAtlas> list) {
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), width, height, TextureOptions.BILINEAR);
		// The image is placed at 0,0 of its atlas, so width and height must be at least the
		// image's size.
		ITextureRegion mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, folder + file, 0, 0);
		mBitmapTextureAtlas.load();
		list.add(mBitmapTextureAtlas);
		return mTextureRegion;
	}

	/**
	 * Loads folder + file, cut into columns x rows tiles, into an atlas of its own, added to the list.
	 */
	public TiledTextureRegion loadTiledTextureRegion(String folder, String file, int width, int height, int columns, int rows,
			ArrayList<BuildableBitmapTextureAtlas> list) {
		BuildableBitmapTextureAtlas mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), width, height,
				TextureOptions.BILINEAR);
		// The whole image is cut into columns by rows equal tiles.
		TiledTextureRegion mTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this,
				folder + file, columns, rows);
		mBitmapTextureAtlas.load();
		list.add(mBitmapTextureAtlas);
		return mTiledTextureRegion;
	}

	/**
	 * Detaches the entity, and its children stop taking touches; null is ignored.
	 */
	public void removeEntity(IEntity entity) {
		if (entity == null) {
			return;
		}
		// Detaching alone leaves the entity and its children registered as touch areas of
		// mainScene, so they are unregistered first.
		unregisterTouchAreas(entity);
		entity.detachSelf();
	}

	/**
	 * Depth first: the entity itself, then each child and its children in turn.
	 */
	private void unregisterTouchAreas(IEntity entity) {
		if (entity instanceof ITouchArea) {
			mainScene.unregisterTouchArea((ITouchArea) entity);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			unregisterTouchAreas(entity.getChildByIndex(i));
		}
	}

	public void setVisiableAdmob(final int visibility) {
		// The layout is a view and may only be changed on the UI thread, while callers may run on
		// the engine's thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layoutAdmob.setVisibility(visibility);
			}
		});
	}
}
