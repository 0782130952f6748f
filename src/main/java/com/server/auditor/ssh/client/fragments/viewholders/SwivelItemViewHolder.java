/*
 * Base holder for rows that have a swivel check view and a clickable area, with subclasses drawing
 * the item in bindItem. The constructor wires up three routes: swivel clicks, plain taps and long
 * presses, each reached through a small listener class and a public static dispatch method. Each
 * route reads the adapter position at event time and gives the interaction listener a way to act
 * on the row. The click routes hand over callbacks that can later set this row's swivel check.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView;

public abstract class SwivelItemViewHolder<T> extends BindableViewHolder<T> {

    public SwivelItemViewHolder(final View itemView, final ActionModeCallbackListener onItemInteractListener) {
        super(itemView);
        // The layout must contain both swivel_check and clickable_layout, because setting a
        // listener on a missing view throws during construction.
        SwivelCheckView swivelView = (SwivelCheckView) itemView.findViewById(ViewIds.swivel_check);
        swivelView.setOnClickListener(new ClickListener(this, onItemInteractListener, itemView));
        View clickable = itemView.findViewById(R.id.clickable_layout);
        // Holds the last touch-down position so a long click can report where it happened
        final Point touchPoint = new Point(0, 0);
        clickable.setOnTouchListener(new TouchPointListener(touchPoint));
        clickable.setOnClickListener(new TouchClickListener(this, onItemInteractListener, itemView));
        // One Point exists per holder, so a recycled holder keeps the last press from its earlier
        // item until a new touch-down.
        clickable.setOnLongClickListener(new LongClickListener(this, onItemInteractListener, touchPoint, itemView));
    }

    private static final void onSwivelClick(SwivelItemViewHolder viewHolder, ActionModeCallbackListener onItemInteractListener, View itemView, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition >= 0) {
            // A new CheckedAlternateListener is built on each click, tied to this row's view, so
            // its receiver can later set this row's swivel check.
            onItemInteractListener.onSwivelClick(adapterPosition, new CheckedAlternateListener(itemView));
        }
    }

    private static final boolean recordTouchPoint(Point point, View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN updates the point, which keeps where the press started; for example, a
        // down at 12.7, 40.2 stores 12, 40 because the casts drop the fractions.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            point.set((int) motionEvent.getX(), (int) motionEvent.getY());
        }
        // Returning false leaves the event unconsumed, so the view still runs its own click and
        // long-click detection.
        return false;
    }

    private static final void onItemClick(SwivelItemViewHolder viewHolder, ActionModeCallbackListener onItemInteractListener, View itemView, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // Negative values from getAdapterPosition() are dropped and no callback is made.
        if (adapterPosition >= 0) {
            onItemInteractListener.onItemClick(adapterPosition, new ImmediateCheckListener(itemView));
        }
    }

    private static final boolean onLayoutLongClick(SwivelItemViewHolder viewHolder, ActionModeCallbackListener onItemInteractListener, Point touchPoint, View itemView, View view) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // Only NO_POSITION blocks the long click, and any other value is passed on. Returning false tells
        // the view the long click was not handled.
        return adapterPosition != RecyclerView.NO_POSITION && onItemInteractListener.onItemLongClick(adapterPosition, touchPoint, new ViewAnimationListener(itemView));
    }

    // Entry points for the listener classes, which cannot reach the private handlers
    public static boolean dispatchTouch(Point point, View view, MotionEvent motionEvent) {
        return recordTouchPoint(point, view, motionEvent);
    }

    public static void dispatchItemClick(SwivelItemViewHolder viewHolder, ActionModeCallbackListener onItemInteractListener, View itemView, View view) {
        onItemClick(viewHolder, onItemInteractListener, itemView, view);
    }

    public static void dispatchCheckedThird(View itemView, boolean checked, long itemId) {
        setCheckedThird(itemView, checked, itemId);
    }

    public static void dispatchCheckedSecond(View itemView, boolean checked, long itemId) {
        setCheckedSecond(itemView, checked, itemId);
    }

    public static void dispatchCheckedFirst(View itemView, boolean checked, long itemId) {
        setCheckedFirst(itemView, checked, itemId);
    }

    public static boolean dispatchLongClick(SwivelItemViewHolder viewHolder, ActionModeCallbackListener onItemInteractListener, Point touchPoint, View itemView, View view) {
        return onLayoutLongClick(viewHolder, onItemInteractListener, touchPoint, itemView, view);
    }

    public static void dispatchSwivelClick(SwivelItemViewHolder viewHolder, ActionModeCallbackListener onItemInteractListener, View itemView, View view) {
        onSwivelClick(viewHolder, onItemInteractListener, itemView, view);
    }

    /**
     * The three setChecked methods do the same thing: each finds the swivel check, sets it and
     * ignores itemId. They differ only in which dispatch method reaches them.
     */
    private static final void setCheckedFirst(View itemView, boolean checked, long itemId) {
        SwivelCheckView swivelView = (SwivelCheckView) itemView.findViewById(ViewIds.swivel_check);
        swivelView.setChecked(checked);
    }

    private static final void setCheckedSecond(View itemView, boolean checked, long itemId) {
        SwivelCheckView swivelView = (SwivelCheckView) itemView.findViewById(ViewIds.swivel_check);
        swivelView.setChecked(checked);
    }

    private static final void setCheckedThird(View itemView, boolean checked, long itemId) {
        SwivelCheckView swivelView = (SwivelCheckView) itemView.findViewById(ViewIds.swivel_check);
        swivelView.setChecked(checked);
    }

    @Override
    public void bind(T item, boolean checked) {
        bindItem(item, checked);
        SwivelCheckView swivelView = (SwivelCheckView) itemView.findViewById(ViewIds.swivel_check);
        // This runs after bindItem, so the state passed in overrides anything bindItem did to the
        // swivel check.
        swivelView.setChecked(checked, false);
    }

    /**
     * Subclasses draw the item's own content here, and bind then sets the swivel check.
     */
    protected abstract void bindItem(T item, boolean checked);
}
