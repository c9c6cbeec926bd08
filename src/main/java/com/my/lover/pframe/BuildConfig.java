package com.my.lover.pframe;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
