/*
 * Home screen of the app. It opens the live-wallpaper picker with CornerWallpaperService
 * preselected and launches the sample, settings, background, more-apps and privacy screens. Around
 * these it shows AdMob and Facebook banners and AdMob, Facebook and IronSource interstitials. Each
 * resume rebuilds the banners and reloads the interstitials through loadAds, and the click
 * handlers later call showInterstitial to play whichever network's ad is ready. Three buttons keep
 * their click counts in the "counterStat" preferences, so the counts survive restarts of the
 * screen and of the app; every third click shows an interstitial and closes this screen.
 */
package com.dalnovex.glowingnotchborder;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalnovex.extra.AdUtils;
import com.dalnovex.extra.CornerWallpaperService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.EnumSet;

public class MainActivity extends Activity  implements AdListener,InterstitialAdListener {
    ImageView setpreview, setwallpaper, edgesettings, rate, share, more, privacypolicy,setbackground;
    Animation push_animation;
    SharedPreferences preferences;
    SharedPreferences.Editor edit;
    /**
     * Click counts copied from preferences and written back after each increment: counter1 for
     * More apps, counter2 for Set wallpaper and counter3 for Set background, each stored under the
     * key of the same name.
     */
    int counter1, counter2, counter3;
    /**
     * The count as it stood before the click: read in onCreate, and again by the set wallpaper and
     * set background clicks, which can come several times while this screen stays open.
     */
    int savedCounter1, savedCounter2, savedCounter3;
    String SAMPLE = "sample", SETTINGS = "settings";
    String SET_BG = "set_bg";
    String action_name = "back";
    LinearLayout admobBannerLayout,fbBannerLayout;
    boolean flag;
    AdView adView;
    /**
     * AdMob interstitial, replaced with a fresh instance on each loadAds call.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private com.facebook.ads.AdView fbadView;
    /**
     * Facebook interstitial. It is set to null once dismissed, so showInterstitial skips it until
     * the next resume loads a new one.
     */
    private InterstitialAd fbinterstitialAd;

    /**
     * Banners are rebuilt on every resume. The old AdMob and Facebook views are destroyed before
     * loadAds creates their replacements.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        admobBannerLayout.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView=null;
        }
        fbBannerLayout.removeAllViews();
        if (fbadView != null) {
            fbadView.destroy();
            fbadView = null;
        }
        loadAds();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        flag = false;
        WallpaperManager.getInstance(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        admobBannerLayout = (LinearLayout) findViewById(R.id.last);
        fbBannerLayout = (LinearLayout) findViewById(R.id.banner_container);
        // counterStat is also opened by MoreAppsActivity, which reads its own counter7 key from
        // the same file.
        preferences = getSharedPreferences("counterStat", Context.MODE_PRIVATE);
        edit = preferences.edit();
        //read the values of the counters
        savedCounter1 = preferences.getInt("counter1", 0);
        savedCounter2 = preferences.getInt("counter2", 0);
        savedCounter3 = preferences.getInt("counter3", 0);

        setwallpaper = (ImageView) findViewById(R.id.setwallpaper);
        setpreview = (ImageView) findViewById(R.id.setpreview);
        edgesettings = (ImageView) findViewById(R.id.edgesettings);
        setbackground=(ImageView)findViewById(R.id.setbackground);
        rate = (ImageView) findViewById(R.id.rate);
        share = (ImageView) findViewById(R.id.share);
        more = (ImageView) findViewById(R.id.more);
        privacypolicy = (ImageView) findViewById(R.id.privacypolicy);

        // Each click stores the counter plus one. Example: the stored value is 2 before a click,
        // so the click writes 3, shows the ad, then resets the stored value to 0.
        setwallpaper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // increment the counter2
                counter2 = savedCounter2 = preferences.getInt("counter2", 0);
                counter2+=1;
                // commit writes synchronously, so the new count is stored before the picker opens.
                edit.putInt("counter2", counter2).commit();
                view.startAnimation(push_animation);
                // Asks the system chooser to preview CornerWallpaperService directly instead of
                // listing every live wallpaper.
                Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(MainActivity.this, CornerWallpaperService.class));
                startActivity(i);

                if (savedCounter2 == 2) {
                    Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            showInterstitial();
                        }
                    }, 1000);
                    // The screen is finished at once, while the posted show still runs a second
                    // later on the main thread. The stored count is then reset so the cycle of
                    // three starts again.
                    MainActivity.this.finish();
                    counter2 =0;
                    edit.putInt("counter2", counter2).commit();
                }
            }
        });

        setpreview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(push_animation);
                action_name = SAMPLE;
                startActivity(new Intent(MainActivity.this, SampleActivity.class));
                // Preview and edge settings show an interstitial on every click, with no counter,
                // and leave this screen open, so onResume rebuilds the ads when the user returns.
                Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showInterstitial();
                    }
                }, 1000);
            }
        });


        edgesettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(push_animation);
                action_name = SETTINGS;
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showInterstitial();
                    }
                }, 1000);
            }
        });

        setbackground.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // increment the counter3
                counter3 = savedCounter3 = preferences.getInt("counter3", 0);
                counter3 +=1;
                edit.putInt("counter3", counter3).commit();
                view.startAnimation(push_animation);
                action_name = SET_BG;
                startActivity(new Intent(MainActivity.this, SetBackgroundActivity.class));

                // Same three-click rule as Set wallpaper, tracked separately under counter3.
                if (savedCounter3 == 2) {
                    Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                          showInterstitial();
                        }
                    }, 1000);
                    MainActivity.this.finish();
                    counter3  =0;
                    edit.putInt("counter3", counter3).commit();
                }
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                Intent myApp = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myApp);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The link points at this app's Play listing and is built from the runtime
                    // package name.
                    String shareMessage = "Download " + getString(R.string.app_name) + " From   - " + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // Any failure while building or launching the chooser is caught and ignored.
                    startActivity(Intent.createChooser(intent, "Share MyApplication"));
                } catch (Exception e) {
                }

            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // increment the counter1
                counter1 = preferences.getInt("counter1", 0);
                counter1+=1;
                edit.putInt("counter1", counter1).commit();
                Intent myIntent = new Intent(MainActivity.this, MoreAppsActivity.class);
                // NEW_TASK with CLEAR_TOP; MoreAppsActivity comes back by starting this activity
                // the same way from its back handler.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                // check if the button has been clicked 3 consecutive times
                if (savedCounter1 == 2) {
                    Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            showInterstitial();
                        }
                    }, 1000);
                    MainActivity.this.finish();
                    counter1 =0;
                    edit.putInt("counter1", counter1).commit();
                }
                // This screen is closed here whether or not the ad fired, so getting back to it
                // depends on MoreAppsActivity.onBackPressed starting it again.
                MainActivity.this.finish();
            }
        });

        privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Privacy policy opens without an ad and also finishes this screen.
                Intent myIntent = new Intent(MainActivity.this, PrivacyActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                MainActivity.this.finish();
            }
        });
    }

    /**
     * Clears the keep-screen-on flag; onResume adds it again.
     */
    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    private void loadAds() {

        // A new SMART_BANNER view is created on each call and added before loading, so it fills
        // the layout that onResume has just emptied.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdUtils.admobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBannerLayout.addView(adView);
        adView.loadAd(adRequest);

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(AdUtils.admobInt);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest1);
        }

        // The previous Facebook interstitial is destroyed before a new one is made, because
        // loadAds runs on every resume.
        if (fbinterstitialAd!=null){
            fbinterstitialAd.destroy();
            fbinterstitialAd=null;
        }
        fbinterstitialAd = new InterstitialAd(this, AdUtils.fbInt);
        // This activity listens to both the Facebook interstitial and the banner; the callbacks
        // tell them apart by comparing the Ad with fbadView.
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        fbadView = new com.facebook.ads.AdView(this, AdUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerLayout.addView(fbadView);
        fbadView.setAdListener(this);
        fbadView.loadAd();

        // IronSource is initialised for interstitials on every resume. Its listener ignores every
        // event, so readiness is learned only by polling isInterstitialReady in showInterstitial.
        IronSource.init(this, AdUtils.IrnSrc, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });
        IronSource.loadInterstitial();
    }


    /**
     * Tries the networks in a fixed order (Facebook, then AdMob, then IronSource) and shows the
     * first ready ad. If none is ready, the call does nothing.
     */
    private void showInterstitial() {
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();
        }
        else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    @Override
    public void onDestroy() {
        // Both banners are destroyed here as well as in onResume, so their views are released when
        // the activity ends.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (fbadView != null) {
            fbadView.destroy();
            fbadView = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        Log.e("Banner", "Destroy");
        super.onDestroy();
    }

    /**
     * Receives errors for both the banner and the Facebook interstitial, since both use this
     * listener; only the banner's errors are logged.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == fbadView)
            Log.e("Banner", "Error");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == fbadView)
            Log.e("Banner", "Loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;

    }
}
