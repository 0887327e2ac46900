/*
 * Click handler that sends the user to the system screen for setting this app's live wallpaper.
 */
package org.galtara.lp.starlwp;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;

final class ChooseWallpaperListener implements View.OnClickListener {

    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        // On API 16 and above, the preview screen for StarLiveWallpaperService opens directly
        // through the component extra. Older versions only get the generic chooser, where the user
        // must pick the wallpaper from the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Intent intent = new Intent();
            intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity.getApplicationContext(), StarLiveWallpaperService.class));

            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            activity.startActivity(intent);
        }
    }

    ChooseWallpaperListener(MainActivity activity) {
        this.activity = activity;
    }
}
