/*
 * Robolectric tests that drive the wallpaper engine by hand: they start the service, create an
 * engine, call its lifecycle methods, then probe its outline by pixel coverage and read its fields
 * directly. They check the notch cut-out, that preference edits reach a running engine and stop
 * reaching it after onDestroy, and that the manifest declares the service as a live wallpaper.
 */
package com.dalnovex.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerWallpaperServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = context.getSharedPreferences(RPHelper.share_pref_key, Context.MODE_PRIVATE);

    /** Starts the service as the system does and gives its engine a 1080×1920 surface. */
    private CornerWallpaperService.CornerEngine runningEngine() {
        CornerWallpaperService service = Robolectric.setupService(CornerWallpaperService.class);
        // Nothing attaches the engine to a real wallpaper session, so its onCreate and
        // onSurfaceChanged are called directly; onSurfaceChanged builds the outline the tests
        // read.
        CornerWallpaperService.CornerEngine engine = (CornerWallpaperService.CornerEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
        return engine;
    }

    /** Whether the outline, clipped to a 1080×1920 surface, covers the pixel (x, y). */
    public static boolean covers(Path outline, int x, int y) {
        Region region = new Region();
        // Clipping to the surface keeps the outline's one-pixel overhang out of the region, so
        // only on-screen pixels are tested.
        region.setPath(outline, new Region(0, 0, 1080, 1920));
        return region.contains(x, y);
    }

    @Test
    public void outlineHasTheNotchWhenItIsEnabled() {
        settings.edit().putBoolean("enablenotch", true).commit();
        CornerWallpaperService.CornerEngine engine = runningEngine();
        // With the default notch, (540, 20) falls inside the cut-out, which reaches down to y =
        // 49. Depth 100 is below it, x 200 is beside it, and (3, 3) lies outside the 70 px rounded
        // corner.
        assertFalse(covers(engine.outerPath, 540, 20));
        assertTrue(covers(engine.outerPath, 540, 100));
        assertTrue(covers(engine.outerPath, 200, 20));
        assertFalse(covers(engine.outerPath, 3, 3));
    }

    @Test
    public void engineFollowsSettingsWhileItRunsAndStopsWhenDestroyed() throws Exception {
        CornerWallpaperService.CornerEngine engine = runningEngine();
        assertTrue(covers(engine.outerPath, 540, 20));

        // Each check follows apply with no looper idling, so the listener must act during apply.
        settings.edit().putInt("color.1", Color.RED).apply();
        assertEquals(Color.RED, engine.color1);
        Path before = engine.outerPath;
        settings.edit().putInt("curvetop", 0).apply();
        // A new Path object shows the outline was rebuilt; curvetop 0 squares the top corners, so
        // (3, 3) is now inside.
        assertNotSame(before, engine.outerPath);
        assertTrue(covers(engine.outerPath, 3, 3));

        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "bg.png"))) {
            Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.edit().putBoolean("newimage", true).apply();
        // The decode is posted to the handler, so the main looper has to run before the 10×20
        // bitmap is there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, engine.bitmap.getHeight());
        assertFalse(settings.getBoolean("newimage", true));

        engine.onDestroy();
        // After onDestroy the listener is gone, so color1 keeps the red from before.
        settings.edit().putInt("color.1", Color.BLUE).apply();
        assertEquals(Color.RED, engine.color1);
    }

    @Test
    public void serviceIsDeclaredAsALiveWallpaper() {
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName()),
                PackageManager.GET_META_DATA);
        // Exactly one service in this package must handle the wallpaper action, guarded by
        // BIND_WALLPAPER and carrying the wallpaper meta-data.
        assertEquals(1, found.size());
        assertEquals(CornerWallpaperService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        assertNotNull(found.get(0).serviceInfo.metaData.get(WallpaperService.SERVICE_META_DATA));
    }
}
