// Host shim, tests only: Robolectric 4.18.1's WallpaperManager shadow names this SDK-36 class, which the
// SDK-35 android-all lacks, so WallpaperManager could not load at all. An empty class lets the shadow load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
