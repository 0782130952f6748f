/*
 * Abstract type that merges the activity component contract, the user-profile injection contract
 * and Hilt's activity view-model entry point into one class for the activity-level implementation
 * to extend.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.fragments.userprofile.UserProfileComponent;

import com.server.auditor.ssh.client.app.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements UserProfileComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {
}
