/*
 * Abstract type that merges the view-model component contract with Hilt's entry point for the
 * view-model provider map.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.app.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
