/*
 * Robolectric tests of the start-up migration. Each test writes old values, resets the start
 * through Host.startApp, and reads the resulting StarConfig from the config manager. Old values
 * sit in two stores: the "selected" key of the backgroundPreferences file, and the int bgcolor of
 * the default preferences. The tests check which of them becomes bgConfig and that an existing
 * bgConfig is left alone.
 */
package org.galtara.lp.starlwp;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The first launch carries an older version's background settings into bgConfig. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Mode 0 is Context.MODE_PRIVATE; the name must match the file whose "selected" key the start
     * reads.
     */
    private final SharedPreferences backgroundPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("backgroundPreferences", 0);

    @Before
    public void olderVersionsPreferences() {
        // as an older version left them: the start Robolectric already ran wrote a bgConfig
        prefs.edit().clear().commit();
    }

    private StarConfig start() throws Exception {
        // Clears the manager's initialized flag and reruns onCreate, so the migration runs against
        // the prefs the test just wrote.
        Host.startApp();
        return StarWallpaperConfigManager.companion.getInstance().getMainConfig();
    }

    @Test
    public void oldSelectionBecomesBgConfig() throws Exception {
        // A stored selection wins over the bgcolor written next: its JSON is copied into bgConfig
        // unchanged.
        backgroundPrefs.edit().putString("selected", "{\"type\":\"res\",\"value\":\"THREE\"}").commit();
        prefs.edit().putInt("bgcolor", 0xFF102030).commit();
        StarConfig config = start();
        assertEquals("{\"type\":\"res\",\"value\":\"THREE\"}", prefs.getString("bgConfig", null));
        assertEquals(StarConfig.companion.getBgTypeResource(), config.getBgType());
        assertEquals("THREE", config.getBgImage());
    }

    @Test
    public void oldColourBecomesBgConfig() throws Exception {
        prefs.edit().putInt("bgcolor", 0xFF102030).commit();
        StarConfig config = start();
        // Without a selection, bgcolor 0xFF102030 is written as a colour entry with alpha dropped,
        // "#102030", and loads back as 0xFF102030.
        assertEquals("{'type':'color', 'value':'#102030'}", prefs.getString("bgConfig", null));
        assertEquals(StarConfig.companion.getTypeColor(), config.getBgType());
        assertEquals(0xFF102030, config.getBgColor());
    }

    @Test
    public void existingBgConfigWins() throws Exception {
        // With bgConfig already set, the older selection is ignored and the uri entry loads as
        // stored.
        prefs.edit().putString("bgConfig", "{\"type\":\"uri\",\"value\":\"file:/a.png\"}").commit();
        backgroundPrefs.edit().putString("selected", "{\"type\":\"res\",\"value\":\"THREE\"}").commit();
        StarConfig config = start();
        assertEquals(StarConfig.companion.getBgTypeUri(), config.getBgType());
        assertEquals("file:/a.png", config.getBgImage());
    }
}
