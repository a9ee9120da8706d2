/*
 * Lets the user choose a background image and turn its use on or off, while showing banner and
 * interstitial ads. A picked image goes through onActivityResult into generateBitmap, which
 * decodes it and shrinks it if it is larger than the screen. It then writes the result to bg.png
 * in the app's files directory and sets a "newimage" flag in the shared preferences file that pref
 * also opens. Each onResume tears down the old banners and calls loadAds, and showInterstitial
 * later uses whichever interstitial is ready. onBackPressed counts visits in the "counterStat"
 * preferences and uses that count to decide when an interstitial is shown.
 */
package com.dalnovex.glowingnotchborder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dalnovex.extra.AdUtils;
import com.dalnovex.extra.RPHelper;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.EnumSet;

public class SetBackgroundActivity extends AppCompatActivity implements AdListener,InterstitialAdListener {
     /**
      * Holds the most recently decoded image, shared by every caller of generateBitmap; null after
      * a pick that could not be decoded.
      */
     static Bitmap pickedImage;
    /**
     * The current AdMob banner; onResume destroys it and loadAds replaces it, so at most one sits
     * in admobBannerLayout.
     */
    AdView adView;
    LinearLayout admobBannerLayout,fbBannerLayout;
    /**
     * preferences is the "counterStat" file holding the back-press counter; pref is the file under
     * RPHelper.share_pref_key, which holds "enableimage" and which generateBitmap also writes
     * "newimage" into.
     */
    SharedPreferences preferences,pref;
    SharedPreferences.Editor edit;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity set_background_activity;
    SwitchCompat switchImage;
    RelativeLayout layout_selectbg;
 private com.facebook.ads.AdView fbadView;
    private InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * counter6 is the value written on each back press; savedCounter6 is the count as read in
     * onCreate, and it alone decides whether the ad branch runs.
     */
    int counter6, savedCounter6;

    /**
     * getRealSize needs API 17, hence the annotation; the context must be an Activity because it
     * is cast to reach the window manager.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void generateBitmap(Uri uri, Context context){
        // Every successful pick overwrites this same file, so only the latest image is kept.
        File override = new File(context.getFilesDir() + File.separator + "bg.png");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            pickedImage = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            pickedImage = null;
        }
        // An image that can't be opened or decoded leaves the current background as it is.
        if (pickedImage == null) {
            return;
        }
        Point point = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getRealSize(point);
        int width = point.x;
        int height = point.y;
        // The image is resized only when it exceeds the screen in at least one dimension. For
        // example, on a 1080x2340 screen a 4000x3000 photo is centre-cropped and scaled to exactly
        // 1080x2340, while an 800x600 image is kept unchanged.
        if(width< pickedImage.getWidth() ||height< pickedImage.getHeight()){
            pickedImage = ThumbnailUtils.extractThumbnail(pickedImage, width, height);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(override);
            // PNG is lossless, so the quality value of 100 has no effect. An exception while
            // opening or writing the file skips the "newimage" flag and is swallowed.
            pickedImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            context.getSharedPreferences(RPHelper.share_pref_key, Context.MODE_PRIVATE).edit().putBoolean("newimage", true).apply();
            fos.close();
        } catch (Exception e1) {
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the switch shows the stored value whenever the screen comes
        // back.
        switchImage.setChecked(pref.getBoolean("enableimage", false));
        // The old banners are removed and destroyed before loadAds adds new ones, so AdViews do
        // not stack up across resumes.
        admobBannerLayout.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        fbBannerLayout.removeAllViews();
        if (fbadView != null) {
            fbadView.destroy();
            fbadView = null;
        }
        loadAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_background);
        admobBannerLayout = findViewById(R.id.last);
        fbBannerLayout = findViewById(R.id.banner_container);
       preferences = getSharedPreferences("counterStat", MODE_PRIVATE);
        edit = preferences.edit();
        savedCounter6 = preferences.getInt("counter6", 0);

        set_background_activity = this;
        pref = getSharedPreferences(RPHelper.share_pref_key, MODE_PRIVATE);
                switchImage = (SwitchCompat) findViewById(R.id.switchImage);
        layout_selectbg = (RelativeLayout) findViewById(R.id.layout_selectbg);
        // The state is set before the listener is attached, so this initial setChecked does not
        // write the value it has just read back to the preferences.
        switchImage.setChecked(pref.getBoolean("enableimage", false));
        switchImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The switch state is stored as-is under "enableimage".
                if (isChecked) {
                    pref.edit().putBoolean("enableimage", true).apply();
                } else {
                    pref.edit().putBoolean("enableimage", false).apply();
                }
            }
        });
        layout_selectbg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 101 is the one onActivityResult checks for.
                startActivityForResult(Intent.createChooser(intent, "Select image"), 101);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled picks, a null intent or any other request code are ignored.
        if (requestCode == 101 && resultCode == RESULT_OK && intent != null) {
            generateBitmap(intent.getData(), this);
            // This flag is set after every accepted result, even when generateBitmap returned
            // early on an undecodable image.
            pref.edit().putBoolean("com.dalnovex.glowingnotchborder", true).apply();
        }
    }
    /**
     * Called on each resume. It adds a fresh AdMob smart banner and a 50dp Facebook banner to
     * their layouts. It also loads new AdMob and Facebook interstitials, destroying the previous
     * Facebook one first, then initialises IronSource and requests its interstitial.
     */
    private void loadAds() {
        //admob banner
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdUtils.admobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBannerLayout.addView(adView);
        adView.loadAd(adRequest);
        //admob int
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
        // CacheFlag.VIDEO asks for the interstitial's video assets to be cached while it loads.
        fbinterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        //fb banner
        fbadView = new com.facebook.ads.AdView(this, AdUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerLayout.addView(fbadView);
        // The banner shares this activity's listener with the interstitial, which is why onError
        // and onAdLoaded compare the ad against fbadView.
        fbadView.setAdListener(this);
        fbadView.loadAd();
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
     * Facebook is tried first, then AdMob, then IronSource; if none is ready, nothing is shown.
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
    public void onDestroy() {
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

    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == fbadView) {
            Log.e("Banner", "Error");

        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == fbadView) {
            Log.e("Banner", "Loaded");

        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Destroying and clearing the dismissed interstitial makes showInterstitial skip Facebook
     * until loadAds creates a new one.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Example trace with a stored count of 0: the first visit's back press writes 1 and the second
     * writes 2. On the third visit savedCounter6 is 2, so the back press writes 3, then shows a
     * toast, posts the interstitial for one second later and resets the stored count to 0.
     */
    public void onBackPressed() {
        counter6 = preferences.getInt("counter6", 0);
        counter6++;
        // commit writes synchronously, so the new count is on disk before MainActivity starts.
        edit.putInt("counter6", counter6).commit();
        Intent mainback = new Intent(this,MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity in the task and removes the activities
        // above it.
        mainback.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainback);
        if (savedCounter6 == 2) {
            Toast.makeText(getApplicationContext(), "Showing Ads...", Toast.LENGTH_SHORT).show();
            // The Runnable still runs after finish(), because the main-thread Handler holds it; it
            // uses this instance's interstitial fields.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            }, 1000);
            finish();
            counter6 = 0;
            edit.putInt("counter6", counter6).commit();
        }
        finish();
    }

}
