/*
 * Selects a background when its list item is tapped. Tapping the item that is already selected
 * does nothing, which spares the adapter a full redraw.
 */
package org.galtara.lp.starlwp;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener{

    final BackgroundAdapter adapter;
    final BackgroundAdapter.Background background;

    BackgroundClickListener(BackgroundAdapter backgroundAdapter, BackgroundAdapter.Background imageBackground){
        adapter = backgroundAdapter;
        background = imageBackground;
    }

    @Override
    public void onClick(View v) {
        if(!background.selected){
            adapter.selectBackground(background);
        }
    }
}
