/*
 * A task that passes a surface holder to the renderer when run, so the handoff can be posted to a
 * handler.
 */
package org.galtara.lp.starlwp;

import android.view.SurfaceHolder;

final class SurfaceDrawRunnable implements Runnable {
   final LiveWallpaperRenderer engine;
   final SurfaceHolder holder;

   @Override
   public final void run() {
      this.engine.setSurfaceHolder(this.holder);
   }

   SurfaceDrawRunnable(LiveWallpaperRenderer engine, SurfaceHolder holder) {
      this.engine = engine;
      this.holder = holder;
   }
}
