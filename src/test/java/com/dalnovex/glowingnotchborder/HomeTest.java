/*
 * Robolectric tests for the launch path and the home screen: the splash screen's hand-off to
 * MainActivity, the banners on three screens, and the intent each home button starts. They read
 * the intents that activities start instead of running the targets, so click returns whatever was
 * started last, and a target is built from that intent where it is checked. Two tests turn on
 * Robolectric's activity checking, so an intent no app resolves throws, and then expect the screen
 * to stay open. Use counters are read from the counterStat preferences.
 */
package com.dalnovex.glowingnotchborder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.dalnovex.crosspromotion.AdListFragment;
import com.dalnovex.extra.AdUtils;
import com.dalnovex.extra.CornerWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The launcher, the home screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertBackStartsHome(Activity activity) {
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashOpensHomeWhenItsVideoCompletes() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package's launcher entry must be the splash screen, not MainActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Two seconds of main-looper time let the splash screen fill AdUtils before the id is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("YOUR_FB_INTERSTITIAL_PLACEMENT_ID", AdUtils.fbInt);

        VideoView video = splash.findViewById(R.id.videoView);
        // The video never plays here, so its completion listener is fired by hand to reach the
        // hand-off.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The toast shows that an ad was tried before the splash screen left.
        assertEquals("Showing Ads...", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void screensShowOneOfEachBannerAfterEveryResume() {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, MoreAppsActivity.class, SetBackgroundActivity.class)) {
            // The extra pause and resume check that a resume replaces the banners instead of
            // adding a second one to each container.
            Activity activity = Robolectric.buildActivity(screen).setup().pause().resume().get();
            LinearLayout admob = activity.findViewById(R.id.last);
            LinearLayout facebook = activity.findViewById(R.id.banner_container);
            assertEquals(screen.getSimpleName(), 1, admob.getChildCount());
            assertEquals(screen.getSimpleName(), 1, facebook.getChildCount());
            assertTrue(admob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
            assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        }
    }

    @Test
    public void rateOpensTheStorePage() {
        MainActivity home = home();
        Intent rate = click(home, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dalnovex.glowingnotchborder", rate.getDataString());

        // From here an intent that no app resolves throws ActivityNotFoundException; the screen
        // must catch it and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rate).performClick();
        assertFalse(home.isFinishing());
    }

    @Test
    public void shareOffersAMessageNamingTheAppAndItsStoreLink() {
        Intent chooser = click(home(), R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Glowing Notch Border"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.dalnovex.glowingnotchborder"));
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperPickerAndCountsTheUse() {
        MainActivity home = home();
        Intent picker = click(home, R.id.setwallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(context, CornerWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // One use counts 1 under counter2 without an ad and without leaving home.
        assertEquals(1, context.getSharedPreferences("counterStat", Context.MODE_PRIVATE).getInt("counter2", 0));
        assertFalse(home.isFinishing());
    }

    @Test
    public void thirdSetWallpaperOrBackgroundOnOneHomeScreenTriesAnAdAndResetsItsCounter() {
        // Each row pairs a home button with the counter key it advances.
        Object[][] buttons = {{R.id.setwallpaper, "counter2"}, {R.id.setbackground, "counter3"}};
        for (Object[] button : buttons) {
            // A fresh home screen for each button, since the third use finishes it.
            MainActivity home = home();
            for (int use = 1; use <= 3; use++) {
                ShadowToast.reset();
                click(home, (Integer) button[0]);
                // The toast is reset before each click, so null shows that uses 1 and 2 brought no
                // ad toast.
                assertEquals(button[1] + " use " + use, use == 3 ? "Showing Ads..." : null, ShadowToast.getTextOfLatestToast());
            }
            assertTrue(home.isFinishing());
            // After the ad try the stored counter is back to 0, so the count starts over.
            assertEquals(0, context.getSharedPreferences("counterStat", Context.MODE_PRIVATE).getInt((String) button[1], -1));
        }
    }

    @Test
    public void moreAppsListsTheMakersAppsAndOpensTheirStorePage() {
        Intent open = click(home(), R.id.more);
        assertEquals(MoreAppsActivity.class.getName(), open.getComponent().getClassName());
        MoreAppsActivity more = Robolectric.buildActivity(MoreAppsActivity.class, open).setup().get();

        // The list lives in a fragment hosted in MoreAppsActivity's fragment_container.
        AdListFragment list = (AdListFragment) more.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ListView listView = list.getListView();
        assertEquals("Glowing Notch Border", listView.getAdapter().getItem(0));
        // Tapping row 0 must open the store page for that row's package, which is this app itself.
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        assertEquals("market://details?id=com.dalnovex.glowingnotchborder", shadowOf(more).getNextStartedActivity().getDataString());
        // The second tap repeats the first with activity checking on, so an unresolved market link
        // must not close the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        assertFalse(more.isFinishing());

        assertBackStartsHome(more);
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        Intent open = click(home(), R.id.privacypolicy);
        assertEquals(PrivacyActivity.class.getName(), open.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, open).setup().get();

        // The policy is the single TextView inside a ScrollView at the root of the content view.
        ScrollView scroll = (ScrollView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        String policy = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertTrue(policy, policy.contains("stay on your device"));
        assertTrue(policy, policy.contains("AdMob, Facebook Audience Network and IronSource"));
        assertBackStartsHome(privacy);
    }
}
