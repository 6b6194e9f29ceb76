/*
 * Keeps the MenuGame passed to its constructor in a public field, and does nothing else.
 */
package com.gartevia.car.unblocked.me.okbs.object;

import com.gartevia.car.unblocked.me.okbs.MenuGame;

public class ObjectJewelDeluxeMenu {

    //region DECLARE
    public MenuGame mMainGame;

    //endregion

    public ObjectJewelDeluxeMenu(MenuGame mainGame) {
        mMainGame = mainGame;
    }
}
