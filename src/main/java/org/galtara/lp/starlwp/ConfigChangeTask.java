/*
 * Applies a changed StarConfig to a StarField: it sets the frame rate and star color, resolves the
 * background source and hands it to BackgroundLoader on the main looper, then advances the
 * animation. StarField posts one of these tasks for every config change and after every surface
 * resize.
 */
package org.galtara.lp.starlwp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.jvm.internal.Ref.ObjectRef;

final class ConfigChangeTask implements Runnable {

   @Override
   public final void run() {
      Log.d("SLWP", "Config changed!");
      this.renderer.setTargetFps(this.config.getFps());
      StarField.getStarPaint(this.renderer).setColor(this.config.getStarColor());
      ObjectRef bitmapRef = new ObjectRef();
      bitmapRef.element = null;
      // Resource backgrounds store a constant name, so valueOf needs bgImage to match a
      // ResourceMapping name exactly; URI backgrounds pass the string through, and other types
      // leave null.
      if (this.config.getBgType() == StarConfig.companion.getBgTypeResource()) {
         bitmapRef.element = BackgroundAdapter.ResourceMapping
                 .valueOf(this.config.getBgImage()).getDrawableRes();
      } else if (this.config.getBgType() == StarConfig.companion.getBgTypeUri()) {
         bitmapRef.element = this.config.getBgImage();
      }

      // Skipped while the surface has no size yet; onScreenChanged sets the size before posting a
      // new task, so the load happens then.
      if (this.renderer.getSurfaceWidth() > 0 && this.renderer.getSurfaceHeight() > 0) {
         (new Handler(Looper.getMainLooper()))
                 .post(new BackgroundLoader(this, bitmapRef));
      }

      // advance the animation a few steps with the new settings
      for (int i = 0; i <= 8; ++i) {
         // Nine steps (i from 0 to 8), each with delta 10 / speed; a speed of 2 gives nine updates
         // of delta 5.
         this.renderer.onUpdate(10.0D / this.config.getSpeed());
      }

   }

    ConfigChangeTask(StarField renderer, StarConfig config) {
      this.renderer = renderer;
      this.config = config;
   }

   final StarField renderer;
   final StarConfig config;
}
