/*
 * Long-click handler for the clickable area of a SwivelItemViewHolder row. touchPoint is the same
 * Point object that the holder's constructor gives to its TouchPointListener, so a long click
 * reports that shared position. The boolean from dispatchLongClick is returned as the handled
 * flag.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.graphics.Point;
import android.view.View;

import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;

public final class LongClickListener implements View.OnLongClickListener {

    public final SwivelItemViewHolder holder;
    public final ActionModeCallbackListener listener;
    public final Point touchPoint;
    public final View itemView;

    public LongClickListener(SwivelItemViewHolder holder, ActionModeCallbackListener listener, Point touchPoint, View itemView) {
        this.holder = holder;
        this.listener = listener;
        this.touchPoint = touchPoint;
        this.itemView = itemView;
    }

    @Override
    public final boolean onLongClick(View view) {
        return SwivelItemViewHolder.dispatchLongClick(holder, listener, touchPoint, itemView, view);
    }
}
