/*
 * A task that applies a new surface size and format to the renderer and then hands it the surface
 * holder.
 */
package org.galtara.lp.starlwp;

import android.view.SurfaceHolder;

final class SurfaceSizeRunnable implements Runnable {
   final LiveWallpaperRenderer engine;
   final int width;
   final int height;
   final int format;
   final SurfaceHolder holder;

   @Override
   public final void run() {
      // Only notify the renderer when the surface's size or format actually changed
      if (this.engine.getSurfaceWidth() != this.width || this.engine.getSurfaceHeight() != this.height || this.engine.getSurfaceFormat() != this.format) {
         this.engine.setSurfaceWidth(this.width);
         this.engine.setSurfaceHeight(this.height);
         this.engine.setSurfaceFormat(this.format);
         // The stored size and format are set before onScreenChanged, so the getters already
         // return the new values during that call.
         this.engine.onScreenChanged(this.width, this.height, this.format);
      }

      // The holder is set on every run, even when nothing changed.
      this.engine.setSurfaceHolder(this.holder);
   }

   SurfaceSizeRunnable(LiveWallpaperRenderer engine, int width, int height, int format, SurfaceHolder holder) {
      this.engine = engine;
      this.width = width;
      this.height = height;
      this.format = format;
      this.holder = holder;
   }
}
