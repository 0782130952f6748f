/*
 * On each click, passes the Function0 callback fixed at construction and the clicked view to
 * ProPlanAdapter.PlanViewHolder.onPlanButtonClick; the listener holds no other state.
 */
package com.server.auditor.ssh.client.ui;

import android.view.View;

public final class ProPlanClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function0 callback;

    public ProPlanClickListener(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProPlanAdapter.PlanViewHolder.onPlanButtonClick(this.callback, view);
    }
}
