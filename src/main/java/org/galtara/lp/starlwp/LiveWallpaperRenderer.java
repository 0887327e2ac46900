/*
 * Runs a frame loop on its own handler thread. Each run measures the time since the last frame,
 * calls onUpdate with a step scaled to 30 fps, draws through onDraw on the locked canvas, then
 * reposts itself to keep the target rate while visible. Surface and visibility callbacks from the
 * engine are posted to the same handler, so they run on that thread between frames. Subclasses
 * supply the update, draw, screen-change and stop steps.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;

public abstract class LiveWallpaperRenderer extends WallpaperBase implements Runnable {

    /**
     * The handler thread is started here so the handler can bind to its looper. lastFrameTime
     * starts now, so the first run measures from construction.
     */
    public LiveWallpaperRenderer(Context context, int targetFps) {
        super(context);
        this.targetFps = targetFps;
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.lastFrameTime = System.nanoTime();
    }

    public final void setTargetFps(int targetFps) {
        this.targetFps = targetFps;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * frameRate is the rate from the last interval alone. averageFps smooths it exponentially,
     * starting from 0, so early logged values climb toward the real rate.
     */
    private double frameRate;
    private double averageFps;
    private int frameCounter;
    private HandlerThread handlerThread = new HandlerThread("LiveWallpaperThread");
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private long lastFrameTime;
    private boolean visible;
    private int surfaceWidth;
    private int surfaceHeight;
    private int surfaceFormat;
    private int targetFps;
    private Thread renderThread = new Thread(this, "LiveWallpaperThread");

    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setSurfaceWidth(int width) {
        this.surfaceWidth = width;
    }

    public final int getSurfaceWidth() {
        return this.surfaceWidth;
    }

    public final void setSurfaceHeight(int height) {
        this.surfaceHeight = height;
    }

    public final int getSurfaceHeight() {
        return this.surfaceHeight;
    }

    public final void setSurfaceFormat(int format) {
        this.surfaceFormat = format;
    }

    public final int getSurfaceFormat() {
        return this.surfaceFormat;
    }

    /**
     * Setting this to now before a restart keeps the first delta from covering the whole time the
     * loop was stopped.
     */
    public final void setLastFrameTime(long time) {
        this.lastFrameTime = time;
    }

    /**
     * deltaFrames is how many 30 fps frames the last interval spans: 1.0 at 30 fps, 0.5 at 60 fps,
     * 2.0 at 15 fps.
     */
    public abstract void onUpdate(double deltaFrames);

    public abstract void onScreenChanged(int width, int height, int format);

    public abstract void onStop();

    public abstract void onDraw(Canvas canvas);

    @Override
    public void run() {
        long now = System.nanoTime();
        // For example, 20 ms since the last frame gives elapsed = 20,000,000 ns and frameRate =
        // 50.
        long elapsed = now - lastFrameTime;
        lastFrameTime = now;
        // Compute the number of frames per second
        frameRate = 1000000000D / elapsed;

        // Compute the average fps with smoothing
        averageFps = 0.9 * averageFps + 0.1 * frameRate;

        // The post-increment compares the old count, so the counter runs from 0 to targetFps+1
        // before it resets. That logs once every targetFps+2 frames, about once a second at the
        // target rate.
        if(frameCounter++ > targetFps) {
            frameCounter = 0;
            Log.d("SLWP", "FPS: " + averageFps);
        }

        // Scale factor relative to 30 fps
        double deltaFrames = 30 / frameRate;
        onUpdate(deltaFrames);

        Canvas canvas = null;
        SurfaceHolder holder = this.surfaceHolder;

        try {
            // Drawing is skipped when the holder was cleared by onSurfaceDestroyed or when
            // lockCanvas returns null. onUpdate has already run for this frame either way.
            canvas = holder != null ? holder.lockCanvas() : null;
            if(canvas != null) {
                onDraw(canvas);
            } else {
                Log.w("SLWP", "Canvas is null, are you drawing in background?");
            }
        } finally {
            // The canvas is unlocked only if one was locked. Errors from posting are printed, not
            // thrown, so the frame still goes on to reschedule.
            if(canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Wait for the rest of the frame time to keep the target frame rate
        long delay = System.nanoTime() - lastFrameTime;
        // delay is converted from nanoseconds to whole milliseconds by long division. At 30 fps
        // with 12 ms of work, 33.33 - 12 = 21.33, posted as 21 ms. Work longer than a frame clamps
        // to 0 and reposts at once. targetFps must be positive.
        double delayCapped = 1000D / targetFps - delay / 1000000;
        if(delayCapped < 0) {
            delayCapped = 0;
        }

        // Only a visible wallpaper reschedules. Once visible is false, the loop ends after this
        // frame until run is posted again.
        if(visible) {
            handler.postDelayed(this, (int)delayCapped);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The change is posted rather than handled here, so it runs on the render thread after
        // anything already queued.
        handler.post(new VisibilityRunnable(this, visible));
    }

    /**
     * Does nothing, because frames come only from the run loop's own schedule.
     */
    @Override
    public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
    }


    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        // The holder reaches the render thread through a posted runnable instead of being stored
        // on the caller's thread.
        handler.post(new SurfaceDrawRunnable(this, holder));
    }

    @Override
    public void onSurfaceChanged(final SurfaceHolder holder, int format, final int width, final int height) {
        // The new size, format and holder are handed to the render thread in one posted runnable.
        handler.post(new SurfaceSizeRunnable(this, width, height, format, holder));
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // Unlike the other callbacks, this runs on the caller's thread. Clearing the holder and
        // visible first stops a frame already running from drawing to a dead surface or
        // rescheduling. Pending frames are then removed before onStop.
        surfaceHolder = null;
        visible = false;
        handler.removeCallbacks(this);
        onStop();
        // The no-op is queued behind any work already waiting on the handler.
        handler.post(NoOpRunnable.INSTANCE);
    }

}
