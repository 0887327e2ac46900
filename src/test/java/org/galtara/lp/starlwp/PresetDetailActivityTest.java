/*
 * Checks that PresetDetailActivity's preview view draws a running star field once it is given a
 * surface. It uses the same Host.Surface counters as the main screen's preview test.
 */
package org.galtara.lp.starlwp;

import org.galtara.lp.starlwp.presets.PresetDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The preset detail screen previews the star field. */
@RunWith(RobolectricTestRunner.class)
public class PresetDetailActivityTest {
    @Test
    public void previewsTheStarField() throws Exception {
        PresetDetailActivity detail = Robolectric.buildActivity(PresetDetailActivity.class).setup().get();
        Host.Surface surface = new Host.Surface();
        Host.showSurface(detail.findViewById(R.id.liveWallpaperPreviewView), surface);
        // Needs more than three frames and at least one star within the five seconds waitFor
        // allows.
        assertTrue(Host.waitFor(() -> surface.frames.get() > 3 && surface.stars.get() > 0));
    }
}
