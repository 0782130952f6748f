/*
 * Passes a view's touch events back to the swipe callback, together with the arguments of the draw
 * in which the listener was made.
 */
package com.server.auditor.ssh.client.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's touch listener while no row's buttons are revealed: each touch goes to the swipe
 * callback's dispatchMove, with the row's offset first.
 */
public final class SwipeMoveTouchListener implements View.OnTouchListener {
    /**
     * Copied once in the constructor, so every later touch is handled with that draw's offsets and
     * state, not with newer ones.
     */
    public final SwipeActionsCallback swipeActionsCallback;
    public final float dX;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float dY;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public SwipeMoveTouchListener(SwipeActionsCallback swipeActionsCallback, float dX, Canvas canvas, RecyclerView recyclerView,
                                       RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive) {
        this.swipeActionsCallback = swipeActionsCallback;
        this.dX = dX;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // dX goes before canvas here but after viewHolder in dispatchDown; both offsets are
        // floats, so a swapped order still compiles. The callback's boolean is returned unchanged
        // and decides whether the touch is consumed.
        return swipeActionsCallback.dispatchMove(dX, canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, view, motionEvent);
    }
}
