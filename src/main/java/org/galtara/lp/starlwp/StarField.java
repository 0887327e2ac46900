/*
 * Renders the star-field live wallpaper. onUpdate moves, spawns and removes stars in a shared list
 * according to the configured mode, and onDraw paints the background and then the stars from that
 * same list. Config changes are never applied inline: each is posted to the renderer's handler as
 * a ConfigChangeTask, which uses the static accessors to reach the private paint and bitmap state.
 * A new background fades in through the alpha field. The constructor registers with StarConfig and
 * onStop unregisters.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StarField extends LiveWallpaperRenderer
        implements StarConfig.OnConfigChangedListener {
    /**
     * Latest horizontal wallpaper offset; speed eases toward it in onUpdate.
     */
    private float targetSpeed;
    /**
     * Background opacity from 0 to 255; it starts at 0 and rises in onUpdate until it is clamped
     * at 255.
     */
    private int alpha;

    private final StarConfig config;
    private final List<Star> stars;
    private final Paint starPaint;
    private final Paint bitmapPaint;
    private Bitmap backgroundBitmap;
    /**
     * Drawn opaque beneath the background while alpha is below 255, and cleared once the fade
     * completes.
     */
    private Bitmap fadeBitmap;
    private float speed;
    private float speedFactor;
    private Shapes.ShapeEnum shape;

    public static final Paint getStarPaint(StarField starField) {
        return starField.starPaint;
    }

    public static final void setAlpha(StarField starField, int alpha) {
        starField.alpha = alpha;
    }

    public static final void setFadeBitmap(StarField starField, Bitmap bitmap) {
        starField.fadeBitmap = bitmap;
    }

    public static final Bitmap getBackgroundBitmap(StarField starField) {
        return starField.backgroundBitmap;
    }

    public static final void setBackgroundBitmap(StarField starField, Bitmap bitmap) {
        starField.backgroundBitmap = bitmap;
    }

    /**
     * Scale is the square root of the pixel count over 2073600, so a 960x540 surface gives
     * sqrt(0.25) = 0.5 and a surface of exactly 2073600 pixels gives 1.
     */
    private float getScale() {
        double pixels = this.getSurfaceWidth() * this.getSurfaceHeight();
        return (float) Math.pow(pixels / 2073600.0F, 0.5D);
    }

    @Override
    public void onConfigChanged(StarConfig config) {
        // Posted rather than run inline, so every config change is applied on the handler's
        // thread.
        this.getHandler().post(new ConfigChangeTask(this, config));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onScreenChanged(int width, int height, int format) {
        // The size is stored before onConfigChanged so that the posted ConfigChangeTask sees it
        // and loads a background fitted to it.
        this.setSurfaceWidth(width);
        this.setSurfaceHeight(height);
        this.onConfigChanged(this.config);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                                 float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // Only the horizontal offset is used, as the target that speed eases toward.
        this.targetSpeed = xOffset;
    }

    @Override
    public void onUpdate(double delta) {
        // fade in a newly loaded background
        if (this.alpha < 255) {
            // With delta 1 this adds 10 per update, so a fade from 0 takes 26 updates before alpha
            // is clamped to 255 and fadeBitmap is dropped.
            this.alpha = this.alpha + (int) (10.0 * delta);
            if (this.alpha >= 255) {
                this.alpha = 255;
                this.fadeBitmap = null;
            }
        }

        if (this.config.getMode() == StarConfig.companion.getModeFalling()) {
            ArrayList<Star> fallen = new ArrayList<>();

            for (Star star : this.stars) {
                // Stars fall size × delta × speed pixels per update, so larger stars fall faster.
                star.y = star.y + star.size * delta * this.config.getSpeed();
                if (star.y >= this.getSurfaceHeight()) {
                    fallen.add(star);
                }
            }

            // Fallen stars are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            this.stars.removeAll(fallen);

            // Each update adds amount / 5 stars along the top edge, for example 10 for an amount
            // of 50, with size in [0, 5) and full alpha.
            for (int i = 0; i < this.config.getAmount() / 5; ++i) {
                this.stars.add(new Star(this.getSurfaceWidth() * Math.random(), 0.0D,
                        5 * Math.random(), 1.0F));
            }
        } else {
            int centerX = this.getSurfaceWidth() / 2;
            int centerY = this.getSurfaceHeight() / 2;
            Iterator<Star> iter = this.stars.iterator();

            while (iter.hasNext()) {
                Star star = iter.next();
                // stars move away from the center, faster the bigger they are
                double moveX = star.size * delta * (star.x - centerX);
                // For example, size 2, delta 1, speed 1, speedFactor 1 and a star 100 px right of
                // center give moveX 200, which moves the star 2 px further right.
                star.x = star.x + moveX / 100 * this.config.getSpeed() / this.speedFactor;
                double moveY = star.size * delta * (star.y - centerY);
                star.y = star.y + moveY / 100 * this.config.getSpeed() / this.speedFactor;
                // A star is dropped once its whole extent is more than 10 px past any edge; the
                // rest of the loop body still runs for it.
                if (star.x - star.size / 2 > this.getSurfaceWidth() + 10) {
                    iter.remove();
                } else if (star.x + star.size / 2 < -10) {
                    iter.remove();
                } else if (star.y - star.size / 2 > this.getSurfaceHeight() + 10) {
                    iter.remove();
                } else if (star.y + star.size / 2 < -10) {
                    iter.remove();
                }

                // Fade-in runs at speed × 0.05 × delta per update and is clamped to 1 below.
                if (star.alpha < 1) {
                    star.alpha = star.alpha + (float) (this.config.getSpeed() * 0.05 * delta);
                }

                if (star.alpha > 1) {
                    star.alpha = 1.0F;
                }

                // Size grows by 2% × speed × speedFactor × delta per update, which also speeds up
                // the outward motion above.
                star.size = star.size + star.size / 50 * this.config.getSpeed() * this.speedFactor * delta;
            }

            // The spawn count is uniform from 0 up to the factor, truncated: amount 40, speed 1
            // and delta 1 give a factor of 81, so 0 to 80 new stars.
            int amount = (int) (Math.random()
                    * (this.config.getAmount() * 2.0 * this.config.getSpeed() * delta + 1));

            for (int i = 0; i < amount; ++i) {
                // Warp stars appear anywhere on screen with alpha 0 and size in [1, 1 + 2 ×
                // speedFactor).
                this.stars.add(new Star(Math.random() * this.getSurfaceWidth(),
                        Math.random() * this.getSurfaceHeight(),
                        Math.random() * 2.0 * this.speedFactor + 1, 0.0F));
            }

            // rarely spawn a figure made of stars in the middle of the screen
            if ((int) (Math.random() * 100000) == 1 && this.config.getSpeed() >= 0.05
                    && this.config.getAmount() >= 40) {
                // The chance is 1 in 100000 per update, and only with speed at least 0.05 and
                // amount at least 40; the figure fills a centered square one third of the screen
                // width wide.
                int size = this.getSurfaceWidth() / 3;
                org.galtara.lp.starlwp.starfield.StarField.Companion figures =
                        org.galtara.lp.starlwp.starfield.StarField.companion;

                for (org.galtara.lp.starlwp.starfield.StarField.Point point : figures.scaledPoints(
                        this.getSurfaceWidth() / 2 - size / 2,
                        this.getSurfaceHeight() / 2 - size / 2, size)) {
                    // Figure stars get a size of about 1.5 and an alpha in (-1, 0], so they stay
                    // invisible for a while before fading in.
                    this.stars.add(new Star(point.getX(), point.getY(),
                            Math.random() * 0.01 + 1.5, (float) (Math.random() * -1.0)));
                }
            }
        }

        // ease towards the wallpaper offset and shift the stars sideways
        float step = (this.speed - this.targetSpeed) / 4;
        // Each step is a quarter of the remaining gap: going from 0 toward a target of 0.5, step
        // is -0.125 and speed becomes 0.125.
        this.speed = this.speed - step;
        // The shift needs warp or falling mode with touch enabled and a step larger than 0.002
        // either way, so tiny residual easing moves nothing.
        if ((this.config.getMode() == StarConfig.companion.getModeWarp()
                || this.config.getMode() == StarConfig.companion.getModeFalling())
                && this.config.isTouchEnabled() && (step > 0.002 || step < -0.002)) {
            for (Star star : this.stars) {
                // The shift grows with size squared, so larger stars move further; a negative step
                // moves stars left.
                star.x = star.x + step * star.size * star.size * 10.0;
                // Only during fast shifts do stars leaving one side wrap to the other, moved by
                // width + size + 10 px.
                if (star.x > this.getSurfaceWidth() && step > 0.008) {
                    star.x = star.x - (this.getSurfaceWidth() + star.size + 10.0);
                }

                if (star.x < 0 && step < -0.008) {
                    star.x = star.x + (this.getSurfaceWidth() + star.size + 10.0);
                }
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        this.drawStars(canvas, this.stars);
    }

    private void drawStars(Canvas canvas, List<? extends Star> stars) {
        // Filling with the config color clears the previous frame; bitmaps are drawn only for URI
        // or resource background types.
        canvas.drawColor(this.config.getBgColor());
        if (this.backgroundBitmap != null && (this.config.getBgType()
                == StarConfig.companion.getBgTypeUri()
                || this.config.getBgType() == StarConfig.companion.getBgTypeResource())) {
            // fadeBitmap is drawn opaque underneath, so the partly transparent background blends
            // over it instead of over the plain color.
            if (this.alpha < 255 & this.fadeBitmap != null) {
                canvas.drawBitmap(this.fadeBitmap, null,
                        new Rect(0, 0, this.getSurfaceWidth(), this
                                .getSurfaceHeight()), null);
            }

            this.bitmapPaint.setAlpha(this.alpha);
            // The background is stretched over the full surface, with bitmapPaint carrying the
            // fade alpha.
            canvas.drawBitmap(this.backgroundBitmap, null,
                    new Rect(0, 0, this.getSurfaceWidth(), this
                            .getSurfaceHeight()), this.bitmapPaint);
        }

        if (this.config.getMode() == StarConfig.companion.getModeFalling()) {
            Iterator<? extends Star> iterator = stars.iterator();

            while (iterator.hasNext()) {
                Star star = iterator.next();
                // Falling stars are plain points with stroke width equal to size, not adjusted by
                // getScale.
                this.starPaint.setStrokeWidth((float) star.size);
                canvas.drawPoint((float) star.x, (float) star.y, this.starPaint);
            }
        } else if (this.config.getMode() == StarConfig.companion.getModeWarp()) {
            Iterator<? extends Star> iterator = stars.iterator();

            while (iterator.hasNext()) {
                Star star = iterator.next();
                if (star.alpha > 0) {
                    // Star alpha from 0 to 1 maps to paint alpha 0 to 255; figure stars with
                    // negative alpha are drawn fully transparent.
                    this.starPaint.setAlpha((int) (255 * star.alpha));
                } else {
                    this.starPaint.setAlpha(0);
                }

                // Stars larger than 6 become stroked circles with radius size/4 × scale and stroke
                // width size/2 × scale; smaller stars are points of width size × scale.
                if (star.size > 6) {
                    this.starPaint.setStrokeWidth((float) star.size / 2
                            * this.getScale());
                    canvas.drawCircle((float) star.x, (float) star.y,
                            (float) star.size / 2 / 2
                                    * this.getScale(), this.starPaint);
                } else {
                    this.starPaint.setStrokeWidth((float) star.size * this.getScale());
                    canvas.drawPoint((float) star.x, (float) star.y, this.starPaint);
                }
            }
        }

    }

    @Override
    public void onStop() {
        // Undoes the constructor's addListener, so the config stops notifying this renderer.
        this.config.removeListener(this);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    public StarField(Context context, StarConfig config) {
        super(context, 30);
        this.config = config;
        this.stars = new ArrayList<>();
        this.starPaint = new Paint();
        this.bitmapPaint = new Paint();
        this.speedFactor = 1.0F;
        this.shape = Shapes.ShapeEnum.SQUARE;
        this.config.addListener(this);
        // Posts the first ConfigChangeTask, which sets the star color; its background load waits
        // until the surface has a size.
        this.onConfigChanged(this.config);
        this.starPaint.setAntiAlias(true);
        // The paint color comes from ConfigChangeTask, so here only antialiasing, style, join and
        // a default stroke width are set.
        this.starPaint.setStyle(Paint.Style.STROKE);
        this.starPaint.setStrokeJoin(Paint.Join.ROUND);
        this.starPaint.setStrokeWidth(10.0F);
    }
}
