/*
 * Drives StarField's update step directly. Each test builds a field, waits until its handler has
 * run a first task, sets a 300 x 400 surface, and replaces the star list with its own stars
 * through reflection. onUpdate takes the elapsed step, and the expected positions are worked out
 * from that step.
 */
package org.galtara.lp.starlwp;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** StarField's two modes and the sideways shift when the home screen scrolls. */
@RunWith(RobolectricTestRunner.class)
public class StarFieldTest {
    private StarField field;
    private List<Star> stars;

    /** A 300 x 400 field in the mode, with its own start done and one star of the test's. */
    @SuppressWarnings("unchecked")
    private Star fieldWithStar(int mode, boolean touch, Star star) throws Exception {
        // -1 is 0xFFFFFFFF, opaque white stars.
        field = new StarField(RuntimeEnvironment.getApplication(), new StarConfig(1f, 60, -1, touch, 0, 0, "", 60, mode));
        CountDownLatch started = new CountDownLatch(1);
        // Waiting until a task posted to the field's handler runs ensures the field's own start
        // work is done before its stars are replaced.
        field.getHandler().post(started::countDown);
        started.await();
        field.setSurfaceWidth(300);
        field.setSurfaceHeight(400);
        Field starsField = StarField.class.getDeclaredField("stars");
        starsField.setAccessible(true);
        stars = (List<Star>) starsField.get(field);
        // Removes the stars the field made at start, so only the test's stars move.
        stars.clear();
        stars.add(star);
        return star;
    }

    @Test
    public void fallingStarsFallAndLeaveAtTheBottomWhileNewOnesStartAtTheTop() throws Exception {
        Star star = fieldWithStar(StarConfig.companion.getModeFalling(), true, new Star(100, 50, 3, 1f));
        Star leaving = new Star(100, 398, 3, 1f);
        stars.add(leaving);
        // One unit step at speed 1 moves the size-3 star down by 3, from y 50 to 53, and leaves
        // its x alone.
        field.onUpdate(1.0);
        assertEquals(53, star.y, 1e-9);
        assertEquals(100, star.x, 1e-9);
        // The star at y 398 passes the 400-high bottom and is removed.
        assertFalse(stars.contains(leaving));
        // One step adds 60 / 5 = 12 new stars, all starting at y 0.
        assertEquals(1 + 60 / 5, stars.size());
        for (Star added : stars.subList(1, stars.size())) {
            assertEquals(0, added.y, 0);
        }
    }

    @Test
    public void warpStarsFlyOutFromTheCentreGrowingAndFadingIn() throws Exception {
        Star star = fieldWithStar(StarConfig.companion.getModeWarp(), true, new Star(200, 100, 2, 0f));
        field.onUpdate(1.0);
        // Seen from the centre (150, 200), the star at offset (50, -100) moves outward twice as
        // far in y as in x: x 200 to 201, y 100 to 98. Its size grows 2% to 2.04 and its alpha
        // rises from 0 to 0.05.
        assertEquals(201, star.x, 1e-9);
        assertEquals(98, star.y, 1e-9);
        assertEquals(2.04, star.size, 1e-9);
        assertEquals(0.05f, star.alpha, 1e-6);

        // x -20 lies left of the surface, so the next update drops this star.
        Star outside = new Star(-20, 100, 2, 1f);
        stars.add(outside);
        field.onUpdate(1.0);
        assertFalse(stars.contains(outside));
    }

    @Test
    public void scrollingShiftsTheStarsOnlyWhenTouchIsOn() throws Exception {
        Star star = fieldWithStar(StarConfig.companion.getModeFalling(), true, new Star(100, 50, 2, 1f));
        field.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
        field.onUpdate(0.0);
        // Offset 0.5 shifts x by 0.125 * 2 * 2 * 10 = 5, from 100 to 95, even with a zero time
        // step.
        assertEquals(100 - 0.125 * 2 * 2 * 10, star.x, 1e-6);

        star = fieldWithStar(StarConfig.companion.getModeFalling(), false, new Star(100, 50, 2, 1f));
        field.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
        // With touch off, the same offset leaves x at 100 and the star stays in the list.
        field.onUpdate(0.0);
        assertEquals(100, star.x, 0);
        assertTrue(stars.contains(star));
    }
}
