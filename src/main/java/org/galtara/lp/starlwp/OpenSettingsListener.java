/*
 * Click handler that opens SettingsActivity. The intent is built with the application context but
 * started from the activity itself.
 */
package org.galtara.lp.starlwp;

import android.content.Intent;
import android.view.View;

final class OpenSettingsListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
        activity.startActivity(intent);
    }

    OpenSettingsListener(MainActivity activity) {
        this.activity = activity;
    }
}
