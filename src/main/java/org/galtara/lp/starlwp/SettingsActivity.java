/*
 * A preference screen whose rows all come from the settings XML resource; the activity holds no
 * state of its own.
 */
package org.galtara.lp.starlwp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings, saved to the default shared preferences that StarConfig loads.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which prepares the preference machinery this call adds to.
        addPreferencesFromResource(R.xml.settings);
    }
}
