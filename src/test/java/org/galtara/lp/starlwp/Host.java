/*
 * Static helpers the Robolectric tests call in order. startApp reruns the application start;
 * showSurface or startEngine then hands a Surface to a preview view or to the wallpaper engine;
 * waitFor or run then lets frames happen. Surface is a canvas backed by a 320 x 480 bitmap whose
 * holder proxy returns it from lockCanvas and counts each unlockCanvasAndPost as a frame. Its
 * counters are atomic and starColor is volatile because the test thread polls them while drawing
 * may happen on another thread.
 */
package org.galtara.lp.starlwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Plays the host's part for the tests and the start: the app's start and a surface to draw on. */
final class Host {
    private Host() {
    }

    /** Starts the application class anew, as a new process would; Robolectric keeps statics. */
    static void startApp() throws Exception {
        // initialized is a private field reached by reflection; clearing it lets the rerun
        // onCreate initialise the manager again.
        Field initialized = StarWallpaperConfigManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(StarWallpaperConfigManager.companion.getInstance(), false);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * Waits up to five seconds for the condition while the clock runs: Robolectric's clock, which
     * the frame loop's delayed posts follow, moves only when the main looper is moved on.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return run(5000, condition);
    }

    /** Lets the clock run for that long, or until the condition holds. */
    static boolean run(int millis, BooleanSupplier condition) throws InterruptedException {
        // Steps of 10 ms, so 5000 ms gives at most 500 steps. Each step advances Robolectric's
        // clock 10 ms and sleeps 10 ms of real time so other threads can progress. The condition
        // is checked before every step, so a condition already true costs nothing.
        for (int i = 0; i < millis / 10 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Checked once more after the loop, so the answer reflects the state after the last step.
        return condition.getAsBoolean();
    }

    /** Gives the view the surface as the window system does, through its holder's callbacks. */
    static void showSurface(SurfaceView view, Surface surface) {
        // Runs pending main-looper work first, so the view has registered its callbacks before
        // they are called.
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceHolder holder = surface.holder();
        // Each callback gets surfaceCreated and then surfaceChanged with the same 320 x 480 size
        // as the Surface's bitmap.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
        }
    }

    /** Runs the live wallpaper's engine from onCreateEngine on the surface, visible. */
    static WallpaperService.Engine startEngine(Surface surface) {
        // The engine gets the created, changed, then visible order the system uses for a
        // wallpaper.
        WallpaperService.Engine engine = Robolectric.setupService(StarLiveWallpaperService.class).onCreateEngine();
        SurfaceHolder holder = surface.holder();
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** A canvas that counts what is drawn on it: each frame fills it, then draws each star. */
    static class Surface extends Canvas {
        /**
         * frames counts unlockCanvasAndPost calls, fills drawColor calls, bitmaps drawBitmap calls
         * and stars point or circle draws.
         */
        final AtomicInteger frames = new AtomicInteger();
        final AtomicInteger fills = new AtomicInteger();
        final AtomicInteger bitmaps = new AtomicInteger();
        final AtomicInteger stars = new AtomicInteger();
        /**
         * The latest star's colour with alpha forced to full, so it compares with opaque ARGB
         * values whatever the star's opacity.
         */
        volatile int starColor;

        Surface() {
            super(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        }

        /** The holder that the system hands to a wallpaper or a SurfaceView: it locks this canvas. */
        SurfaceHolder holder() {
            // A dynamic proxy implements all of SurfaceHolder; only lockCanvas and
            // unlockCanvasAndPost do anything.
            return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                    new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                        if (method.getName().equals("lockCanvas")) {
                            return this;
                        } else if (method.getName().equals("unlockCanvasAndPost")) {
                            frames.incrementAndGet();
                        }
                        // Every other method returns false when its return type is boolean and
                        // null otherwise.
                        return method.getReturnType() == boolean.class ? false : null;
                    });
        }

        @Override
        public void drawColor(int color) {
            // Records the call without drawing, so the bitmap stays blank; all overrides here only
            // count.
            fills.incrementAndGet();
        }

        @Override
        public void drawBitmap(Bitmap bitmap, android.graphics.Rect src, android.graphics.Rect dst, Paint paint) {
            bitmaps.incrementAndGet();
        }

        @Override
        public void drawPoint(float x, float y, Paint paint) {
            star(paint);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            star(paint);
        }

        private void star(Paint paint) {
            stars.incrementAndGet();
            // For example, a paint colour of 0x80FF8800 is recorded as 0xFFFF8800.
            starColor = paint.getColor() | 0xFF000000;
        }
    }
}
