package org.galtara.lp.starlwp;

import android.view.View;

class ColorPickerClickListener implements View.OnClickListener {

    final BackgroundSelectDialog dialog;

    ColorPickerClickListener(BackgroundSelectDialog backgroundSelectDialog){
        dialog = backgroundSelectDialog;
    }

    @Override
    public void onClick(View v) {
        // Builds the color picker from the background dialog and passes the dialog to it.
        com.jaredrummler.android.colorpicker.n.Builder builder = com.jaredrummler.android.colorpicker.n.a();
        builder.b(0);
        builder.a(dialog);
    }
}
