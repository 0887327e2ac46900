/*
 * Checks that StarField.companion.scaledPoints(left, top, size) keeps every point of the pattern
 * and places it in the square with that corner and side.
 */
package org.galtara.lp.starlwp.starfield;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The star figure scaled into a square. */
public class StarFieldFigureTest {
    @Test
    public void scaledPointsMapThePatternIntoTheSquare() {
        List<StarField.Point> points = StarField.companion.scaledPoints(10, 20, 1000);
        assertEquals(StarField.companion.getPoints().size(), points.size());
        // For the square at 10,20 with side 1000, the first point lies 258,42 from the corner.
        assertEquals(268, points.get(0).getX());
        assertEquals(62, points.get(0).getY());
        for (StarField.Point point : points) {
            // The bounds are half-open, so a point on the far edge, such as x 1010, fails.
            assertTrue(point.getX() >= 10 && point.getX() < 1010 && point.getY() >= 20 && point.getY() < 1020);
        }
    }

    @Test
    public void aSquareUnderTheReferenceSizeShrinksThePattern() {
        StarField.Point first = StarField.companion.scaledPoints(0, 0, 250).get(0);
        // A side of 250 gives 64,10, which is a quarter of 258,42 (64.5, 10.5) with the fractions
        // dropped.
        assertEquals(64, first.getX());
        assertEquals(10, first.getY());
    }
}
