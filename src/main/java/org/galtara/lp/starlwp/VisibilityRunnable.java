/*
 * A task that applies a visibility change to the renderer, which is itself a Runnable posted on
 * its own handler.
 */
package org.galtara.lp.starlwp;

final class VisibilityRunnable implements Runnable {
   final LiveWallpaperRenderer engine;
   final boolean visible;

   @Override
   public final void run() {
      // Start the frame loop when visible, stop it when hidden
      this.engine.setVisible(this.visible);
      if (this.visible) {
         // The last frame time is reset to now before the first frame is posted.
         this.engine.setLastFrameTime(System.nanoTime());
         this.engine.getHandler().post(this.engine);
      } else {
         this.engine.getHandler().removeCallbacks(this.engine);
      }

   }

   VisibilityRunnable(LiveWallpaperRenderer engine, boolean visible) {
      this.engine = engine;
      this.visible = visible;
   }
}
