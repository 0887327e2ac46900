/*
 * Covers how StarConfig.companion.loadConfig reads each key from a separate "test" preferences
 * file. bgConfig JSON is chosen by its type, with bgcolor as the fallback. Numbers are stored as
 * strings, fps follows performance unless set directly, and a given config supplies values for
 * missing keys. Writes persist within a test, so each load sees all earlier writes.
 */
package org.galtara.lp.starlwp;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The rules of StarConfig.loadConfig that all the settings rest on. */
@RunWith(RobolectricTestRunner.class)
public class StarConfigTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", 0);

    private StarConfig load() {
        // Mask 2 leaves the second argument at its default, so the load starts from the default
        // config.
        return StarConfig.Companion.loadConfig$default(StarConfig.companion, prefs, null, 2, null);
    }

    @Test
    public void bgConfigSetsTheBackgroundByItsType() {
        // org.json accepts single quotes; a colour value "#RRGGBB" loads with full alpha, here
        // 0xFF102030.
        prefs.edit().putString("bgConfig", "{'type':'color', 'value':'#102030'}").commit();
        assertEquals(StarConfig.companion.getTypeColor(), load().getBgType());
        assertEquals(0xFF102030, load().getBgColor());

        prefs.edit().putString("bgConfig", "{'type':'uri', 'value':'file:/a'}").commit();
        assertEquals(StarConfig.companion.getBgTypeUri(), load().getBgType());
        assertEquals("file:/a", load().getBgImage());

        prefs.edit().putString("bgConfig", "{'type':'res', 'value':'FIVE'}").commit();
        assertEquals(StarConfig.companion.getBgTypeResource(), load().getBgType());
        assertEquals("FIVE", load().getBgImage());

        // An unknown type falls back to the colour type and sets no image.
        prefs.edit().putString("bgConfig", "{'type':'other', 'value':'x'}").commit();
        assertEquals(StarConfig.companion.getTypeColor(), load().getBgType());
        assertEquals("", load().getBgImage());
    }

    @Test
    public void withoutBgConfigTheColourComesFromBgcolor() {
        // bgcolor is read only when bgConfig is absent.
        prefs.edit().putInt("bgcolor", 0xFF405060).commit();
        assertEquals(StarConfig.companion.getTypeColor(), load().getBgType());
        assertEquals(0xFF405060, load().getBgColor());
    }

    @Test
    public void badJsonKeepsTheFieldsLoadedBeforeIt() {
        // speed, amount and type are stored as strings, as a ListPreference stores them; type "1"
        // selects falling mode.
        prefs.edit().putString("bgConfig", "{not json").putString("speed", "2.5").putString("amount", "80")
                .putString("type", "1").putBoolean("touch", false).putInt("starcolor", 0xFF00FF00).commit();
        StarConfig config = load();
        assertEquals(2.5f, config.getSpeed(), 0);
        assertEquals(80, config.getAmount());
        assertEquals(StarConfig.companion.getModeFalling(), config.getMode());
        assertEquals(false, config.isTouchEnabled());
        assertEquals(0xFF00FF00, config.getStarColor());
        // The broken bgConfig leaves the background black, 0xFF000000, while fields read before it
        // keep their values.
        assertEquals(0xFF000000, config.getBgColor());
    }

    @Test
    public void defaultsAndFpsFromPerformance() {
        StarConfig config = load();
        assertEquals(1.0f, config.getSpeed(), 0);
        assertEquals(60, config.getAmount());
        assertEquals(StarConfig.companion.getModeWarp(), config.getMode());
        assertEquals(0xFFFFFFFF, config.getStarColor());
        // With performance unset fps is 60; performance false gives 30, and an explicit fps int of
        // 45 overrides both.
        assertEquals(60, config.getFps());

        prefs.edit().putBoolean("performance", false).commit();
        assertEquals(30, load().getFps());
        prefs.edit().putInt("fps", 45).commit();
        assertEquals(45, load().getFps());
    }

    @Test
    public void missingKeysKeepTheGivenConfigsValues() {
        // Every value differs from the defaults, so each assert shows which source won.
        StarConfig given = new StarConfig(3f, 0, 0xFF112233, false, 0, 0, "", 7, 1);
        // The file is empty, so everything comes from given: speed 3, amount 7, mode 1, colour
        // 0xFF112233 and touch off.
        StarConfig config = StarConfig.companion.loadConfig(prefs, given);
        assertEquals(3f, config.getSpeed(), 0);
        assertEquals(7, config.getAmount());
        assertEquals(1, config.getMode());
        assertEquals(0xFF112233, config.getStarColor());
        assertEquals(false, config.isTouchEnabled());
    }
}
