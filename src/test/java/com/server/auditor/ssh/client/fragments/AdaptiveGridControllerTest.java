/*
 * Checks that AdaptiveGridController gives a RecyclerView a grid whose column count follows the
 * list's measured width and the given column width. Its span lookup must let header rows take the
 * full width. The Rows adapter supplies one header and two plain rows.
 */
package com.server.auditor.ssh.client.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveGridControllerTest {

    /** A header row (negative view type) and then two plain rows. */
    private static final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header; its negative view type is what the controller is expected
            // to span across all columns.
            return position == 0 ? -1 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps a plain View.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Test
    public void theListGetsAsManyColumnsAsItsWidthHoldsAndHeadersSpanThemAll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(new Rows());
        activity.setContentView(list, new FrameLayout.LayoutParams(1000, 500));
        AdaptiveGridController controller = new AdaptiveGridController();
        controller.attachWithColumnWidth(activity, list, 300);

        // The list is measured and laid out at exactly 1000 by 500, then the looper runs so the
        // controller sees the width: 1000 / 300 rounds down to 3 columns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 500);
        shadowOf(Looper.getMainLooper()).idle();

        GridLayoutManager grid = controller.getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        // The header at position 0 spans all 3 columns, a plain row just 1.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
    }
}
