/*
 * Declares two callbacks for a loading screen having finished showing or closing.
 */
package com.gartevia.car.unblocked.me.okbs.myinterface;

public interface ILoading {
    void showLoadingCompleted();

    void closeLoadingCompleted();
}
