package com.server.auditor.ssh.client.app;

/**
 * Builder of the application's retained component.
 */
public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
}
