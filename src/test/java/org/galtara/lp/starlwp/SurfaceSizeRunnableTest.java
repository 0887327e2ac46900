/*
 * Checks that SurfaceSizeRunnable calls the renderer's onScreenChanged only when width, height or
 * format differs from the last ones applied. The renderer is an anonymous LiveWallpaperRenderer
 * whose only working hook counts these calls.
 */
package org.galtara.lp.starlwp;

import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** SurfaceSizeRunnable tells the renderer of a surface's geometry only when it changed. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceSizeRunnableTest {
    private int screenChanges;

    /**
     * Every other hook is empty, so screenChanges counts geometry notices and nothing else. JUnit
     * makes a fresh test instance per method, so the count starts at 0.
     */
    private final LiveWallpaperRenderer renderer = new LiveWallpaperRenderer(RuntimeEnvironment.getApplication(), 30) {
        @Override
        public void onScreenChanged(int width, int height, int format) {
            screenChanges++;
        }

        @Override
        public void onUpdate(double deltaFrames) {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDraw(Canvas canvas) {
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
        }
    };

    @Test
    public void onlyAChangedGeometryCallsOnScreenChanged() {
        // The first size counts once. Width 320 is still reported afterwards even though the
        // overriding onScreenChanged stores nothing and does not call super.
        new SurfaceSizeRunnable(renderer, 320, 480, 1, null).run();
        assertEquals(1, screenChanges);
        assertEquals(320, renderer.getSurfaceWidth());
        // The same 320 by 480 in format 1 again leaves the count at 1.
        new SurfaceSizeRunnable(renderer, 320, 480, 1, null).run();
        assertEquals(1, screenChanges);
        // A new height and then a new format each count once, taking the count from 1 to 3.
        new SurfaceSizeRunnable(renderer, 320, 500, 1, null).run();
        new SurfaceSizeRunnable(renderer, 320, 500, 2, null).run();
        assertEquals(3, screenChanges);
    }
}
