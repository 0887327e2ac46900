/*
 * Drives BackgroundAdapter the way a RecyclerView does, creating and binding a holder for each
 * position. The selected row is found from the check mark's visibility. saveSelection stores the
 * list, so a second adapter built on the same context sees the saved order and selection. The
 * tests show view type 2 for the colour row, 1 for an added uri background and 0 for a stock
 * image.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** BackgroundAdapter's list: the stock backgrounds, one selection, and the stored order. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private BackgroundAdapter.ViewHolder bind(BackgroundAdapter adapter, int position) {
        // A plain FrameLayout is enough as parent; the view type is read per position so the
        // holder matches that row's kind.
        BackgroundAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** Binds every row as the grid does and gives the rows that show the check mark. */
    private List<Integer> checked(BackgroundAdapter adapter) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding every row, rather than reading adapter state, checks what the grid would
            // actually show.
            if (bind(adapter, i).checkView.getVisibility() == View.VISIBLE) {
                rows.add(i);
            }
        }
        return rows;
    }

    @Test
    public void defaultListIsBlackAndTheFiveImagesWithBlackSelected() {
        BackgroundAdapter adapter = new BackgroundAdapter(null, context);
        assertEquals(6, adapter.getItemCount());
        assertEquals("#000000", adapter.getSelectedBackground().value);
        assertEquals(2, adapter.getItemViewType(0));
        for (int i = 1; i < 6; i++) {
            assertEquals(0, adapter.getItemViewType(i));
        }
        assertEquals(Collections.singletonList(0), checked(adapter));
    }

    @Test
    public void oneSelectionAtATimeAndAnAddedOneIsStoredFirst() throws Exception {
        BackgroundAdapter adapter = new BackgroundAdapter(null, context);
        // Tapping row 3's container moves the single check mark there and clears it from row 0.
        bind(adapter, 3).container.performClick();
        assertEquals(Collections.singletonList(3), checked(adapter));
        // An added background goes to position 0 and becomes the selection, pushing the colour row
        // to position 1.
        adapter.addBackground(new BackgroundAdapter.Background("uri", "file:/a"));
        assertEquals(Collections.singletonList(0), checked(adapter));
        adapter.saveSelection();

        // Six stock rows plus the added one gives 7, and the saved list keeps the uri first and
        // selected.
        BackgroundAdapter reopened = new BackgroundAdapter(null, context);
        assertEquals(7, reopened.getItemCount());
        assertEquals("file:/a", reopened.getSelectedBackground().value);
        assertEquals(Arrays.asList(1, 2), Arrays.asList(reopened.getItemViewType(0), reopened.getItemViewType(1)));
    }
}
