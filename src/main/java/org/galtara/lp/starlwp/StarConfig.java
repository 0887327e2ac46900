/*
 * Holds the settings the star field renders with: speed, frame rate, star color, touch,
 * background, star amount and motion mode, plus a list of change listeners. Companion.loadConfig
 * fills an instance from SharedPreferences, using the current field values as defaults. It also
 * parses the bgConfig JSON into a background type and a color or an image string.
 * loadFromPreferences runs that load and then tells every listener, which is how a changed
 * preference reaches a renderer. The masked constructor and loadConfig$default supply defaults
 * when no instance is given.
 */
package org.galtara.lp.starlwp;

import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class StarConfig {
    public static final Companion companion = new Companion();
    /**
     * Background type codes kept in bgType; they differ from BackgroundAdapter's view types, where
     * res is 0, uri 1 and color 2.
     */
    private static final int TYPE_COLOR = 0;
    private static final int TYPE_RES = 1;
    private static final int TYPE_URI = 2;
    /**
     * Mode codes; loadConfig parses the type preference into mode, so a stored "1" means falling
     * and "2" means warp.
     */
    private static final int MODE_FALLING = 1;
    private static final int MODE_WARP = 2;
    private float speed;
    private int fps;
    private int starColor;
    private boolean touchEnabled;
    private int bgType;
    private int bgColor;
    /**
     * The enum name for resource backgrounds or the URI string for uri backgrounds; loadConfig
     * leaves it unchanged when the background is a color.
     */
    private String bgImage;
    private int amount;
    private int mode;
    private final ArrayList<OnConfigChangedListener> listeners;

    public final float getSpeed() {
        return this.speed;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final int getFps() {
        return this.fps;
    }

    public final void setFps(int fps) {
        this.fps = fps;
    }

    public final int getStarColor() {
        return this.starColor;
    }

    public final void setStarColor(int starColor) {
        this.starColor = starColor;
    }

    public final boolean isTouchEnabled() {
        return this.touchEnabled;
    }

    public final void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public final int getBgType() {
        return this.bgType;
    }

    public final void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    public final void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public final String getBgImage() {
        return this.bgImage;
    }

    public final void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice; remove drops only the
     * first match.
     */
    public final void addListener(OnConfigChangedListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(OnConfigChangedListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * The load comes first, so listeners see the updated values.
     */
    public final void loadFromPreferences(SharedPreferences prefs) {
        StarConfig.companion.loadConfig(prefs, this);

        for(StarConfig.OnConfigChangedListener listener : this.listeners) {
            listener.onConfigChanged(this);
        }

    }

    public StarConfig(float speed, int fps, int starColor, boolean touchEnabled, int bgType, int bgColor, String bgImage, int amount, int mode) {
        this.speed = speed;
        this.fps = fps;
        this.starColor = starColor;
        this.touchEnabled = touchEnabled;
        this.bgType = bgType;
        this.bgColor = bgColor;
        this.bgImage = bgImage;
        this.amount = amount;
        this.mode = mode;
        this.listeners = new ArrayList();
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public StarConfig(float speed, int fps, int starColor, boolean touchEnabled, int bgType, int bgColor, String bgImage, int amount, int mode, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask 511 (0x1FF) sets all nine bits and replaces every argument: speed 1.0, fps 60, star
        // color -1 (opaque white), touch on, color background, opaque black, empty image, amount
        // 60, MODE_WARP.
        this((defaultsMask & 1) != 0 ? 1.0F : speed, (defaultsMask & 2) != 0 ? 60 : fps, (defaultsMask & 4) != 0 ? Color.WHITE : starColor,
                (defaultsMask & 8) != 0 ? true : touchEnabled, (defaultsMask & 0x10) != 0 ? 0 : bgType,
                (defaultsMask & 0x20) != 0 ? Color.BLACK : bgColor, (defaultsMask & 0x40) != 0 ? "" : bgImage,
                (defaultsMask & 0x80) != 0 ? 60 : amount, (defaultsMask & 0x100) != 0 ? MODE_WARP : mode);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final int getTypeColor() {
            return TYPE_COLOR;
        }

        public final int getBgTypeResource() {
            return TYPE_RES;
        }

        public final int getBgTypeUri() {
            return TYPE_URI;
        }

        public final int getModeFalling() {
            return MODE_FALLING;
        }

        public final int getModeWarp() {
            return MODE_WARP;
        }

        /**
         * Each setting falls back to the value already in cnf, so only stored keys change it.
         * Example: with no speed key and a cnf speed of 1.0, the string "1.0" is used and parsed
         * back to 1.0.
         */
        public final StarConfig loadConfig(SharedPreferences prefs, StarConfig cnf) {
            String value = prefs.getString("speed", String.valueOf(cnf.getSpeed()));
            cnf.setSpeed(Float.parseFloat(value));
            // fps comes from an integer key; without it the performance flag picks 60 (true or
            // absent) or 30 (false), and the current fps of cnf is not used.
            cnf.setFps(prefs.getInt("fps", prefs.getBoolean("performance", true) ? 60 : 30));
            cnf.setBgColor(prefs.getInt("bgcolor", cnf.getBgColor()));
            // amount and type are stored as strings and parsed with Integer.parseInt; a
            // non-numeric string throws NumberFormatException out of this method.
            value = prefs.getString("amount", String.valueOf(cnf.getAmount()));
            cnf.setAmount(Integer.parseInt(value));
            cnf.setStarColor(prefs.getInt("starcolor", cnf.getStarColor()));
            value = prefs.getString("type", String.valueOf(cnf.getMode()));
            cnf.setMode(Integer.parseInt(value));
            cnf.setTouchEnabled(prefs.getBoolean("touch", cnf.isTouchEnabled()));
            // Masking with 16777215 (0xFFFFFF) drops the alpha byte so the hex has six digits:
            // Color.BLACK, 0xFF000000, gives #000000.
            String colorHex = String.format("#%06X", prefs.getInt("bgcolor", Color.BLACK) & 16777215);
            // Without a bgConfig key, the bgcolor integer is wrapped as a color entry in the same
            // JSON shape that BackgroundAdapter writes.
            String bgConfig = prefs.getString("bgConfig", "{'type':'color', 'value':'" + colorHex + "'}");

            try {
                JSONObject sel = new JSONObject(bgConfig);
                // A type other than color, uri or res leaves bgType and the background fields as
                // they were.
                if ("color".equals(sel.getString("type"))) {
                    cnf.setBgType(this.getTypeColor());
                    value = sel.getString("value");
                    // This overwrites the bgcolor value read above, so bgConfig wins over bgcolor.
                    cnf.setBgColor(Color.parseColor(value));
                } else if ("uri".equals(sel.getString("type"))) {
                    cnf.setBgType(this.getBgTypeUri());
                    value = sel.getString("value");
                    cnf.setBgImage(value);
                } else if ("res".equals(sel.getString("type"))) {
                    cnf.setBgType(this.getBgTypeResource());
                    value = sel.getString("value");
                    cnf.setBgImage(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return cnf;
        }

        public static StarConfig loadConfig$default(StarConfig.Companion companion, SharedPreferences prefs, StarConfig cnf, int defaultsMask, Object ignored) {
            // Bit 2 of defaultsMask means no cnf was given, so a fresh instance with every default
            // (mask 511) is built and filled; StarWallpaperConfigManager passes mask 2 and null.
            if ((defaultsMask & 2) != 0) {
                cnf = new StarConfig(0.0F, 0, 0, false, 0, 0, null, 0, 0, 511, null);
            }

            return companion.loadConfig(prefs, cnf);
        }
    }

    /**
     * Called with the reloaded config after each loadFromPreferences.
     */
    public interface OnConfigChangedListener {
        void onConfigChanged(StarConfig config);
    }
}
