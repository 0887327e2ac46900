/*
 * Routes a tap on the dialog's action view: users without pro get the payment dialog, and pro
 * users go straight to the image picker.
 */
package org.galtara.lp.starlwp;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final BackgroundSelectDialog dialog;

    ActionClickListener(BackgroundSelectDialog backgroundSelectDialog){
        dialog = backgroundSelectDialog;
    }

    @Override
    public void onClick(View v) {
        if(!dialog.isPro){
            dialog.showPayDialog();
        }else{
            dialog.pickImage();
        }
    }
}
