/*
 * Declares a single callback, endTimeAttach, for an implementer to receive.
 */
package com.gartevia.car.unblocked.me.okbs.myinterface;

public interface ITimeProgessbar {
    void endTimeAttach();
}
