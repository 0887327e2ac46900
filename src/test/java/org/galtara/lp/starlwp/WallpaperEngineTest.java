/*
 * Starts the app, then the wallpaper engine on a Host.Surface that counts frames, background
 * fills, stars and bitmaps. The tests check three things: frames are drawn while visible and stop
 * when hidden; a frame whose surface is destroyed mid-draw is still counted as posted; and a
 * background set in preferences as a resource comes out as a bitmap.
 */
package org.galtara.lp.starlwp;

import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live wallpaper's engine draws frames while visible, with its background. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {
    @Test
    public void drawsFramesWhileVisibleAndNoneWhileHidden() throws Exception {
        // Each test starts the app before the engine.
        Host.startApp();
        Host.Surface surface = new Host.Surface();
        WallpaperService.Engine engine = Host.startEngine(surface);
        assertTrue(Host.waitFor(() -> surface.frames.get() > 5));
        // Each frame fills the surface at least once with its background. With no bgConfig set, no
        // bitmap is drawn.
        assertTrue(surface.fills.get() >= surface.frames.get());
        assertTrue(surface.stars.get() > 0);
        assertEquals(0, surface.bitmaps.get());

        engine.onVisibilityChanged(false);
        // The condition never holds, so Host.run goes on for the whole span and frames already
        // under way can finish before the count is taken.
        Host.run(200, () -> false);
        int hidden = surface.frames.get();
        // Any frame after the snapshot means the hidden engine still draws.
        assertFalse(Host.run(300, () -> surface.frames.get() > hidden));
    }

    @Test
    public void frameDrawnWhileTheSurfaceGoesIsStillPosted() throws Exception {
        Host.startApp();
        // An array is used because the anonymous surface cannot capture a variable that is
        // assigned later; the engine is set only after Host.startEngine returns.
        WallpaperService.Engine[] engine = new WallpaperService.Engine[1];
        AtomicBoolean destroyed = new AtomicBoolean();
        Host.Surface surface = new Host.Surface() {
            @Override
            public void drawColor(int color) {
                super.drawColor(color);
                // compareAndSet fires the destruction once, on the first fill after the engine is
                // known, so the surface goes away inside a frame.
                if (engine[0] != null && destroyed.compareAndSet(false, true)) {
                    engine[0].onSurfaceDestroyed(holder());
                }
            }
        };
        engine[0] = Host.startEngine(surface);
        assertTrue(Host.waitFor(destroyed::get));
        Host.run(200, () -> false);
        // Equal counts mean that the frame whose surface went mid-draw was counted as drawn like
        // every other frame that filled.
        assertEquals(surface.fills.get(), surface.frames.get());
    }

    @Test
    public void resourceBackgroundIsLoadedAndFadedIn() throws Exception {
        // commit() writes synchronously, so the preference is in place before the app and engine
        // read it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("bgConfig", "{'type':'res', 'value':'TWO'}").commit();
        Host.startApp();
        Host.Surface surface = new Host.Surface();
        Host.startEngine(surface);
        // A bitmap drawn shows that the background from the res entry was loaded and used.
        assertTrue(Host.waitFor(() -> surface.bitmaps.get() > 0));
    }
}
