package com.gartevia.car.unblocked.me.okbs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
