/*
 * Singleton no-argument function that, on each invoke, asks SyncServiceHelper whether the identity
 * is synced and returns that answer boxed.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import kotlin.jvm.functions.Function0;

public final class IdentitySyncedCheck implements Function0<Boolean> {
  public static final IdentitySyncedCheck INSTANCE = new IdentitySyncedCheck();

  private IdentitySyncedCheck() {
  }

  @Override
  public final Boolean invoke() {
    return SyncServiceHelper.isIdentitySynced();
  }
}
