/*
 * A plain mutable record; StarFieldTest shows onUpdate moving, growing and fading these fields in
 * place.
 */
package org.galtara.lp.starlwp;

/**
 * One star of the field: its position, its size and its opacity from 0 to 1.
 */
final class Star {
    double x;
    double y;
    double size;
    float alpha;

    Star(double x, double y, double size, float alpha) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.alpha = alpha;
    }
}
