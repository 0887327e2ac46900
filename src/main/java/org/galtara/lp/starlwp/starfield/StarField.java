/*
 * Keeps one shared table of star positions laid out on a 500-by-500 reference square and maps them
 * onto a square of any size at any offset. The table is a static list reached through the
 * companion's getPoints. scaledPoints walks that list in order and returns a fresh list of new
 * Points, so callers get placed stars without touching the table. Point is an immutable integer
 * pair used both for the table entries and for the scaled results.
 */
package org.galtara.lp.starlwp.starfield;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class StarField {
    public static final StarField.Companion companion = new StarField.Companion(null);
    // Star positions, laid out for a reference size of 500
    private static final ArrayList<StarField.Point> points = CollectionsKt.arrayListOf(new StarField.Point[]{
            new StarField.Point(129, 21), new StarField.Point(105, 27),
            new StarField.Point(155, 34), new StarField.Point(81, 38), new StarField.Point(171, 52),
            new StarField.Point(67, 55), new StarField.Point(58, 71),
            new StarField.Point(139, 76), new StarField.Point(160, 84), new StarField.Point(130, 81),
            new StarField.Point(183, 81), new StarField.Point(138, 86),
            new StarField.Point(121, 93), new StarField.Point(325, 92), new StarField.Point(133, 102),
            new StarField.Point(165, 96), new StarField.Point(45, 101),
            new StarField.Point(57, 98), new StarField.Point(113, 105), new StarField.Point(94, 104),
            new StarField.Point(121, 104), new StarField.Point(47, 113),
            new StarField.Point(60, 109), new StarField.Point(78, 109), new StarField.Point(35, 111),
            new StarField.Point(114, 113), new StarField.Point(344, 116),
            new StarField.Point(58, 118), new StarField.Point(191, 120), new StarField.Point(35, 121),
            new StarField.Point(83, 124), new StarField.Point(38, 129),
            new StarField.Point(68, 126), new StarField.Point(169, 130), new StarField.Point(305, 131),
            new StarField.Point(89, 132), new StarField.Point(54, 133),
            new StarField.Point(108, 135), new StarField.Point(124, 142), new StarField.Point(48, 140),
            new StarField.Point(145, 140), new StarField.Point(78, 142),
            new StarField.Point(403, 142), new StarField.Point(111, 152), new StarField.Point(201, 154),
            new StarField.Point(44, 158), new StarField.Point(95, 157),
            new StarField.Point(303, 157), new StarField.Point(395, 157), new StarField.Point(347, 159),
            new StarField.Point(362, 164), new StarField.Point(66, 166),
            new StarField.Point(278, 174), new StarField.Point(213, 177), new StarField.Point(181, 181),
            new StarField.Point(163, 186), new StarField.Point(375, 187),
            new StarField.Point(50, 193), new StarField.Point(289, 198), new StarField.Point(311, 194),
            new StarField.Point(167, 197), new StarField.Point(388, 201),
            new StarField.Point(256, 198), new StarField.Point(188, 200), new StarField.Point(266, 203),
            new StarField.Point(339, 205), new StarField.Point(352, 218),
            new StarField.Point(177, 225), new StarField.Point(194, 226), new StarField.Point(64, 237),
            new StarField.Point(215, 261), new StarField.Point(353, 264),
            new StarField.Point(183, 265), new StarField.Point(236, 269), new StarField.Point(142, 270),
            new StarField.Point(82, 271), new StarField.Point(209, 273),
            new StarField.Point(340, 288), new StarField.Point(209, 292), new StarField.Point(12, 293),
            new StarField.Point(193, 294), new StarField.Point(101, 295),
            new StarField.Point(323, 305), new StarField.Point(303, 314), new StarField.Point(125, 323),
            new StarField.Point(256, 336), new StarField.Point(160, 339),
            new StarField.Point(190, 346), new StarField.Point(227, 344), new StarField.Point(206, 353),
            new StarField.Point(344, 353), new StarField.Point(248, 361),
            new StarField.Point(279, 364), new StarField.Point(260, 376), new StarField.Point(389, 380),
            new StarField.Point(222, 382), new StarField.Point(285, 384),
            new StarField.Point(148, 397), new StarField.Point(180, 403), new StarField.Point(351, 405),
            new StarField.Point(189, 426), new StarField.Point(53, 436),
            new StarField.Point(395, 443), new StarField.Point(367, 448)});

    /**
     * Immutable integer coordinate: both values are set once in the constructor and only read
     * afterwards.
     */
    public static final class Point {
        private final int xPos;
        private final int yPos;

        public final int getX() {
            return this.xPos;
        }

        public final int getY() {
            return this.yPos;
        }

        public Point(int xPos, int yPos) {
            this.xPos = xPos;
            this.yPos = yPos;
        }
    }

    public static final class Companion {
        /**
         * Returns the shared static list itself, not a copy, so adding, removing or replacing
         * entries through it changes what every later scaledPoints call produces.
         */
        public final ArrayList<StarField.Point> getPoints() {
            return points;
        }

        /**
         * One factor scales both axes, which keeps the layout's proportions inside a size-by-size
         * square whose top-left corner is (offsetX, offsetY). A size of 0 puts every star on the
         * offset, and a negative size mirrors the layout through the offset.
         */
        public final List<StarField.Point> scaledPoints(int offsetX, int offsetY, int size) {
            double referenceSize = 500;
            // Dividing by a double keeps the fraction: size 250 gives 0.5, where integer division
            // would give 0 and stack every star on the offset.
            double scale = size / referenceSize;
            Iterable<StarField.Point> source = this.getPoints();
            // The table is a Collection, so the capacity is its exact size; the 10 applies only to
            // iterables with no known size.
            List<StarField.Point> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));

            for(Iterator<StarField.Point> iterator = source.iterator(); iterator.hasNext(); ) {
                StarField.Point item = iterator.next();
                // The cast truncates toward zero after the offset is added. With offset (10, 20)
                // and size 1000, scale 2.0 turns (129, 21) into (268, 62). With offset 0 and size
                // 250, scale 0.5 turns it into (64.5, 10.5), which is stored as (64, 10).
                int x = (int)(offsetX + item.getX() * scale);
                int y = (int)(offsetY + item.getY() * scale);
                destination.add(new StarField.Point(x, y));
            }

            // The output keeps the table's order, one Point per entry, and is a new list on each
            // call.
            return destination;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
