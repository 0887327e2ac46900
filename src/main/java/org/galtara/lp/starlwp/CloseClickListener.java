/*
 * Closes the background dialog by finishing it when its close view is tapped.
 */
package org.galtara.lp.starlwp;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BackgroundSelectDialog dialog;

    CloseClickListener(BackgroundSelectDialog backgroundSelectDialog){
         dialog = backgroundSelectDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
