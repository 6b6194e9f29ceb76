/*
 * Button callbacks for an animated sprite, one each for press, release, move, click and moving
 * out, each taking and returning that sprite.
 */
package com.gartevia.car.unblocked.me.okbs.myinterface;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
    public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite);
    public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite);
    public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite);
    public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite);
    public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite);
}
