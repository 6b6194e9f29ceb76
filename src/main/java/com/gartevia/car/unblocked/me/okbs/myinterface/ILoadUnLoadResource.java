/*
 * Declares paired loading and unloading of resources for implementers.
 */
package com.gartevia.car.unblocked.me.okbs.myinterface;

public interface ILoadUnLoadResource {
    public void loadResource();
    public void unLoadResource();
}
