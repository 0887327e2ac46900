/*
 * At process start, copies the background choice into the bgConfig key of the default preferences
 * while the first-launch flag reads true. It then initializes the shared config manager.
 */
package org.galtara.lp.starlwp;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

public class StarLiveWallpaperApplication extends Application {
    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        SharedPreferences updatePref = getSharedPreferences("updatePrefs", MODE_PRIVATE);
        if (updatePref.getBoolean("v12_firstLaunch", true)) {
            // Carry the older background settings over into bgConfig
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences backgroundPrefs = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
            // An existing bgConfig is kept; otherwise the selected entry from
            // backgroundPreferences is used; otherwise bgcolor becomes six-digit hex, so
            // Color.BLACK gives #000000.
            prefs.edit().putString("bgConfig", prefs.getString("bgConfig", backgroundPrefs.getString("selected", "{'type':'color', 'value':'" + String.format("#%06X", 16777215 & prefs.getInt("bgcolor", Color.BLACK)) + "'}"))).apply();
        }
        // Runs after the copy, so the first load already sees bgConfig.
        StarWallpaperConfigManager.companion.getInstance().init(this);
    }
}
