package android.app.wallpaper;

/** Named by Robolectric's WallpaperManager shadow but missing from SDK 35's android-all; only its name is needed. */
public final class WallpaperDescription {
}
