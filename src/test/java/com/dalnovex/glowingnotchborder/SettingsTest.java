/*
 * Robolectric tests for the screens that change the border: SettingActivity's sliders, notch
 * switch and colour picker, the previews in SettingActivity and SampleActivity, and
 * SetBackgroundActivity's image picking. Results are checked in the shared preference file and in
 * the screens' public fields, and outlines with the pixel test from the engine test. A preview
 * gets a 1080×1920 size through a direct surfaceChanged call, and later preference edits made
 * without the screen must still reshape its outline. The last test counts backs per screen across
 * fresh instances through the counterStat preferences.
 */
package com.dalnovex.glowingnotchborder;

import static com.dalnovex.extra.CornerWallpaperServiceTest.covers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dalnovex.extra.RPHelper;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** Edge settings, the preview, the background image and the back cadence of those screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = context.getSharedPreferences(RPHelper.share_pref_key, Context.MODE_PRIVATE);

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static SurfaceView preview(Activity screen) {
        return screen.findViewById(R.id.surfaceView);
    }

    /** Whether the outline stays within a pixel or so of a 1080×1920 surface. */
    private static boolean onSurface(Path outline) {
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        // Allows the one-pixel overhang at each edge plus a pixel of slack and nothing more, so a
        // corner or notch drawn outside the surface fails.
        return new RectF(-2, -2, 1082, 1922).contains(bounds);
    }

    @Test
    public void slidersAndTheNotchSwitchStoreTheirSettings() {
        SettingActivity screen = start(SettingActivity.class);
        ((SeekBar) screen.findViewById(R.id.ThicknessSize)).setProgress(7);
        // Moving a slider must write the setting and also update the screen's own field for its
        // preview.
        assertEquals(7, settings.getInt("thiknesssize", 0));
        assertEquals(7f, screen.thickness, 0f);
        ((SeekBar) screen.findViewById(R.id.seekBarNotchHeight)).setProgress(30);
        assertEquals(30, settings.getInt("notchheight", 0));

        View notchSettings = screen.findViewById(R.id.notchsetting_layout);
        // INVISIBLE hides the notch sizes but keeps their space in the layout until the switch is
        // on.
        assertEquals(View.INVISIBLE, notchSettings.getVisibility());
        SwitchCompat notch = screen.findViewById(R.id.switchNotch);
        notch.performClick();
        assertTrue(settings.getBoolean("enablenotch", false));
        assertEquals(View.VISIBLE, notchSettings.getVisibility());
        notch.performClick();
        assertFalse(settings.getBoolean("enablenotch", true));
        assertEquals(View.INVISIBLE, notchSettings.getVisibility());
    }

    @Test
    public void swatchOpensThePickerAndStoresTheChosenColour() {
        SettingActivity screen = start(SettingActivity.class);
        TextView swatch = screen.findViewById(R.id.txt_color);
        swatch.performClick();
        // The picker is a dialog fragment, which appears only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog picker = (ColorPickerDialog) screen.getSupportFragmentManager().findFragmentByTag("colorDialog");
        Dialog dialog = picker.getDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No colour is picked in the dialog, so the stored yellow is the colour the picker was
        // opened with; the swatch background and the field must follow it.
        assertEquals(Color.YELLOW, settings.getInt("color.1", 0));
        assertEquals(Color.YELLOW, ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.YELLOW, screen.color1);
    }

    @Test
    public void settingsPreviewFollowsAChangeItDidNotStart() {
        SettingActivity screen = start(SettingActivity.class);
        // No real surface is created here, so the size is passed to the callback directly and the
        // outline is built from it.
        screen.surfaceChanged(preview(screen).getHolder(), 0, 1080, 1920);
        assertFalse(covers(screen.path, 3, 3));
        // Written straight to the preferences rather than through the screen's controls, so only a
        // preference listener can reshape the preview.
        settings.edit().putInt("curvetop", 0).apply();
        assertTrue(covers(screen.path, 3, 3));
        settings.edit().putInt("color.1", Color.RED).apply();
        assertEquals(Color.RED, screen.color1);
        settings.edit().putBoolean("enablenotch", true).apply();
        assertFalse(covers(screen.path, 540, 20));
        assertTrue(onSurface(screen.path));
    }

    @Test
    public void previewBuildsTheOutlineFromTheSavedSettings() {
        settings.edit().putInt("bordersizelockscreen", 5).commit();
        SampleActivity screen = start(SampleActivity.class);
        assertEquals(5f, screen.border_size, 0f);
        screen.surfaceChanged(preview(screen).getHolder(), 0, 1080, 1920);
        // Without the notch, the top band covers (540, 20); turning the notch on afterwards cuts
        // that pixel out but keeps the one below the notch.
        assertTrue(covers(screen.outerPath, 540, 20));
        settings.edit().putBoolean("enablenotch", true).apply();
        assertFalse(covers(screen.outerPath, 540, 20));
        assertTrue(covers(screen.outerPath, 540, 100));
        assertTrue(onSurface(screen.outerPath));
    }

    @Test
    public void pickedImageIsShrunkToTheDisplayAndSavedAsTheBackground() {
        SetBackgroundActivity screen = start(SetBackgroundActivity.class);
        ((SwitchCompat) screen.findViewById(R.id.switchImage)).performClick();
        assertTrue(settings.getBoolean("enableimage", false));

        Point display = new Point();
        screen.getWindowManager().getDefaultDisplay().getRealSize(display);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Twice the display width and three times its height, so the two sides shrink by different
        // factors.
        Bitmap.createBitmap(display.x * 2, display.y * 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://test.images/picked.png");
        // The content resolver serves these PNG bytes for the picked URI.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        screen.findViewById(R.id.layout_selectbg).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The chooser is started for a result with request code 101, and the result below is
        // delivered against it.
        assertEquals(101, chooser.requestCode);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));

        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(context.getFilesDir(), "bg.png").getPath(), saved);
        // Both sides equal the display size although they were scaled by 2 and 3, so the saved
        // image is resized to the display exactly, not kept in proportion.
        assertEquals(display.x, saved.outWidth);
        assertEquals(display.y, saved.outHeight);
        assertTrue(settings.getBoolean("newimage", false));

        // Cleared first, so the broken pick can show that it leaves the flag alone.
        settings.edit().putBoolean("newimage", false).commit();
        Uri broken = Uri.parse("content://test.images/broken.png");
        shadowOf(context.getContentResolver()).registerInputStream(broken, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Three bytes that are no image: the saved file keeps its size and newimage stays false,
        // so a failed decode changes nothing.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(broken));
        BitmapFactory.decodeFile(new File(context.getFilesDir(), "bg.png").getPath(), saved);
        assertEquals(display.x, saved.outWidth);
        assertFalse(settings.getBoolean("newimage", true));
    }

    @Test
    public void thirdBackFromPreviewSettingsOrBackgroundTriesAnAd() {
        Object[][] screens = {
                {SampleActivity.class, "counter4"}, {SettingActivity.class, "counter5"}, {SetBackgroundActivity.class, "counter6"}};
        SharedPreferences counters = context.getSharedPreferences("counterStat", Context.MODE_PRIVATE);
        for (Object[] screen : screens) {
            for (int back = 1; back <= 3; back++) {
                ShadowToast.reset();
                // Each back uses a new screen, so the count must live in counterStat rather than
                // in the activity.
                Activity activity = start((Class<? extends Activity>) screen[0]);
                activity.onBackPressed();
                assertTrue(activity.isFinishing());
                assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                String toast = back == 3 ? "Showing Ads..." : null;
                assertEquals(screen[1] + " back " + back, toast, ShadowToast.getTextOfLatestToast());
                // The counter reads 1, then 2, then 0 once the third back has tried an ad.
                assertEquals(back == 3 ? 0 : back, counters.getInt((String) screen[1], -1));
            }
        }
    }
}
