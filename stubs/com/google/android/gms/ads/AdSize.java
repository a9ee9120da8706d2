/* Stand-in for the Google Mobile Ads (AdMob) service: it loads and shows no ad. */
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
