/*
 * Builds and animates the pause dialog: a full-screen black backdrop holding a transparent overlay
 * that absorbs touches, with a panel of Resume, Restart, Sound and Menu buttons stacked in one
 * column. The constructor creates both rectangles, then loadResource() loads the regions that
 * attach() lays out and registers as touch areas. show() marks the scene as paused, re-registers
 * the touch areas, scales the overlay in and fades the backdrop to 0.8; hide() reverses this and
 * returns the scene to gameplay. The sprite buttons report through IButtonSprite and act once per
 * showing via isClickButton. The sound toggle reports through IButtonAnimatedSprite and reads and
 * writes the sound setting on PlayGame's sound manager.
 */
package com.gartevia.car.unblocked.me.okbs.dialog;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.myinterface.IClose;
import com.gartevia.car.unblocked.me.okbs.PlayGame;
import com.gartevia.car.unblocked.me.okbs.base.BaseAnimatedSprite;
import com.gartevia.car.unblocked.me.okbs.base.BaseSpritePlayGame;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonAnimatedSprite;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class DialogPause implements IButtonSprite, IButtonAnimatedSprite {
    
    ITextureRegion bgDialog;
    
    ITextureRegion btnResumeITR;
    BaseSpritePlayGame btnResume;
    
    ITextureRegion btnMenuITR;
    BaseSpritePlayGame btnMenu;
    
    ITextureRegion btnRestartITR;
    BaseSpritePlayGame btnRestart;
    
    TiledTextureRegion btnSoundTTR;
    BaseAnimatedSprite btnSound_SP;
    
    /**
     * Seconds for the overlay scale and also for the whole backdrop fade.
     */
    float timeShowHide = 0.3f;
    /**
     * Both flags are false while either animation runs, so isShow() and isHide() both report false
     * mid-animation.
     */
    public boolean isHideCompleted = true;
    public boolean isShowCompleted = false;
    
    PlayGame mPlayGame;
    /**
     * Starts true so clicks do nothing until the first show animation finishes; onClick sets it
     * back to true after one action.
     */
    boolean isClickButton;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    VertexBufferObjectManager mVertexBufferObjectManager;
    /**
     * Kept apart from the plain atlas list because the tiled sound button is loaded into buildable
     * atlases.
     */
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
    
    Rectangle mRectangleBG, mRectangle;
    
    public DialogPause(PlayGame mPlayGame) {
        super();
        this.mPlayGame = mPlayGame;
        isClickButton = true;
        mListBitmapTextureAtlas = new ArrayList<>();
        mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();
        
        mListBuildableBitmapTextureAtlas = new ArrayList<>();
        
        mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
        mRectangleBG.setColor(Color.BLACK);
        // The backdrop starts fully transparent; animationAlpha() fades it between 0 and 0.8.
        mRectangleBG.setAlpha(0);
        mPlayGame.mRectangleTOP.attachChild(mRectangleBG);
        
        mRectangle = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Claiming every touch on the overlay stops the scene from passing that touch on
                // to other touch areas.
                return true;
            }
        };
        mRectangle.setColor(Color.TRANSPARENT);
        mRectangleBG.attachChild(mRectangle);
        
        // Scale 0 keeps the overlay and buttons invisible; hide() only scales it back to 0 and
        // leaves its position as is.
        mRectangle.setScale(0);
        mPlayGame.mainScene.registerTouchArea(mRectangle);
        
        // loadResource() must run before attach(), which reads the regions' sizes.
        loadResource();
        attach();
    }
    
    public void loadResource() {
        bgDialog = mPlayGame.loadTextureRegion("Dialog/Pause/", "bgDialogPause.png", 528, 624, mListBitmapTextureAtlas);
        btnResumeITR = mPlayGame.loadTextureRegion("Dialog/Pause/", "btnResume.png", 208, 76, mListBitmapTextureAtlas);
        btnMenuITR = mPlayGame.loadTextureRegion("Dialog/Pause/", "btnMenu.png", 208, 76, mListBitmapTextureAtlas);
        btnRestartITR = mPlayGame.loadTextureRegion("Dialog/Pause/", "btnRestart.png", 208, 76, mListBitmapTextureAtlas);
        // The image is split 2 by 1 into frames; changeStatusSound() shows frame 0 while sound is
        // on and frame 1 while it is off.
        btnSoundTTR = mPlayGame.loadTiledTextureRegion("Dialog/Pause/", "btnSound.png", 416, 76, 2, 1, mListBuildableBitmapTextureAtlas);
    }
    
    public void attach() {
        // Centres the 528x624 panel: pX is half the overlay width minus 264 and pY is half its
        // height minus 312.
        float pX = mRectangle.getWidth() / 2 - bgDialog.getWidth() / 2;
        float pY = mRectangle.getHeight() / 2 - bgDialog.getHeight() / 2;
        
        Sprite bgDialog_SP = new Sprite(pX, pY, bgDialog, mVertexBufferObjectManager);
        mRectangle.attachChild(bgDialog_SP);
        
        // Buttons sit 15 px apart in one centred column: with 76-px tall buttons, Resume is at y
        // 175, Restart at 266, Sound at 357 and Menu at 448, all at x 160 in the 528-wide panel.
        float DISTANCE = 15;
        pY = 175;
        pX = bgDialog_SP.getWidth() / 2 - btnResumeITR.getWidth() / 2;
        btnResume = new BaseSpritePlayGame(pX, pY, btnResumeITR, mVertexBufferObjectManager);
        mPlayGame.mainScene.registerTouchArea(btnResume);
        btnResume.setmIButtonSprite(this);
        bgDialog_SP.attachChild(btnResume);
        
        pY = btnResume.getY() + btnResumeITR.getHeight() + DISTANCE;
        btnRestart = new BaseSpritePlayGame(pX, pY, btnRestartITR, mVertexBufferObjectManager);
        mPlayGame.mainScene.registerTouchArea(btnRestart);
        btnRestart.setmIButtonSprite(this);
        bgDialog_SP.attachChild(btnRestart);
        
        // Each step uses Resume's height, which equals the others' because all are loaded 76 high.
        pY = btnRestart.getY() + btnResumeITR.getHeight() + DISTANCE;
        btnSound_SP = new BaseAnimatedSprite(pX, pY, btnSoundTTR, mVertexBufferObjectManager);
        mPlayGame.mainScene.registerTouchArea(btnSound_SP);
        bgDialog_SP.attachChild(btnSound_SP);
        
        btnSound_SP.setmIButtonAnimatedSprite(this);
        // Passing false only matches the frame to the stored sound setting, without toggling it.
        changeStatusSound(btnSound_SP, false);
        
        pY = btnSound_SP.getY() + btnResumeITR.getHeight() + DISTANCE;
        btnMenu = new BaseSpritePlayGame(pX, pY, btnMenuITR, mVertexBufferObjectManager);
        mPlayGame.mainScene.registerTouchArea(btnMenu);
        btnMenu.setmIButtonSprite(this);
        bgDialog_SP.attachChild(btnMenu);
    }
    
    @Override
    public Sprite onDown(Sprite mSprite) {
        // The click sound plays on every press, even while isClickButton blocks the action.
        mPlayGame.mManagerSound.click_button();
        return null;
    }
    
    @Override
    public Sprite onUp(Sprite mSprite) {
        return null;
    }
    
    @Override
    public Sprite onMove(Sprite mSprite) {
        return null;
    }
    
    @Override
    public Sprite onClick(Sprite mSprite) {
        // Only the first click after a completed show acts; later ones are ignored until the next
        // show finishes.
        if (!isClickButton) {
            if (mSprite == btnResume) {
                // The timer resumes inside the hide callback, so only after the overlay has scaled
                // out.
                hide(new IClose() {
                    @Override
                    public void onClose() {
                        mPlayGame.mTimeProgessbar.setPause(false);
                    }
                });
            } else if (mSprite == btnMenu) {
                // Menu goes straight to the menu without running hide().
                mPlayGame.nextMenu();
            } else if (mSprite == btnRestart) {
                // Restart unpauses the timer and then resets the game, both after the scale-out.
                hide(new IClose() {
                    @Override
                    public void onClose() {
                        mPlayGame.mTimeProgessbar.setPause(false);
                        mPlayGame.resetPlayGame();
                    }
                });
            }
            isClickButton = true;
        }
        return null;
    }
    
    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }
    
    public void show(final IClose mIClose) {
        // Only modifiers on mRectangle are counted, so a call made while a show or hide scale is
        // still running is dropped.
        if (mRectangle.getEntityModifierCount() <= 0) {
            PlayGame.STATUS_SCENE = PlayGame.SCENE_PAUSE;
            // Every time the dialog is shown, the overlay and its buttons are registered as touch
            // areas on the main scene, after their earlier entries are removed.
            mPlayGame.mainScene.unregisterTouchArea(mRectangle);
            mPlayGame.mainScene.unregisterTouchArea(btnRestart);
            mPlayGame.mainScene.unregisterTouchArea(btnMenu);
            mPlayGame.mainScene.unregisterTouchArea(btnResume);
            mPlayGame.mainScene.unregisterTouchArea(btnSound_SP);
            // Removing first keeps each area from being listed twice, and adding again places
            // these entries after any areas registered since construction.
            mPlayGame.mainScene.registerTouchArea(mRectangle);
            mPlayGame.mainScene.registerTouchArea(btnRestart);
            mPlayGame.mainScene.registerTouchArea(btnMenu);
            mPlayGame.mainScene.registerTouchArea(btnResume);
            mPlayGame.mainScene.registerTouchArea(btnSound_SP);
            
            isHideCompleted = false;
            isShowCompleted = false;
            ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0, 1, EaseBackOut.getInstance()) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // The caller's callback runs before the flags change, so it still sees
                    // isShowCompleted as false.
                    if (mIClose != null) {
                        mIClose.onClose();
                    }
                    isShowCompleted = true;
                    isHideCompleted = false;
                    
                    // Clicks are enabled only now, once the panel is fully scaled in.
                    isClickButton = false;
                }
            };
            mRectangle.registerEntityModifier(mScaleModifier);
            // The backdrop stops at 0.8 alpha, so the game stays partly visible behind the panel.
            animationAlpha(0, 0.8f);
        }
    }
    
    public void hide(final IClose mIClose) {
        // Same guard as show(): a hide requested while a scale is running is dropped.
        if (mRectangle.getEntityModifierCount() <= 0) {
            isHideCompleted = false;
            isShowCompleted = false;
            
            ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1, 0, EaseBackIn.getInstance()) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mIClose != null) {
                        // The callback runs before the scene status returns to gameplay.
                        mIClose.onClose();
                    }
                    isHideCompleted = true;
                    isShowCompleted = false;
                    
                    // Clears the game's flag and returns the status to gameplay; show() in this
                    // class never sets that flag.
                    mPlayGame.isClickButton = false;
                    PlayGame.STATUS_SCENE = PlayGame.SCENEGAME;
                }
            };
            mRectangle.registerEntityModifier(mScaleModifier);
            // Starts from the same 0.8 that show() fades up to.
            animationAlpha(0.8f, 0);
        }
    }
    
    public void animationAlpha(float start, float end) {
        // Uses the full timeShowHide, so the fade lasts exactly as long as the scale.
        AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide, start, end);
        mRectangleBG.registerEntityModifier(mAlphaModifier);
    }
    
    public boolean isShow() {
        // True only after a show has finished and before any hide starts.
        return (isShowCompleted && !isHideCompleted);
    }
    
    public boolean isHide() {
        return (!isShowCompleted && isHideCompleted);
    }
    
    @Override
    public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite) {
        // The click sound plays on each press of the sound toggle.
        mPlayGame.getmManagerSound().click_button();
        return null;
    }
    
    @Override
    public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite) {
        return null;
    }
    
    @Override
    public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite) {
        return null;
    }
    
    @Override
    public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite) {
        // The toggle does not check isClickButton, so it acts on every click that reaches it, even
        // during an animation.
        if (mAnimatedSprite == btnSound_SP) {
            changeStatusSound(btnSound_SP, true);
        }
        return null;
    }
    
    @Override
    public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite) {
        return null;
    }
    
    /**
     * With isClick true this flips the stored setting, the frame and the music; with false it only
     * matches the frame to the stored setting.
     */
    public void changeStatusSound(AnimatedSprite mAnimatedSprite, boolean isClick) {
        if (isClick) {// khi click
            // For example, with sound on, a click shows frame 1, stores false and stops the music;
            // the next click shows frame 0, stores true and starts it.
            if (mPlayGame.getmManagerSound().getSound()) {
                mAnimatedSprite.setCurrentTileIndex(1);// off
                mPlayGame.getmManagerSound().setSound(false);
                mPlayGame.getmManagerSound().music_Stop();
            } else {
                mAnimatedSprite.setCurrentTileIndex(0);// on
                mPlayGame.getmManagerSound().setSound(true);
                mPlayGame.getmManagerSound().music_Play();
            }
        } else {
            // This sync-only path is the one attach() uses: the frame follows getSound() and
            // nothing else changes.
            if (mPlayGame.getmManagerSound().getSound()) {// music on
                mAnimatedSprite.setCurrentTileIndex(0);
            } else {
                mAnimatedSprite.setCurrentTileIndex(1);
            }
        }
    }
}
