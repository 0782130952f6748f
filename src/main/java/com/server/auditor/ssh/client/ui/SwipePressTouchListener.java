/*
 * Hands a view's touches to the swipe callback's press handler, together with the arguments of the
 * draw that revealed the row's buttons.
 */
package com.server.auditor.ssh.client.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list's touch listener once a row's buttons are revealed: the next press goes to the swipe
 * callback's dispatchDown.
 */
public final class SwipePressTouchListener implements View.OnTouchListener {
    /**
     * Final and set only by the constructor, so a touch after later draws still carries the
     * offsets and state captured here.
     */
    public final SwipeActionsCallback swipeActionsCallback;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float dX;
    public final float dY;
    public final int actionState;
    public final boolean isCurrentlyActive;

    public SwipePressTouchListener(SwipeActionsCallback swipeActionsCallback, Canvas canvas, RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        this.swipeActionsCallback = swipeActionsCallback;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrentlyActive = isCurrentlyActive;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The order matches dispatchDown, canvas first and dX after viewHolder, unlike
        // SwipeMoveTouchListener. dispatchDown's result becomes onTouch's, so returning true
        // consumes the press.
        return swipeActionsCallback.dispatchDown(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive, view, motionEvent);
    }
}
