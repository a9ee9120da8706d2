package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the SDK 35 jar
 * lacks, so WallpaperManager could not load under test without this empty placeholder.
 */
public final class WallpaperDescription {
}
