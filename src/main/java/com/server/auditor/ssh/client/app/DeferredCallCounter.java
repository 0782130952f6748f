/*
 * Holds a pending-call count and an enabled flag. flushPending drains the count by calling
 * flushDeferredCall once per unit, so a count of 3 makes three calls and ends at 0, while a count
 * of zero or less makes none.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredCallCounter {
  private int count;
  private boolean enabled;

  public final int getCount() {
    return this.count;
  }

  public final void flushPending(AnalyticsTracker analyticsTracker) {
    Intrinsics.checkNotNullParameter(analyticsTracker, "instance");
    while (this.count > 0) {
      analyticsTracker.flushDeferredCall();
      this.count--;
    }
  }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
