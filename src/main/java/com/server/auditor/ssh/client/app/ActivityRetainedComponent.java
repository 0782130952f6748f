package com.server.auditor.ssh.client.app;

/**
 * Component that outlives configuration changes of an activity.
 */
public interface ActivityRetainedComponent extends dagger.hilt.android.components.ActivityRetainedComponent {
}
