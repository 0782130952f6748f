/*
 * Base activity that wires Hilt dependency injection into UserProfileActivity. The constructor
 * registers a context-available listener whose callback calls inject(). inject() then asks the
 * lazily created ActivityComponentManager for the generated component, casts it to
 * UserProfileComponent and injects the activity. ViewModel creation also goes through Hilt,
 * because the default factory is wrapped by Hilt's activity factory.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseUserProfileActivity
extends TransparentStatusBarActivity
implements GeneratedComponentManager<Object> {
    /**
     * Created on first use by getComponentManager. It is volatile so the unlocked null check sees
     * a fully published manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject() so that repeated context-available callbacks inject only once.
     */
    private boolean injected = false;

    BaseUserProfileActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener(){

            @Override
            public void onContextAvailable(Context context) {
                BaseUserProfileActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from creating two managers.
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before the injection call, so a callback arriving while injection runs
        // does not start a second one.
        if (!this.injected) {
            this.injected = true;
            ((UserProfileComponent)this.generatedComponent()).inject(UnsafeCasts.<UserProfileActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

}
