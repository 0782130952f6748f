package com.server.auditor.ssh.client.app;

/**
 * Builder of the application's view-model component.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
