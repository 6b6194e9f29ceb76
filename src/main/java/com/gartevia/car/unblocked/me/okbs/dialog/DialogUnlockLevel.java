/*
 * Shows a modal notice telling the player how many levels of an easier mode they must finish, over
 * a dimmed full-screen backdrop. The constructor builds a black full-screen rectangle whose alpha
 * fades between 0 and 0.8. It also builds a transparent full-screen child that swallows touches
 * and holds the dialog sprite, text and OK button. show and hide scale that child between 0 and 1
 * over the same duration as the fade, and ignore calls while an earlier scale animation is still
 * running. The OK button reacts only after the show animation has finished, and pressing it runs
 * hide.
 */
package com.gartevia.car.unblocked.me.okbs.dialog;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.myinterface.IClose;
import com.gartevia.car.unblocked.me.okbs.Config;
import com.gartevia.car.unblocked.me.okbs.MenuGame;
import com.gartevia.car.unblocked.me.okbs.base.BaseSprite;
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

public class DialogUnlockLevel implements IButtonSprite {
    /**
     * Difficulty codes; setTextByTypleLevel also uses them to index Config.TOTAL_LEVEL.
     */
    public static final int EASY = 0,
            NORMAL = 1,
            HARD = 2,
            HARDEST = 3;
    /**
     * Set true as soon as show starts and cleared only when the hide animation ends, so it stays
     * true throughout hiding.
     */
    public boolean isShowDialog;
    Text txtUnlockLevel;
    /**
     * Never changed from zero.
     */
    int level = 0;
    /**
     * Seconds used by both the scale and the alpha modifiers, so the dialog and the backdrop
     * finish together.
     */
    float timeShowHide = 0.3f;
    public boolean isHideCompleted = true;
    public boolean isShowCompleted = false;
    MenuGame mMenuGame;
    public ITextureRegion bgDialogITR, btnOkITR;
    Sprite bgDialog;
    BaseSprite btnOk;
    /**
     * True means button clicks are ignored; it starts true, is cleared only when the show
     * animation finishes, and is set again by the first click handled after that.
     */
    boolean isClickButton;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    /**
     * mRectangleBG is the fading backdrop; mRectangle, its child, carries the dialog and is the
     * entity that gets scaled and moved.
     */
    Rectangle mRectangle, mRectangleBG;
    VertexBufferObjectManager mVertexBufferObjectManager;
    public DialogUnlockLevel(MenuGame mMenuGame) {
        this.mMenuGame = mMenuGame;
        isClickButton = true;
        mListBitmapTextureAtlas = new ArrayList<>();
        mVertexBufferObjectManager = mMenuGame.getVertexBufferObjectManager();
        mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
        mRectangleBG.setColor(Color.BLACK);
        mRectangleBG.setAlpha(0);
        mMenuGame.mainScene.attachChild(mRectangleBG);
        mRectangle = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // swallow touches so the scene behind the dialog gets none
                return true;
            }
        };
        mRectangle.setColor(Color.TRANSPARENT);
        mRectangleBG.attachChild(mRectangle);
        // Starts at scale 0, so the dialog stays invisible until show runs.
        mRectangle.setScale(0);
        mRectangle.setPosition(0, 0);
        mMenuGame.mainScene.registerTouchArea(mRectangle);
        // loadResource must run before attach, because attach reads the sizes of the texture
        // regions it loads.
        loadResource();
        attach();
    }

    public void loadResource() {
        // load textureRegion
        bgDialogITR = mMenuGame.loadTextureRegion("Dialog/LevelLocked/", "bgDialog.png", 481, 528, mListBitmapTextureAtlas);
        btnOkITR = mMenuGame.loadTextureRegion("Dialog/LevelLocked/", "btnOke.png", 197, 95, mListBitmapTextureAtlas);
    }

    public void attach() {
        // dialog
        float pX, pY;
        // Centres the background on the full-screen rectangle, using the size of the texture
        // region.
        pX = (mRectangle.getWidth() / 2.0f - bgDialogITR.getWidth() / 2.0f);
        pY = (mRectangle.getHeight() / 2.0f - bgDialogITR.getHeight() / 2.0f);

        bgDialog = new Sprite(pX, pY, bgDialogITR, mVertexBufferObjectManager);
        mRectangle.attachChild(bgDialog);

        // Created empty with room for 40 characters; its real text and horizontal centring come
        // from setTextByTypleLevel.
        txtUnlockLevel = new Text(pX, pY, mMenuGame.mManagerFontsMenu.getTextFont(),
                "",
                40,
                new TextOptions(HorizontalAlign.CENTER),
                mVertexBufferObjectManager);

        // The text is still empty here, so this centring is redone each time setTextByTypleLevel
        // sets new text.
        pX = bgDialog.getWidth() / 2.0f - txtUnlockLevel.getWidth() / 2.0f;
        pY = 190;

        txtUnlockLevel.setPosition(pX, pY);
        txtUnlockLevel.setColor(Color.BLACK);
        bgDialog.attachChild(txtUnlockLevel);

        txtUnlockLevel.setScale(0.8f);

        // ok button
        pX = bgDialog.getWidth() / 2.0f - btnOkITR.getWidth() / 2.0f;
        pY = 352;

        btnOk = new BaseSprite(pX, pY, btnOkITR, mVertexBufferObjectManager);
        // The button is registered with the scene as its own touch area, so its touches reach this
        // class through the IButtonSprite callbacks.
        mMenuGame.mainScene.registerTouchArea(btnOk);
        btnOk.setmIButtonSprite(this);
        bgDialog.attachChild(btnOk);

    }

    @Override
    public Sprite onDown(Sprite mSprite) {
        // The click sound plays on every press, whatever state the dialog is in.
        mMenuGame.mManagerSoundMenu.click_button();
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
        // Only the first click handled after show has finished counts; it sets the flag again
        // whichever sprite was clicked, so repeated taps cannot start hide twice.
        if (!isClickButton) {
            if (mSprite == btnOk) {

                hide(null);
            }

            isClickButton = true;

        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }

    public void show(final IClose mIClose, final int typeLevel) {
        // While a show or hide modifier is still running this call does nothing, so a second
        // request is dropped rather than queued.
        if (mRectangle.getEntityModifierCount() <= 0) {
            isShowDialog = true;
            // Undoes the off-screen move made when the last hide finished.
            mRectangle.setPosition(0, 0);
            setTextByTypleLevel(typeLevel);
            isHideCompleted = false;
            isShowCompleted = false;
            ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0, 1, EaseBackOut.getInstance()) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);

                    if (mIClose != null) {
                        // This callback fires when the show animation finishes, not when the
                        // dialog is dismissed.
                        mIClose.onClose();
                    }
                    isShowCompleted = true;
                    isHideCompleted = false;
                    isClickButton = false;
                }
            };
            mRectangle.registerEntityModifier(mScaleModifier);

            // Fades the backdrop up to 0.8 alongside the scale.
            animationAlpha(0, 0.8f);
        }
    }

    /**
     * Only NORMAL, HARD and HARDEST change the text, and EASY or any other value leaves the
     * previous text in place. The count is a quarter of the previous mode's total, using integer
     * division; for example, a total of 30 gives 7.
     */
    void setTextByTypleLevel(int typleLevel) {
        if (typleLevel == NORMAL) {
            txtUnlockLevel.setText(
                    "You must complete " + (Config.TOTAL_LEVEL[EASY] / 4)
                            + " levels \n       EASY MODE");

            // Recentres the text because the new string changes its width.
            txtUnlockLevel.setX(bgDialog.getWidth() / 2.0f - txtUnlockLevel.getWidth() / 2.0f);

        } else if (typleLevel == HARD) {
            txtUnlockLevel.setText(
                    "You must complete " + (Config.TOTAL_LEVEL[NORMAL] / 4)
                            + " levels \n       NORMAL MODE");

            txtUnlockLevel.setX(bgDialog.getWidth() / 2.0f - txtUnlockLevel.getWidth() / 2.0f);
        } else if (typleLevel == HARDEST) {
            txtUnlockLevel.setText(
                    "You must complete " + (Config.TOTAL_LEVEL[HARD] / 4)
                            + " levels \n       HARD MODE");

            txtUnlockLevel.setX(bgDialog.getWidth() / 2.0f - txtUnlockLevel.getWidth() / 2.0f);

        }
    }

    public void hide(final IClose mIClose) {
        // Same guard as show, so hide is ignored while either animation is still running.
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
                    isShowDialog = false;
                    isHideCompleted = true;
                    isShowCompleted = false;
                    // Moves the touch-swallowing rectangle fully off-screen once hidden, so it no
                    // longer covers the scene.
                    mRectangle.setPosition(-mRectangle.getWidth(), -mRectangle.getHeight());
                }
            };
            mRectangle.registerEntityModifier(mScaleModifier);

            animationAlpha(0.8f, 0f);
        }
    }


    /**
     * Only the backdrop fades; the dialog itself is shown and hidden by scaling.
     */
    public void animationAlpha(float start, float end) {
        AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide, start, end);
        mRectangleBG.registerEntityModifier(mAlphaModifier);
    }

    public boolean isShow() {

        // Both flags are false while either animation runs, so isShow and isHide both return false
        // mid-transition.
        return isShowCompleted && !isHideCompleted;

    }

    public boolean isHide() {
        return !isShowCompleted && isHideCompleted;
    }
}
