/*
 * Shows the cross-promotion list from AdListFragment inside fragment_container, with an AdMob
 * banner and a Facebook banner around it. onCreate adds the fragment on a fresh start, or on a
 * restored start only when the container is empty. onSaveInstanceState keeps the title that
 * LoadFragment uses to pick the fragment. Back navigation starts MainActivity again and finishes
 * this screen, since MainActivity finishes itself when it opens this one.
 */
package com.dalnovex.glowingnotchborder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalnovex.crosspromotion.AdListFragment;
import com.dalnovex.extra.AdUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MoreAppsActivity extends AppCompatActivity implements AdListener {

    Context mContext;
    FragmentManager mFragmentManager;
    /**
     * Simple class name, used as the log tag for restore events.
     */
    private final String mActivity = getClass().getSimpleName();

    AdListFragment mAdListFragment;
    String mTitleText;
    Boolean restore = false;
    SharedPreferences preferences;
    SharedPreferences.Editor edit;
    int counter7;
    int savedCounter7;

    LinearLayout admobBannerLayout,fbBannerLayout;
    AdView adView;

    private com.facebook.ads.AdView fbadView;

    /**
     * Banners are rebuilt on every resume, with the old AdMob and Facebook views destroyed first.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

    protected void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.activity_moreapps);

        mContext = getApplication().getApplicationContext();

        admobBannerLayout = (LinearLayout) findViewById(R.id.last);
        fbBannerLayout = (LinearLayout) findViewById(R.id.banner_container);

        preferences = getSharedPreferences("counterStat", Context.MODE_PRIVATE);
        edit = preferences.edit();
        //read the value of the counter 7
        savedCounter7 = preferences.getInt("counter7", 0);

        mFragmentManager = getSupportFragmentManager();
        // On recreation the FragmentManager restores the previous fragment by itself, so a new one
        // is added only when the container is empty; this keeps a second AdListFragment from
        // stacking on the first.
        if (SavedInstanceState != null) {
            Log.d(mActivity, "Restore");
            restore = SavedInstanceState.getBoolean("restore");
            mTitleText = SavedInstanceState.getString("mTitleText");
            if (mFragmentManager
                    .findFragmentById(R.id.fragment_container) == null) {
                LoadFragment(mTitleText);
            }
        } else {
            restore = false;
            mTitleText = "";
            // The empty title selects the only case that LoadFragment handles.
            LoadFragment(mTitleText);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // restore is always saved as true, so any recreated instance can tell it came from saved
        // state.
        outState.putBoolean("restore", true);
        outState.putString("mTitleText", mTitleText);
    }

    /**
     * Back starts MainActivity again with NEW_TASK and CLEAR_TOP instead of popping the back
     * stack, because MainActivity finished itself when it opened this screen.
     */
    public void onBackPressed() {
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    /**
     * A title other than the empty string matches no case and leaves the container unchanged.
     * replace swaps out whatever fragment is already in the container and tags the new one with
     * the empty string.
     */
    public void LoadFragment(String Title) {
        Log.d("Menu", Title);
        switch (Title) {
            case "":
                mAdListFragment = AdListFragment.newInstance();
                FragmentTransaction fragmentTransaction = mFragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container,
                        mAdListFragment, "");
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Same banner setup as MainActivity.loadAds but without interstitials; this activity is the
     * Facebook banner's listener.
     */
    private void loadAds() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdUtils.admobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBannerLayout.addView(adView);
        adView.loadAd(adRequest);


        fbadView = new com.facebook.ads.AdView(this, AdUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerLayout.addView(fbadView);
        fbadView.setAdListener(this);
        fbadView.loadAd();
    }
    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Releases both banners when the activity ends, just as onResume does before rebuilding
        // them.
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
        // Logs only events for the current Facebook banner, matched by identity.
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
}
