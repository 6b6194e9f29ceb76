/*
 * A draggable block sprite on a grid rectangle taken from ManagerItem, able to slide along only
 * one axis. On touch-down it asks the manager for its current movement limits, on touch-move it
 * follows the finger clamped to those limits, and on release after a real displacement it hands
 * its press position to the manager's clearMatrix and autoMove. The constructor's starting
 * position is kept so resetPosition can restore it. Touches are ignored while any entity modifier
 * is running.
 */
package com.gartevia.car.unblocked.me.okbs.play;

import android.graphics.Point;

import com.gartevia.car.unblocked.me.okbs.Config;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Item extends Sprite {

    // ===========================================================
    // Fields
    // ===========================================================
    ManagerItem mManagerItem;
    boolean isHorizontal = false, isVertical = false;
    int ID = -1;
    float pXStar = 0, pYStar = 0, pXold = 0, pYold = 0;
    float xMax = 0, yMax = 0, xMin = 0, yMin = 0;
    boolean isDown = false, firstCollider = false, isMove = false;
    float pXClick = 0, pYClick = 0;
    // ===========================================================
    // Constructors
    // ===========================================================

    public Rectangle mRectangleMatrixItem;

    public Item(ManagerItem _ManagerItem, int _ID, final float _pX, final float _pY, final float _pWHItem, String name, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(_pX, _pY, pTextureRegion, pVertexBufferObjectManager);
        mManagerItem = _ManagerItem;
        mRectangleMatrixItem = _ManagerItem.mRectangleMatrixItem;
        this.ID = _ID;
        // Orientation is judged from the sprite's size before the name-based resize below. Wider
        // than tall sets isVertical, which in onAreaTouched lets only X change; otherwise only Y
        // changes.
        if (this.getWidth() > this.getHeight())
            isVertical = true;
        else
            isHorizontal = true;
        // Default bounds are the whole matrix rectangle. Each touch-down replaces them.
        xMax = mRectangleMatrixItem.getWidth();
        yMax = mRectangleMatrixItem.getHeight();

        xMin = 0;
        yMin = 0;


        pXStar = _pX;
        pYStar = _pY;

        // The size is set from the name in cells, e.g. _pWHItem 80 with "Ngang_3" gives 240x80. An
        // unmatched name keeps the texture size.
        if (name.equals("Ngang_3")) {
            this.setWidth(_pWHItem * 3);
            this.setHeight(_pWHItem);
        } else if (name.equals("Ngang_2")) {
            this.setWidth(_pWHItem * 2);
            this.setHeight(_pWHItem);
        } else if (name.equals("Doc_2")) {
            this.setWidth(_pWHItem);
            this.setHeight(_pWHItem * 2);
        } else if (name.equals("Doc_3")) {
            this.setWidth(_pWHItem);
            this.setHeight(_pWHItem * 3);
        }
        else if (name.equals("ThanhGo")) {
            this.setWidth(_pWHItem * 2);
            this.setHeight(_pWHItem);
        }
    }

    public synchronized void resetPosition() {
        this.setPosition(pXStar, pYStar);
    }

    @Override
    public synchronized boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Ignore touches while the item is still being animated
        if (this.getEntityModifierCount() > 0) return false;

        if (pSceneTouchEvent.isActionDown()) {
            pXold = pTouchAreaLocalX;
            pYold = pTouchAreaLocalY;
            ManagerItem.MyPoint pPoint = mManagerItem.getXminXmax(this);
            xMin = pPoint.pXMin;
            xMax = pPoint.pXMax;
            yMin = pPoint.pYMin;
            yMax = pPoint.pYMax;
            // The press position lets the release tell a drag from a tap that changed nothing.
            pXClick = this.getX();
            pYClick = this.getY();
            isDown = true;
        } else if (pSceneTouchEvent.isActionUp()) {
            // Only a real displacement clears Config.isTouch and passes the press position to the
            // manager. A plain tap does neither.
            if (isDown && (pXClick != this.getX() || pYClick != this.getY())) {
                Config.isTouch = false;
                Point pPoint = mManagerItem.clearMatrix(pXClick, pYClick, this);
                mManagerItem.autoMove(this, pPoint, pXClick, pYClick, true);
            }
            isDown = false;
        } else if (pSceneTouchEvent.isActionMove()) {
            if (!isDown) return false;

            // Adds the finger's offset from the grab point, both in sprite-local coordinates, so
            // the grabbed spot stays under the finger.
            float pX = this.getX() + pTouchAreaLocalX - pXold;
            float pY = this.getY() + pTouchAreaLocalY - pYold;
            if (pX < xMin) pX = xMin;
            if (pY < yMin) pY = yMin;
            // Clamps the far edge, e.g. xMax 400, width 160, pX 300 gives 240.
            if (pX + this.getWidth() > xMax) pX = xMax - this.getWidth();
            if (pY + this.getHeight() > yMax) pY = yMax - this.getHeight();
            if (isVertical) this.setX(pX);
            if (isHorizontal) this.setY(pY);

        }
        return true;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }
}
