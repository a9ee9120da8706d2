/*
 * Shows a full-screen splash that plays a bundled video with a blinking title while keeping the
 * screen on. onCreate stores the ad unit ids in the "AdIds" preferences. Two seconds after each
 * resume, loadAds copies those ids into the static AdUtils fields and starts loading
 * interstitials, and the loadAds of SetBackgroundActivity later reads those same fields. When the
 * video completes, onCompletion opens MainActivity, finishes the splash and shows a ready
 * interstitial one second later.
 */
package com.dalnovex.glowingnotchborder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalnovex.extra.AdUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.EnumSet;

public class SplashActivity extends Activity implements MediaPlayer.OnCompletionListener,InterstitialAdListener {

    /**
     * Opened on the "AdIds" file in onCreate; loadAds depends on it having been assigned there.
     */
    SharedPreferences prefAds;
    VideoView videoView;
    /**
     * Preference file and key names.
     */
    public static final String MyPref = "AdIds";
    public static final String amInt = "amIntid";
    public static final String fbInt = "fbIntid";
    public static final String fbBanner = "fbBannerid";
    public static final String amBanner = "amBannerid";
    public static final String IrnSrc = "irnSrcid";
    private InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;


    //Load ads after a short delay
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each resume posts its own delayed call, so loadAds can run more than once if the splash
        // is resumed again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        }, 2000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_splash);
        videoView = (VideoView) findViewById(R.id.videoView);

        //Shared Preferences
        prefAds = getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefAds.edit();
        // These values are rewritten on every onCreate, replacing whatever the keys held. commit
        // is synchronous, so they are stored before the delayed loadAds reads them.
        editor.putString(amBanner, "YOUR_ADMOB_BANNER_ID");
        editor.putString(amInt, "YOUR_ADMOB_INTERSTITIAL_ID");
        editor.putString(fbBanner, "YOUR_FB_BANNER_PLACEMENT_ID");
        editor.putString(fbInt, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        editor.putString(IrnSrc, "YOUR_IRONSOURCE_APP_KEY");

        editor.commit();
        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        ImageView titleImage = (ImageView) findViewById(R.id.titletext);
        titleImage.startAnimation(startAnimation);
        // An android.resource URI of the form package/resourceId lets VideoView play the raw
        // resource directly.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"+R.raw.glowingnotch_splash_video);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnCompletionListener(this);
    }
    @Override
    public void onCompletion(MediaPlayer mp) {

        // Called by the VideoView when playback ends, which makes the video's length the length of
        // the splash.
        Intent direct = new Intent(this,MainActivity.class);
        direct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(direct);
        Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable (){
            public void run() {
                showInterstitial();
            }
        }, 1000);
        // The posted Runnable still fires one second later, after this finish, and shows whichever
        // interstitial loadAds managed to load.
        finish();

    }

    @Override
    protected void onStop() {
        // Keep-screen-on is set only for the splash, so it is cleared once the screen stops and
        // set again when it resumes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();

    }

    /**
     * Back ends the whole process with System.exit(0), not just this screen.
     */
    public void onBackPressed() {
        finish();
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // System.gc only asks the runtime to collect garbage and does not force a collection.
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
    /**
     * Copies the stored ids into AdUtils before creating any ad object, because the interstitials
     * and IronSource.init read those fields. It then loads the AdMob interstitial, recreates and
     * loads the Facebook one, and requests IronSource's.
     */
    public void loadAds() {
        AdUtils.admobBanner = prefAds.getString(amBanner, "");
        AdUtils.admobInt = prefAds.getString(amInt, "");
        AdUtils.fbBanner = prefAds.getString(fbBanner, "");
        AdUtils.fbInt = prefAds.getString(fbInt, "");
        AdUtils.IrnSrc = prefAds.getString(IrnSrc, "");

        // admob int
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUtils.admobInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequestInt = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequestInt);
        }
        //fb int
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, AdUtils.fbInt);
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        //Ironsource int

        IronSource.init(this, AdUtils.IrnSrc, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Invoked when the interstitial ad was loaded succesfully.
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                // Invoked when the interstitial ad fails to load.
            }

            @Override
            public void onInterstitialAdOpened() {
                // Invoked when the Interstitial Ad Unit has opened.
            }

            @Override
            public void onInterstitialAdClosed() {
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                // Invoked when the ad fails to show.
            }

            @Override
            public void onInterstitialAdClicked() {
                // Invoked when end user clicked on the interstitial ad.
            }
        });
        IronSource.loadInterstitial();
    }

    /**
     * Same order of preference as in SetBackgroundActivity: Facebook, then AdMob, then IronSource,
     * and nothing if none is ready.
     */
    private void showInterstitial() {
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();

        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();

        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Unlike SetBackgroundActivity, this class keeps the dismissed interstitial; it is replaced
     * only when loadAds runs again.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
