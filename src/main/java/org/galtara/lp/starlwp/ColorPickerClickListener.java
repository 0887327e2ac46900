/*
 * Opens a color picker of the custom type when tapped, shown over the background dialog, which is
 * passed to show as the host activity.
 */
package org.galtara.lp.starlwp;

import android.view.View;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

class ColorPickerClickListener implements View.OnClickListener {

    final BackgroundSelectDialog dialog;

    ColorPickerClickListener(BackgroundSelectDialog backgroundSelectDialog){
        dialog = backgroundSelectDialog;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        builder.show(dialog);
    }
}
