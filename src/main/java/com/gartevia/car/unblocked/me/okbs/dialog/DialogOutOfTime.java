/*
 * Builds and animates the out-of-time dialog that PlayGame shows over its top layer. The
 * constructor creates a full-screen black backdrop (mRectangleBG) holding a transparent overlay
 * (mRectangle) that absorbs touches. It then calls loadResource() to fill the texture regions and
 * attach() to turn them into the panel, title, level badge and two buttons. show() scales the
 * overlay in and fades the backdrop up, and hide() reverses both, with a guard on running
 * modifiers so the two cannot overlap. Button presses arrive through the IButtonSprite callbacks,
 * and isClickButton allows one action per showing, only after the show animation ends.
 */
package com.gartevia.car.unblocked.me.okbs.dialog;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.myinterface.IClose;
import com.gartevia.car.unblocked.me.okbs.PlayGame;
import com.gartevia.car.unblocked.me.okbs.base.BaseSpritePlayGame;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class DialogOutOfTime implements IButtonSprite {
    
    public ITextureRegion bgDialogITR;
    Sprite bgDialog;
    
    public ITextureRegion titleITR;
    Sprite title;
    
    public ITextureRegion bgLevelITR;
    Sprite bgLevel;
    
    public ITextureRegion btnResetITR;
    BaseSpritePlayGame btnReset;
    
    public ITextureRegion btnMenuITR;
    BaseSpritePlayGame btnMenu;
    
    Text mTextLevel;
    
    /**
     * Not read; the level shown comes from the show() argument.
     */
    int level = 0;
    
    /**
     * Seconds for the scale-in and scale-out; the backdrop fade uses half of this.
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
     * back to true after acting.
     */
    boolean isClickButton;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    VertexBufferObjectManager mVertexBufferObjectManager;
    
    Rectangle mRectangleBG, mRectangle;
    
    public DialogOutOfTime(PlayGame mPlayGame) {
        super();
        this.mPlayGame = mPlayGame;
        isClickButton = true;
        mListBitmapTextureAtlas = new ArrayList<>();
        mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();
        
        mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
        mRectangleBG.setColor(Color.BLACK);
        // The backdrop starts fully transparent; animationAlpha() fades it in and out.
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
        
        // Scale 0 keeps the overlay and all its children invisible until show() scales it to 1.
        mRectangle.setScale(0);
        mRectangle.setPosition(0, 0);
        mPlayGame.mainScene.registerTouchArea(mRectangle);
        
        // loadResource() must run before attach(), which reads the regions' sizes.
        loadResource();
        attach();
    }
    
    public void loadResource() {
        bgDialogITR = mPlayGame.loadTextureRegion("Dialog/OutOfTime/", "bgDialog.png", 528, 580, mListBitmapTextureAtlas);
        btnMenuITR = mPlayGame.loadTextureRegion("Dialog/Completed/", "btnMenu.png", 96, 100, mListBitmapTextureAtlas);
        btnResetITR = mPlayGame.loadTextureRegion("Dialog/Completed/", "btnReset.png", 97, 100, mListBitmapTextureAtlas);
        titleITR = mPlayGame.loadTextureRegion("Dialog/OutOfTime/", "title.png", 284, 67, mListBitmapTextureAtlas);
        bgLevelITR = mPlayGame.loadTextureRegion("Dialog/Completed/", "bgLevel.png", 303, 159, mListBitmapTextureAtlas);
    }
    
    public void attach() {
        // Centres the panel on the overlay; for the 528x580 panel, pX is half the overlay width
        // minus 264 and pY is half its height minus 290.
        float pX = mRectangle.getWidth() / 2 - bgDialogITR.getWidth() / 2;
        float pY = mRectangle.getHeight() / 2 - bgDialogITR.getHeight() / 2;
        
        bgDialog = new Sprite(pX, pY, bgDialogITR, mVertexBufferObjectManager);
        mRectangle.attachChild(bgDialog);
        
        pX = bgDialog.getWidth() / 2 - titleITR.getWidth() / 2;
        // The title and badge are children of the panel, so these coordinates are local to it.
        pY = 110;
        title = new Sprite(pX, pY, titleITR, mVertexBufferObjectManager);
        bgDialog.attachChild(title);
        
        pX = bgDialog.getWidth() / 2 - bgLevelITR.getWidth() / 2;
        pY = bgDialog.getHeight() / 2;
        bgLevel = new Sprite(pX, pY, bgLevelITR, mVertexBufferObjectManager);
        bgDialog.attachChild(bgLevel);
        
        // 40 is the text's character capacity, so the label set in show() must stay within it; the
        // text starts empty, so this centring is redone in show().
        mTextLevel = new Text(pX, pY, mPlayGame.mManagerFontsPlay.getTextFont(), "", 40, new TextOptions(HorizontalAlign.CENTER), mVertexBufferObjectManager);
        
        // The text is a child of the badge, so it is centred with the badge's size, not the
        // panel's.
        pX = bgLevel.getWidth() / 2 - mTextLevel.getWidth() / 2;
        pY = bgLevel.getHeight() / 2 - mTextLevel.getHeight() / 2;
        mTextLevel.setPosition(pX, pY);
        // Colour channels run from 0 to 1, hence the division by 255.
        mTextLevel.setColor(1, 248f / 255f, 116f / 255f);
        bgLevel.attachChild(mTextLevel);
        
        // The two buttons sit 20 px either side of the centre line. For a 528-wide background,
        // Reset starts at x 284 and Menu at 264 - 96 - 20 = 148.
        pX = bgDialog.getWidth() / 2 + 20;
        // Both buttons share this top edge; with 100-px tall images they end at y 570, inside the
        // 580-px panel.
        pY = 470;
        btnReset = new BaseSpritePlayGame(pX, pY, btnResetITR, mVertexBufferObjectManager);
        mPlayGame.mainScene.registerTouchArea(btnReset);
        // Routes this button's touch callbacks to this dialog's onDown and onClick.
        btnReset.setmIButtonSprite(this);
        bgDialog.attachChild(btnReset);
        
        pX = bgDialog.getWidth() / 2 - btnMenuITR.getWidth() - 20;
        btnMenu = new BaseSpritePlayGame(pX, pY, btnMenuITR, mVertexBufferObjectManager);
        mPlayGame.mainScene.registerTouchArea(btnMenu);
        btnMenu.setmIButtonSprite(this);
        bgDialog.attachChild(btnMenu);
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
            if (mSprite == btnReset) {
                // The game is reset inside the hide callback, so only after the overlay has scaled
                // back to 0.
                hide(new IClose() {
                    @Override
                    public void onClose() {
                        mPlayGame.resetPlayGame();
                    }
                });
            } else if (mSprite == btnMenu) {
                // Menu goes straight to the menu without running hide().
                mPlayGame.nextMenu();
            }
            isClickButton = true;
        }
        return null;
    }
    
    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }
    
    public void show(final IClose mIClose, int level) {
        // Only modifiers on mRectangle are counted, so a call made while a show or hide scale is
        // still running is dropped.
        if (mRectangle.getEntityModifierCount() <= 0) {
            mPlayGame.isClickButton = true;
            // Reverses the off-screen move made at the end of hide().
            mRectangle.setPosition(0, 0);
            
            mPlayGame.mManagerSound.newScore_Play();
            
            PlayGame.STATUS_SCENE = PlayGame.SCENE_COMPLETED;
            
            // The argument is zero-based: level 4 is shown as "Level" over "5".
            mTextLevel.setText("Level\n" + (level + 1));
            
            // The new string changes the text's size, so it is centred again.
            float pX = bgLevel.getWidth() / 2 - mTextLevel.getWidth() / 2;
            float pY = bgLevel.getHeight() / 2 - mTextLevel.getHeight() / 2;
            mTextLevel.setPosition(pX, pY);
            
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
            // The backdrop reaches full opacity in 0.15 s, half the scale time.
            animationAlpha(0, 1);
        }
    }
    
    public void hide(final IClose mIClose) {
        if (mRectangle.getEntityModifierCount() <= 0) {
            isHideCompleted = false;
            isShowCompleted = false;
            
            ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1, 0, EaseBackIn.getInstance()) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mIClose != null) {
                        mIClose.onClose();
                    }
                    isHideCompleted = true;
                    isShowCompleted = false;
                    
                    // Clears the game's flag that show() raised and returns the scene status to
                    // gameplay.
                    mPlayGame.isClickButton = false;
                    PlayGame.STATUS_SCENE = PlayGame.SCENEGAME;
                    // Moves the scaled-down overlay one full screen up and to the left; show()
                    // puts it back at 0,0.
                    mRectangle.setPosition(-mRectangle.getWidth(), -mRectangle.getHeight());
                }
            };
            mRectangle.registerEntityModifier(mScaleModifier);
            animationAlpha(1, 0);
        }
    }
    
    public void animationAlpha(float start, float end) {
        // Half of timeShowHide, so the fade ends before the scale animation does.
        AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide / 2, start, end);
        mRectangleBG.registerEntityModifier(mAlphaModifier);
    }
    
    public boolean isShow() {
        // True only after a show has finished and before any hide starts.
        return (isShowCompleted && !isHideCompleted);
    }
    
    public boolean isHide() {
        return (!isShowCompleted && isHideCompleted);
    }
}
