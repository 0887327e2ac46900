/*
 * Click handler that shows a long snackbar asking whether the user likes the app. Its action hands
 * off to RateAppListener.
 */
package org.galtara.lp.starlwp;

import android.support.design.widget.Snackbar;
import android.view.View;

final class LikeSnackbarListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        // The snackbar is attached to the view findCachedView returns for the like button id.
        Snackbar snackbar = Snackbar.make(activity.findCachedView(ResourceIds.id.likeFab), "Like the App?", Snackbar.LENGTH_LONG);
        snackbar.setAction("Rate it!", new RateAppListener(this));
        snackbar.show();
    }

    LikeSnackbarListener(MainActivity activity) {
        this.activity = activity;
    }
}
