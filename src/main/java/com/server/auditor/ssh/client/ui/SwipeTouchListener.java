/*
 * Forwards each touch event on the RecyclerView to SwipeActionsCallback.dispatchUp, together with
 * the canvas, the row and the draw parameters captured when onDown installed this listener.
 */
package com.server.auditor.ssh.client.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final Canvas canvas;
    public final float dY;
    public final int actionState;
    public final boolean isCurrentlyActive;
    public final RecyclerView.ViewHolder viewHolder;
    public final RecyclerView recyclerView;
    public final SwipeActionsCallback swipeActionsCallback;

    public SwipeTouchListener(SwipeActionsCallback swipeActionsCallback, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
        this.swipeActionsCallback = swipeActionsCallback;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // onUp consumes only ACTION_MOVE. For every other action false comes back, so the
        // RecyclerView's own handling still runs, and ACTION_UP also replaces this listener before
        // returning.
        return this.swipeActionsCallback.dispatchUp(this.canvas, this.recyclerView, this.viewHolder, this.dY, this.actionState, this.isCurrentlyActive, view, motionEvent);
    }
}
