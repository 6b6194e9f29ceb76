/*
 * Keeps the PlayGame passed to its constructor in a public field, and does nothing else.
 */
package com.gartevia.car.unblocked.me.okbs.object;

import com.gartevia.car.unblocked.me.okbs.PlayGame;

public class ObjectJewelsDeluxe {

    //region DECLARE
    public PlayGame mMainGame;

    //endregion

    public ObjectJewelsDeluxe(PlayGame mainGame) {
        mMainGame = mainGame;
    }
}
