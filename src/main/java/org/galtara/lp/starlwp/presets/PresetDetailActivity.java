/*
 * Shows a live wallpaper preview of a star field built from the main configuration, and gives that
 * preview view a fixed transition name so a shared-element transition can match it. Every view
 * lookup goes through findCachedView, which remembers findViewById results per id.
 */
package org.galtara.lp.starlwp.presets;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.galtara.lp.starlwp.LiveWallpaperPreviewView;
import org.galtara.lp.starlwp.R;
import org.galtara.lp.starlwp.ResourceIds;
import org.galtara.lp.starlwp.StarField;
import org.galtara.lp.starlwp.StarWallpaperConfigManager;

public final class PresetDetailActivity extends AppCompatActivity {
    private HashMap viewCache;
    private static final String viewTag = "PresetDetailActivity:view";
    public static final PresetDetailActivity.Companion companion = new PresetDetailActivity.Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call, because until then findViewById
        // yields null and setWallpaperInterface would be called on null.
        this.setContentView(R.layout.activity_preset_detail);
        ((LiveWallpaperPreviewView)this.findCachedView(ResourceIds.id.liveWallpaperPreviewView))
                .setWallpaperInterface(new StarField(this, StarWallpaperConfigManager.companion.getInstance().getMainConfig()));
        ViewCompat.setTransitionName(this.findCachedView(ResourceIds.id.liveWallpaperPreviewView), viewTag);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null entry, from an id missing from the layout, counts as a miss, so that id is
        // searched again on each call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
