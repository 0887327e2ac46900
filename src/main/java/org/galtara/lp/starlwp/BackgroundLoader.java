/*
 * Loads the background chosen by ConfigChangeTask into a bitmap on the main thread. Glide
 * center-crops the resource id or URI held in the shared ObjectRef and delivers the result to a
 * WallpaperBitmapTarget sized to the renderer's surface.
 */
package org.galtara.lp.starlwp;

import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Ref.ObjectRef;

final class BackgroundLoader implements Runnable {
   @Override
   public final void run() {
      try {
         RequestBuilder<Bitmap> requestBuilder = Glide.with(this.parent.renderer.getContext()).asBitmap();
         // The element is a drawable resource id, a URI string or null, as ConfigChangeTask left
         // it.
         requestBuilder.load(this.bitmapRef.element);
         requestBuilder.apply(RequestOptions.centerCropTransform());
         requestBuilder.into(new WallpaperBitmapTarget(this, this.parent.renderer.getSurfaceWidth(), this.parent.renderer.getSurfaceHeight()));
      } catch (IllegalArgumentException e) {
         // The exception is only logged, and no background is loaded on this run.
         e.printStackTrace();
      }

   }

    BackgroundLoader(ConfigChangeTask parent, ObjectRef bitmapRef) {
      this.parent = parent;
      this.bitmapRef = bitmapRef;
   }

   final ConfigChangeTask parent;
   final ObjectRef bitmapRef;
}
