/*
 * Feeds a RecyclerView with the backgrounds a user can pick, each a color, a bundled drawable or
 * an image URI, and tracks which one is selected. The list is read as JSON from the
 * backgroundPreferences file when the adapter is built. If nothing is stored, a default of one
 * black color plus the five bundled drawables is used. Taps go through BackgroundClickListener to
 * selectBackground, which clears every flag, marks one entry and redraws. saveSelection moves the
 * chosen entry to the front and writes the list and the selection back. It also copies the
 * selection into the default preferences as bgConfig, which StarConfig.loadConfig parses.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    /**
     * Private backgroundPreferences file holding bgList, the whole list as JSON, and selected, the
     * chosen entry.
     */
    private SharedPreferences backgroundPrefs;
    private ArrayList<Background> backgrounds;
    /**
     * Default preferences; only bgConfig is written here.
     */
    private SharedPreferences defaultPrefs;
    private OnBgSelectedListener listener;

    public interface OnBgSelectedListener {
    }

    BackgroundAdapter(OnBgSelectedListener bgListener, Context context) {
        this.listener = bgListener;
        this.backgroundPrefs = context.getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored list uses single-quoted JSON, which org.json accepts; in the six-entry
        // default, index 0 is the black color.
        String bgListString = this.backgroundPrefs.getString("bgList", "[{'type':'color', 'value':'#000000'}, {'type':'res', 'value':'" + ResourceMapping.ONE.name() + "'}, {'type':'res', 'value':'" + ResourceMapping.TWO.name() + "'}, {'type':'res', 'value':'" + ResourceMapping.THREE.name() + "'}, {'type':'res', 'value':'" + ResourceMapping.FOUR.name() + "'}, {'type':'res', 'value':'" + ResourceMapping.FIVE.name() + "'}]");
        try {
            JSONArray bgListJSON = new JSONArray(bgListString);
            this.backgrounds = new ArrayList<>();
            for (int i = 0; i < bgListJSON.length(); i++) {
                JSONObject bgJSON = bgListJSON.getJSONObject(i);
                this.backgrounds.add(new Background(bgJSON.getString("type"), bgJSON.getString("value")));
            }
            // The first entry starts out selected; after saveSelection that is the last chosen
            // background, because it was moved to index 0.
            this.backgrounds.get(0).selected = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.background_select_item, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder holder, int position) {
        Background background = this.backgrounds.get(position);
        // A fresh listener is bound on every bind, so it always refers to the Background now at
        // this position.
        holder.container.setOnClickListener(new BackgroundClickListener(this, background));
        switch (getItemViewType(position)) {
            case 0:
                // For res entries the value is an enum constant name, turned into a drawable id
                // through ResourceMapping.valueOf.
                RequestBuilder<Drawable> requestBuilder = Glide.with(holder.imageView).load(ResourceMapping.valueOf(this.backgrounds.get(position).value).getDrawableRes());
                // Glide loads at 200 pixels and center-crops, so thumbnails stay small whatever
                // the source size.
                requestBuilder.apply(RequestOptions.overrideOf(200));
                requestBuilder.apply(RequestOptions.centerCropTransform());
                requestBuilder.into(holder.imageView);
                break;
            case 1:
                // For uri entries the value string goes to Glide unchanged.
                RequestBuilder<Drawable> requestBuilder2 = Glide.with(holder.imageView).load(this.backgrounds.get(position).value);
                requestBuilder2.apply(RequestOptions.overrideOf(200));
                requestBuilder2.apply(RequestOptions.centerCropTransform());
                requestBuilder2.into(holder.imageView);
                break;
            case 2:
                // Color entries are parsed from a hex string such as #000000, and no image is
                // loaded.
                holder.imageView.setBackgroundColor(Color.parseColor(this.backgrounds.get(position).value));
                break;
        }
        if (background.selected) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.backgrounds.size();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        HashMap<String, Integer> types = new HashMap<>();
        types.put("res", 0);
        types.put("uri", 1);
        types.put("color", 2);
        // Only three types are mapped: res is 0, uri is 1 and color is 2, matching the cases in
        // onBindViewHolder; each entry's type must be one of them.
        return types.get(this.backgrounds.get(position).type).intValue();
    }

    void addBackground(Background bg) {
        // New backgrounds go to the front and become the selection at once.
        this.backgrounds.add(0, bg);
        selectBackground(bg);
    }

    void selectBackground(Background selBg) {
        // Every flag is cleared before one is set, so at most one entry is selected; then the
        // whole list is redrawn.
        Iterator<Background> it = this.backgrounds.iterator();
        while (it.hasNext()) {
            it.next().selected = false;
        }
        selBg.selected = true;
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected entry, or null when none is flagged.
     */
    Background getSelectedBackground() {
        for (Background b : this.backgrounds) {
            if (b.selected) {
                return b;
            }
        }
        return null;
    }

    String saveSelection() throws JSONException {
        Background selBg = getSelectedBackground();
        // Moving the selection to index 0 makes the constructor mark it selected on the next load.
        // Example: [black, ONE, TWO] with TWO chosen is saved as [TWO, black, ONE].
        this.backgrounds.remove(selBg);
        this.backgrounds.add(0, selBg);
        JSONArray arr = new JSONArray();
        for (Background b : this.backgrounds) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("type", b.type);
                obj.put("value", b.value);
                arr.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The front entry's JSON is the selection; it is stored as selected here and as bgConfig
        // in the default preferences.
        String selectionString = arr.getJSONObject(0).toString();
        SharedPreferences.Editor editor = this.backgroundPrefs.edit();
        editor.putString("bgList", arr.toString());
        editor.putString("selected", selectionString);
        editor.apply();
        // Writing bgConfig to the default preferences fires registered change listeners, such as
        // StarWallpaperConfigManager, which then reloads the config.
        this.defaultPrefs.edit().putString("bgConfig", selectionString).apply();
        return selectionString;
    }

    /**
     * Holds the item's root view, which takes the click, plus its thumbnail and its check mark.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageView imageView;
        View checkView;

        ViewHolder(ViewGroup v) {
            super(v);
            this.container = v;
            this.imageView = (ImageView) v.findViewById(R.id.imageView);
            this.checkView = v.findViewById(R.id.selectedCheck);
        }
    }

    /**
     * type is res, uri or color; value is, in the same order, an enum name, a URI string or a hex
     * color.
     */
    static class Background {
        String value;
        String type;
        boolean selected = false;

        Background(String t, String v) {
            this.type = t;
            this.value = v;
        }
    }

    /**
     * Maps names stored in the JSON list to bundled drawable ids; renaming a constant breaks lists
     * already saved under the old name.
     */
    enum ResourceMapping {
        ONE(R.drawable.a),
        TWO(R.drawable.b),
        THREE(R.drawable.c),
        FOUR(R.drawable.d),
        FIVE(R.drawable.e);

        private int drawableRes;

        private ResourceMapping(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        int getDrawableRes() {
            return this.drawableRes;
        }
    }
}
