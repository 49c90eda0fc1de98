package com.jalnetor.road.c2of.fury.android;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
