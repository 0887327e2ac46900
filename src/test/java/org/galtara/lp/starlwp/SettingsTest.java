/*
 * One end-to-end Robolectric test: a wallpaper engine draws on a Host.Surface while the settings
 * screen is opened from MainActivity's settings button. Changing settings through the preference
 * objects must update the shared StarConfig and the engine's drawing without a restart. The
 * background row must open BackgroundSelectDialog.
 */
package org.galtara.lp.starlwp;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.ListView;

import com.jaredrummler.android.colorpicker.ColorPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen changes the shared StarConfig and the running wallpaper at once. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    @SuppressWarnings("deprecation")
    public void changesReachTheRunningWallpaper() throws Exception {
        Host.startApp();
        Host.Surface surface = new Host.Surface();
        Host.startEngine(surface);
        // The default star colour is opaque white, so this shows the engine is drawing before any
        // setting changes.
        assertTrue(Host.waitFor(() -> surface.starColor == 0xFFFFFFFF));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settingsButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Built from the intent the button started, so the settings screen is the one MainActivity
        // opens.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ((ListPreference) settings.findPreference("speed")).setValue("2.0");
        ((ListPreference) settings.findPreference("type")).setValue("1");
        ((CheckBoxPreference) settings.findPreference("touch")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("performance")).setChecked(false);
        ((ColorPreference) settings.findPreference("starcolor")).saveValue(0xFFFF8800);

        StarConfig config = StarWallpaperConfigManager.companion.getInstance().getMainConfig();
        assertEquals(2.0f, config.getSpeed(), 0);
        assertEquals(StarConfig.companion.getModeFalling(), config.getMode());
        assertFalse(config.isTouchEnabled());
        // Turning performance off lowers the frame rate from 60 to 30.
        assertEquals(30, config.getFps());
        assertTrue(Host.waitFor(() -> surface.starColor == 0xFFFF8800));

        ListView rows = settings.getListView();
        // The background row sits at list index 6 in the settings XML's order; moving rows in that
        // XML shifts this index.
        int background = 6;
        assertEquals(ImageSelectPreference.class, rows.getAdapter().getItem(background).getClass());
        // Clicking that row starts BackgroundSelectDialog.
        rows.performItemClick(rows.getAdapter().getView(background, null, rows), background, background);
        assertEquals(BackgroundSelectDialog.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
