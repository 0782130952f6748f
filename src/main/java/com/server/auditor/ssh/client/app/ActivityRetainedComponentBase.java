/*
 * Abstract type that combines the retained-activity component contract with Hilt's entry points
 * for building activity components and reaching the retained lifecycle, so one implementation
 * serves both lookups.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityRetainedComponentBase implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
