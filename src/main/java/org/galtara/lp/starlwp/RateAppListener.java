/*
 * Snackbar action that opens this app's store listing, reaching the activity through the parent
 * LikeSnackbarListener.
 */
package org.galtara.lp.starlwp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateAppListener implements View.OnClickListener {

    final LikeSnackbarListener parent;

    @Override
    public final void onClick(View v) {
        // The market scheme is handled by an installed store app. Building the link from the
        // package name keeps it pointing at whatever id this app has.
        Uri uri = Uri.parse("market://details?id=" + parent.activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            parent.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app installed: open the store page in a browser
            parent.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + parent.activity.getPackageName())));
        }
    }

    RateAppListener(LikeSnackbarListener parent) {
        this.parent = parent;
    }
}
