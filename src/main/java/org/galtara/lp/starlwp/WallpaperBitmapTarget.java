/*
 * Glide target that receives a decoded background bitmap at the requested size and swaps it into
 * the StarField renderer, reached through its BackgroundLoader owner.
 */
package org.galtara.lp.starlwp;

import android.graphics.Bitmap;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WallpaperBitmapTarget extends SimpleTarget<Bitmap> {

    final BackgroundLoader owner;

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Both arguments must be non-null. A null throws before the renderer is touched.
        if (resource == null) {
            throw new NullPointerException("resource");
        }
        if (transition == null) {
            throw new NullPointerException("transition");
        }
        // The order matters: alpha resets to 0, the current background is kept as the fade bitmap,
        // and only then is the new one installed. This keeps the old image available to fade from.
        StarField.setAlpha(owner.parent.renderer, 0);
        StarField.setFadeBitmap(owner.parent.renderer, StarField.getBackgroundBitmap(owner.parent.renderer));
        StarField.setBackgroundBitmap(owner.parent.renderer, resource);
    }

    WallpaperBitmapTarget(BackgroundLoader parent, int width, int height) {
        super(width, height);
        this.owner = parent;
    }
}
