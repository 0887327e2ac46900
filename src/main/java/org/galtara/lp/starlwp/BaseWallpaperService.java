/*
 * Connects the platform wallpaper engine to a WallpaperBase. Each Engine holds one WallpaperBase
 * and, for every lifecycle, offset or touch callback, first lets the superclass run and then
 * passes the same arguments on. Concrete services extend this class and build Engines. Visibility
 * goes through dispatchVisibility, while all other callbacks call the matching method directly.
 */
package org.galtara.lp.starlwp;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class BaseWallpaperService extends WallpaperService {

    public class Engine extends WallpaperService.Engine {

        WallpaperBase wallpaper;

        /**
         * The wallpaper must be non-null, because every callback uses it without a check. The
         * constructor links it to a new EngineLink holding this engine and the enclosing service,
         * replacing any link set before. If one WallpaperBase is shared by two engines, it stays
         * linked to the one built last.
         */
        Engine(WallpaperBase wallpaper) {
            super();
            this.wallpaper = wallpaper;
            wallpaper.setCommunicationInterface(new EngineLink(this, BaseWallpaperService.this));
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            wallpaper.dispatchVisibility(visible);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            wallpaper.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            wallpaper.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            wallpaper.onSurfaceDestroyed(holder);
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            wallpaper.onSurfaceRedrawNeeded(holder);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            wallpaper.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            wallpaper.onTouchEvent(event);
        }
    }
}
