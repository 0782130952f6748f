/*
 * Routes lifecycle events to a KeyboardInteractiveRequestViewManager: ON_RESUME calls resume,
 * ON_PAUSE calls pause, and every other event is ignored. Calls flagged onAny return at once
 * without touching the receiver.
 */
package com.valmenex.termius.libtermius.wrappers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for KeyboardInteractiveRequestViewManager.
 */
public class KeyboardInteractiveRequestViewManager_LifecycleAdapter implements GeneratedAdapter {
  final KeyboardInteractiveRequestViewManager mReceiver;

  KeyboardInteractiveRequestViewManager_LifecycleAdapter(
      KeyboardInteractiveRequestViewManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is present, the call runs only if approveCall allows it, which keeps one
      // method from running twice for the same event. Without a logger, the call always runs.
      if (!hasLogger || logger.approveCall("resume", 1)) {
        mReceiver.resume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("pause", 1)) {
        mReceiver.pause();
      }
      return;
    }
  }
}
