/*
 * Declares two callbacks, addItem and noItem, for an implementer to receive.
 */
package com.gartevia.car.unblocked.me.okbs.myinterface;

public interface IUndo {
    void addItem();

    void noItem();
}
