/*
 * Holds a dialog reference under the adapter's listener interface, which declares no methods.
 */
package org.galtara.lp.starlwp;

class BackgroundListenerAdapter implements BackgroundAdapter.OnBgSelectedListener {

    final BackgroundSelectDialog dialog;

    BackgroundListenerAdapter(BackgroundSelectDialog backgroundSelectDialog){
        dialog = backgroundSelectDialog;
    }

}
