/*
 * Declares the two star shapes, SQUARE and ROUND.
 */
package org.galtara.lp.starlwp;

public class Shapes {
    public enum ShapeEnum {
        SQUARE,
        ROUND,
    }
}
