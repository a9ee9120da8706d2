package com.dalnovex.glowingnotchborder;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalnovex.glowingnotchborder";
  public static final String BUILD_TYPE = "release";
  public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
  public static final String ADMOB_INTERESTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
  public static final String FB_BANNER_ID = "YOUR_FB_BANNER_ID";
  public static final String FB_INTERESTITIAL_ID = "YOUR_FB_INTERSTITIAL_ID";
  public static final String IronSource_ID = "YOUR_IRONSOURCE_APP_KEY";
  public static final String FLAVOR = "";
}
