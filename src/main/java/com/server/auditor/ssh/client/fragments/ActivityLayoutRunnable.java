package com.server.auditor.ssh.client.fragments;

import android.app.Activity;

/**
 * The activity and request code are fixed when this is built. Every run uses those values and
 * keeps the activity referenced.
 */
public final class ActivityLayoutRunnable implements Runnable {

   @Override
   public final void run() {
      this.owner.updateColumns(this.activity, this.requestCode);
   }

   public final Activity activity;
   public final AdaptiveGridController owner;
   public final int requestCode;

   public ActivityLayoutRunnable(AdaptiveGridController owner, Activity activity, int requestCode) {
      this.owner = owner;
      this.activity = activity;
      this.requestCode = requestCode;
   }
}
