package org.galtara.lp.starlwp;

import android.graphics.Bitmap;

import c.b.b.n.ObjectRef;

final class BackgroundLoader implements Runnable {
   @Override
   public final void run() {
      try {
         b.b.a.j<Bitmap> requestBuilder = b.b.a.c_2.b(this.parent.renderer.getContext()).g();
         requestBuilder.a(this.bitmapRef.a);
         requestBuilder.a(b.b.a.g.d.a());
         requestBuilder.a((b.b.a.g.a.h) new WallpaperBitmapTarget(this, this.parent.renderer.getSurfaceWidth(), this.parent.renderer.getSurfaceHeight()));
      } catch (IllegalArgumentException e) {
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
