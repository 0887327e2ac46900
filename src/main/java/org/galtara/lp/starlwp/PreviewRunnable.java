/*
 * Starts a preview inside the app by giving the preview view's wallpaper its holder and current
 * size, then marking it visible.
 */
package org.galtara.lp.starlwp;

import android.view.SurfaceHolder;

final class PreviewRunnable implements Runnable {
    final LiveWallpaperPreviewView view;

    @Override
    public final void run() {
        WallpaperBase wallpaperInterface = this.view.getWallpaperInterface();
        // The wallpaper is fetched and null-checked again before each step, so a view with no
        // wallpaper does nothing. The size is set before visibility, and the format is always 0.
        if(wallpaperInterface != null) {
            SurfaceHolder holder = this.view.getHolder();
            wallpaperInterface.onSurfaceChanged(holder, 0, this.view.getWidth(), this.view.getHeight());
        }

        wallpaperInterface = this.view.getWallpaperInterface();
        if(wallpaperInterface != null) {
            wallpaperInterface.onVisibilityChanged(true);
        }

    }

    PreviewRunnable(LiveWallpaperPreviewView view) {
        this.view = view;
    }
}
