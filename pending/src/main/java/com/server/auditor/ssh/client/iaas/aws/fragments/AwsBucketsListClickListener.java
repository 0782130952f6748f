/*
 * Forwards clicks from a view to AwsBucketsListScreen.InitViewCoroutine.onBackClick, passing along
 * the screen captured at construction and the clicked view unchanged.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.View;

public final class AwsBucketsListClickListener implements View.OnClickListener {

    public final AwsBucketsListScreen screen;

    public AwsBucketsListClickListener(AwsBucketsListScreen awsBucketsListScreen) {
        this.screen = awsBucketsListScreen;
    }

    @Override
    public final void onClick(View view) {
        AwsBucketsListScreen.InitViewCoroutine.onBackClick(this.screen, view);
    }
}
