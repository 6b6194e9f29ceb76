/*
 * The same button callbacks for a plain sprite; DialogUnlockLevel implements them for its OK
 * button.
 */
package com.gartevia.car.unblocked.me.okbs.myinterface;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
    public Sprite onDown(Sprite mSprite);
    public Sprite onUp(Sprite mSprite);
    public Sprite onMove(Sprite mSprite);
    public Sprite onClick(Sprite mSprite);
    public Sprite onMoveOut(Sprite mSprite);
}
