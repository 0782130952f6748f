package com.server.auditor.ssh.client.app;

/**
 * Component of one view model.
 */
public interface ViewModelComponent extends dagger.hilt.android.components.ViewModelComponent {
}
