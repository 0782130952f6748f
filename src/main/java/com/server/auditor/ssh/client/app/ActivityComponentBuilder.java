package com.server.auditor.ssh.client.app;

/**
 * Builder of the application's activity component.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
