/*
 * Connects the application to Hilt. The application owns a component manager that builds the
 * application component through the supplier, using this application as the context module.
 * generatedComponent delegates to that manager, and onCreate uses the result to inject the app.
 */
package com.server.auditor.ssh.client.app;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class GeneratedApplication extends MultiDexApplication implements GeneratedComponentManager {
    /**
     * The supplier runs when the manager first needs the component, and the manager then keeps
     * that instance.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return ApplicationComponent.builder().setApplicationModule(new ApplicationContextModule(GeneratedApplication.this)).build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    /**
     * The unsafe cast assumes the concrete application is a TermiusApplication. Injection runs
     * before super.onCreate, so the component exists before the base class starts up.
     */
    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).inject((TermiusApplication) UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }
}
