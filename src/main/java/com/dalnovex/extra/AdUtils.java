package com.dalnovex.extra;

/**
 * Ad unit ids that SplashActivity.loadAds copies from the "AdIds" preferences; every screen that
 * loads ads reads them here.
 */
public class AdUtils {
    public static String admobBanner;
    public static String admobInt;
    public static String fbBanner;
    public static String fbInt;
    public static String IrnSrc;
}
