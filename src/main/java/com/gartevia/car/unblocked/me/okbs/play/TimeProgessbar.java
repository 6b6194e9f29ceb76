/*
 * Draws a shrinking time bar with three star icons and reports when it runs out. startTimeAttach
 * registers a timer on the main scene that narrows the background sprite on each tick. Once the
 * width reaches zero, the timer unregisters itself and calls endTimeAttach on the listener, if one
 * is set. The stars sit on a transparent rectangle that keeps the bar's full size, so they stay
 * put while the bar shrinks, and getStar rates the time left by how many star positions the bar
 * still reaches.
 */
package com.gartevia.car.unblocked.me.okbs.play;

import com.gartevia.car.unblocked.me.okbs.PlayGame;
import com.gartevia.car.unblocked.me.okbs.myinterface.ITimeProgessbar;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class TimeProgessbar {
    boolean isPause = false;
    Rectangle mRectangleStar;
    Sprite[] star = new Sprite[3];
    Sprite mProgessbarBg;
    PlayGame mMainGame;
    VertexBufferObjectManager mVertexBufferObjectManager;
    float bgWidth = 0;
    TimerHandler mTimerHandler = null;
    int time = 0;
    int countTime = 0;
    ITimeProgessbar mITimeProgessbar;

    public TimeProgessbar(PlayGame mMainGame, ITextureRegion iconStar, ITextureRegion bg) {
        super();
        this.mMainGame = mMainGame;
        this.mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();

        float pX = 208;
        float pY = 252;
        mProgessbarBg = new Sprite(pX, pY, bg, mVertexBufferObjectManager);
        bgWidth = mProgessbarBg.getWidth();
        // This rectangle has the full bar's position and size but is transparent. It only carries
        // the stars and is attached after the bar, so they draw over it.
        mRectangleStar = new Rectangle(pX, pY, mProgessbarBg.getWidth(), mProgessbarBg.getHeight(), mVertexBufferObjectManager);
        mRectangleStar.setColor(Color.TRANSPARENT);

        // The star y centres the icon vertically. The x values of 1/10, 3.5/10 and 7.5/10 of the
        // full width, such as 40, 140 and 300 for a 400-wide bar, are relative to the rectangle
        // and fixed from here on.
        pY = mRectangleStar.getHeight() / 2 - iconStar.getHeight() / 2;
        star[0] = new Sprite(mProgessbarBg.getWidth() / 10, pY, iconStar, mVertexBufferObjectManager);
        mRectangleStar.attachChild(star[0]);

        star[1] = new Sprite(mProgessbarBg.getWidth() / 10 * 3.5f, pY, iconStar, mVertexBufferObjectManager);
        mRectangleStar.attachChild(star[1]);

        star[2] = new Sprite(mProgessbarBg.getWidth() / 10 * 7.5f, pY, iconStar, mVertexBufferObjectManager);
        mRectangleStar.attachChild(star[2]);

        mMainGame.mainScene.attachChild(mProgessbarBg);
        mMainGame.mainScene.attachChild(mRectangleStar);
    }

    public void cancelTimeProgessbar() {
        isPause = true;
        mMainGame.getMainScene().unregisterUpdateHandler(mTimerHandler);

    }


    public void startTimeAttach(int totalTime) {
        countTime = 0;
        time = totalTime;
        // shrinks the bar every 10 ms so it is empty after totalTime seconds
        final float pWidth = mProgessbarBg.getWidth() / (totalTime * 100);
        mTimerHandler = new TimerHandler(0.01f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!isPause) {
                    final float pW = mProgessbarBg.getWidth() - pWidth;
                    mProgessbarBg.setWidth(pW);
                    if (pW <= 0) {
                        mMainGame.getMainScene().unregisterUpdateHandler(pTimerHandler);
                        if (mITimeProgessbar != null) {
                            mITimeProgessbar.endTimeAttach();
                        }
                    }
                    countTime++;

                }

            }
        });
        mMainGame.getMainScene().registerUpdateHandler(mTimerHandler);
    }


    // Time Attach
    public int getTimeAttach() {
        // Integer division gives whole seconds at 100 ticks each, so 250 ticks gives 2.
        return countTime / 100;
    }

    public void resetTimeAttach() {
        if (mTimerHandler != null) {
            mMainGame.getMainScene().unregisterUpdateHandler(mTimerHandler);
        }
        // startTimeAttach derives its step from the current width, so the width must be restored
        // to bgWidth before the restart.
        mProgessbarBg.setWidth(bgWidth);
        isPause = false;
        startTimeAttach(time);
    }


    /**
     * This only unregisters the timer and leaves isPause unchanged. Since only startTimeAttach
     * registers a handler, the bar stays still until resetTimeAttach.
     */
    public void pauseTimeAttach() {
        if (mTimerHandler != null) {
            mMainGame.getMainScene().unregisterUpdateHandler(mTimerHandler);
        }
    }

    /**
     * Checks stars from the last down. With stars at 40, 140 and 300, a width of 200 gives 2 and a
     * width under 40 gives 0.
     */
    public int getStar() {
        for (int i = (star.length - 1); i > -1; i--) {
            if (mProgessbarBg.getWidth() >= star[i].getX()) {
                return i + 1;
            }
        }
        return 0;
    }

    public ITimeProgessbar getmITimeProgessbar() {
        return mITimeProgessbar;
    }

    public void setmITimeProgessbar(ITimeProgessbar mITimeProgessbar) {
        this.mITimeProgessbar = mITimeProgessbar;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }
}
