package com.server.auditor.ssh.client.app;

/**
 * Activity-level component of the application.
 */
public interface ActivityComponent extends dagger.hilt.android.components.ActivityComponent {
}
