package com.server.auditor.ssh.client.fragments;

import android.app.Activity;
import android.view.View;

/**
 * Passes all eight bounds through unchanged. The activity and request code are fixed at
 * construction and are sent with every layout change.
 */
public final class ActivityLayoutChangeListener implements View.OnLayoutChangeListener {

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      this.owner.postColumnUpdate(this.activity, this.requestCode, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
   }

   public final Activity activity;
   public final AdaptiveGridController owner;
   public final int requestCode;

   public ActivityLayoutChangeListener(AdaptiveGridController owner, Activity activity, int requestCode) {
      this.owner = owner;
      this.activity = activity;
      this.requestCode = requestCode;
   }
}
