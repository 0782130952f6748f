package com.server.auditor.ssh.client.fragments;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * Puts a GridLayoutManager on a RecyclerView with a column count derived from its width. The
 * manager is rebuilt only when that width changes.
 */
public class AdaptiveGridController {

    private int lastWidth = 0;

    private View.OnLayoutChangeListener layoutChangeListener;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GridLayoutListener listener;

    public interface GridLayoutListener {
        void onLayoutManagerReady(GridLayoutManager manager);
    }

    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    void updateColumns(Activity activity, int dynamicColumnWidth) {
        applyColumns(activity, dynamicColumnWidth);
    }

    /**
     * Posted rather than run inside the layout callback, so the layout manager is replaced after
     * the current layout pass instead of during it.
     */
    void postColumnUpdate(@NonNull final Activity activity,
                                  final int dynamicColumnWidth,
                                  @NonNull View hostView, int left, int top, int right, int bottom,
                                  int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (recyclerView != null) {
            recyclerView.post(new ActivityLayoutRunnable(this, activity, dynamicColumnWidth));
        }
    }

    private void applyColumns(Activity activity, int dynamicColumnWidth) {
        if (recyclerView == null) {
            return;
        }
        int width = recyclerView.getWidth();
        // lastWidth is 0 at start and after detach, so the first non-zero width always builds a
        // grid. A width of 0 does nothing while lastWidth is 0.
        if (width == lastWidth) {
            return;
        }
        // Number of columns follows from the parent width and the column width, at least one
        int columnCount = width / dynamicColumnWidth;
        final int fullSpanSize = columnCount < 1 ? 1 : columnCount;
        layoutManager = new GridLayoutManager(activity, fullSpanSize);
        // Items with a negative view type take the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (recyclerView != null && recyclerView.getAdapter() != null &&
                        recyclerView.getAdapter().getItemCount() > position) {

                    int itemViewType = recyclerView.getAdapter().getItemViewType(position);
                    if (itemViewType < 0) {
                        return fullSpanSize;
                    } else {
                        return 1;
                    }

                }
                // Positions at or past the item count, or any position with no adapter, get span
                // 0.
                return 0;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Assumes an adapter is already set on the RecyclerView.
        recyclerView.getAdapter().notifyDataSetChanged();
        lastWidth = width;
        if (listener != null) {
            listener.onLayoutManagerReady(layoutManager);
        }
    }

    public void attach(Activity activity, @NonNull RecyclerView recyclerView) {
        attachWithColumnWidth(activity, recyclerView, activity.getResources().getDimensionPixelSize(R.dimen.host_column_width));
    }

    /**
     * No columns are applied until the first layout change is reported. dynamicColumnWidth is in
     * pixels and divides the width, so it must be non-zero.
     */
    public void attachWithColumnWidth(Activity activity, @NonNull RecyclerView recyclerView, int dynamicColumnWidth) {
        this.recyclerView = recyclerView;

        layoutChangeListener = new ActivityLayoutChangeListener(this, activity, dynamicColumnWidth);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    public void detach() {
        if (layoutChangeListener != null && recyclerView != null) {
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (layoutChangeListener != null) {
            layoutChangeListener = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        // Clearing lastWidth makes a later attach rebuild the grid even at the same width.
        lastWidth = 0;
    }

    public void setListener(GridLayoutListener listener) {
        this.listener = listener;
    }
}
