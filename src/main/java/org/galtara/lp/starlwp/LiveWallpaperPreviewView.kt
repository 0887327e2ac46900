/*
 * Hosts a wallpaper renderer inside an ordinary view by passing this SurfaceView's surface
 * callbacks and its visibility, attach and detach events on to the assigned WallpaperBase. The
 * view registers itself as its own holder callback, so surface events reach whichever renderer is
 * assigned at that moment, and nothing is sent while it is null. It can also take its height from
 * its width so the preview keeps the display's proportions.
 */
package org.galtara.lp.starlwp

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager

class LiveWallpaperPreviewView(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs),
    SurfaceHolder.Callback {
    /**
     * Receives the surface and visibility events of this view.
     */
    var wallpaperInterface: WallpaperBase? = null
        set(value) {
            // The outgoing renderer is told its surface is destroyed before it is replaced.
            wallpaperInterface?.onSurfaceDestroyed(holder)
            field = value

            // Posting runs PreviewRunnable later from the view's message queue, not inside this
            // setter.
            post(PreviewRunnable(this))
        }

    val metrics = DisplayMetrics()

    init {
        holder.addCallback(this)
    }

    val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * When true, the height of this view is derived from its width using the aspect ratio of the display.
     */
    var useDisplayAspectRatio = false
        set(value) {
            field = value

            // requestLayout makes onMeasure run again so the new setting takes effect.
            requestLayout()
        }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        wallpaperInterface?.onSurfaceChanged(holder, format, width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        wallpaperInterface?.onSurfaceDestroyed(holder)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        wallpaperInterface?.onSurfaceCreated(holder)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Any other value, INVISIBLE or GONE, is reported as hidden, including changes that come
        // from an ancestor view.
        if (visibility == View.VISIBLE) {
            wallpaperInterface?.onVisibilityChanged(true)
        } else {
            wallpaperInterface?.onVisibilityChanged(false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        wallpaperInterface?.onVisibilityChanged(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        wallpaperInterface?.onVisibilityChanged(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!useDisplayAspectRatio) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics)

            val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
            // Example: width 540 on a 1080x1920 display gives 540*1920/1080 = 960. The
            // multiplication is done in Int before the division.
            val measuredHeight = measuredWidth * metrics.heightPixels / metrics.widthPixels

            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }
}
