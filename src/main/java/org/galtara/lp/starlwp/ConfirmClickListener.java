/*
 * Starts the purchase flow through the background dialog when a dialog button wired to this
 * listener is pressed.
 */
package org.galtara.lp.starlwp;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final BackgroundSelectDialog dialog;

    ConfirmClickListener(BackgroundSelectDialog backgroundSelectDialog){
        dialog = backgroundSelectDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
       // this. is needed because the parameter named dialog hides the field.
       this.dialog.launchPurchase();
    }
}
