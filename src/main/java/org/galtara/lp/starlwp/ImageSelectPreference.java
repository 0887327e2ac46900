/*
 * A settings-screen entry that stores no value of its own and instead opens the background
 * selection screen when tapped. Its four constructors mirror those of Preference, so it can be
 * built from XML with or without a style. The view overrides only pass through to the base class.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ImageSelectPreference extends Preference {
    public ImageSelectPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ImageSelectPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageSelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSelectPreference(Context context) {
        super(context);
    }

    @Override // android.preference.Preference
    protected View onCreateView(ViewGroup parent) {
        return super.onCreateView(parent);
    }

    @Override // android.preference.Preference
    protected void onBindView(View view) {
        super.onBindView(view);
    }

    @Override // android.preference.Preference
    protected void onClick() {
        // The base onClick is not called, so no default preference handling runs; the preference's
        // own context starts the screen.
        Intent myIntent = new Intent(getContext(), BackgroundSelectDialog.class);
        getContext().startActivity(myIntent);
    }
}
