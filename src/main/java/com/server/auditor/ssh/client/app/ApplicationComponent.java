/*
 * Builds the Hilt dependency graph as nested scopes: an application component that holds the
 * context module, a retained component for each retained activity lifecycle, an activity component
 * for each activity, and a view-model component for each SavedStateHandle. Each level is created
 * through a builder that rejects null input and refuses to build until its required value is set.
 * Inner classes reach outer state through the enclosing instance, so an activity component reads
 * the application module held by the outer component. The retained lifecycle object is created
 * lazily once per retained component and then returned on every later call.
 */
package com.server.auditor.ssh.client.app;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.server.auditor.ssh.client.fragments.userprofile.UserProfileActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import com.server.auditor.ssh.client.app.ActivityComponentBuilder;
import com.server.auditor.ssh.client.app.ActivityRetainedComponentBuilder;
import com.server.auditor.ssh.client.app.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ApplicationComponent extends ApplicationComponentBase {
    /**
     * Held here so that every nested activity component can supply the same Application from this
     * one module.
     */
    private final ApplicationContextModule applicationModule;

    public static final class ApplicationComponentBuilder {
        private ApplicationContextModule module;

        private ApplicationComponentBuilder() {
        }

        /**
         * Throws at once on null, so the later build check only catches a setter that was never
         * called.
         */
        public ApplicationComponentBuilder setApplicationModule(ApplicationContextModule applicationContextModule) {
            this.module = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public ApplicationComponentBase build() {
            // checkBuilderRequirement throws IllegalStateException when setApplicationModule was
            // never called.
            Preconditions.checkBuilderRequirement(this.module, ApplicationContextModule.class);
            return new ApplicationComponent(this.module);
        }
    }

    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    private ApplicationComponent(ApplicationContextModule applicationContextModule) {
        this.applicationModule = applicationContextModule;
    }

    @Override
    public void inject(TermiusApplication termiusApplication) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder on each call, so each retained component is a separate scope with
        // its own lazily created lifecycle.
        return new ActivityRetainedComponentBuilderImpl();
    }

    private final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private ActivityRetainedComponentBuilderImpl() {
        }

        @Override
        public ActivityRetainedComponentBase build() {
            return new ActivityRetainedComponentImpl();
        }
    }

    private final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
        /**
         * Starts as a MemoizedSentinel marker. Once it is replaced by the real lifecycle it never
         * reverts, which is what both instanceof checks below rely on.
         */
        private volatile Object lazyComponent = new MemoizedSentinel();

        // Double-checked lazy creation of the retained lifecycle
        private Object getLazyComponent() {
            // This first read takes no lock, so calls after creation skip locking, and the
            // volatile field makes the stored lifecycle visible to other threads.
            Object component = this.lazyComponent;
            if (component instanceof MemoizedSentinel) {
                // Locks on the sentinel itself, which every thread sees until it is replaced, so
                // concurrent first calls wait on one monitor.
                synchronized (component) {
                    // Reads the field again under the lock, because another thread may have
                    // finished creating the lifecycle while this one waited.
                    component = this.lazyComponent;
                    if (component instanceof MemoizedSentinel) {
                        component = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        // reentrantCheck stores the new object, but throws if creating it
                        // recursively set the field to a different instance.
                        this.lazyComponent = DoubleCheck.reentrantCheck(this.lazyComponent, component);
                    }
                }
            }
            return component;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each activity gets a fresh builder, and every activity component built from it
            // shares this retained component's lifecycle.
            return new ActivityComponentBuilderImpl();
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast holds because getLazyComponent only ever stores the instance made by the
            // lifecycle factory.
            return (ActivityRetainedLifecycle) getLazyComponent();
        }

        private final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
            private Activity activity;

            private ActivityComponentBuilderImpl() {
            }

            @Override
            public ActivityComponentBuilderImpl activity(Activity activity) {
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponentBase build() {
                // Throws IllegalStateException if activity(...) was not called before build.
                Preconditions.checkBuilderRequirement(this.activity, Activity.class);
                return new ActivityComponentImpl(this.activity);
            }
        }

        private final class ActivityComponentImpl extends ActivityComponentBase {
            private ActivityComponentImpl(Activity activity) {
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // Each call builds a new factory from three parts: the Application provided by the
                // outer module, an empty set of view-model keys, and a fresh view-model component
                // builder.
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(ApplicationComponent.this.applicationModule),
                        ImmutableSet.of(),
                        new ViewModelComponentBuilderImpl());
            }

            @Override
            public void inject(UserProfileActivity userProfileActivity) {
            }
        }

        private final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
            private SavedStateHandle savedStateHandle;

            private ViewModelComponentBuilderImpl() {
            }

            @Override
            public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
                this.savedStateHandle = Preconditions.checkNotNull(handle);
                return this;
            }

            @Override
            public ViewModelComponentBase build() {
                // Same rule as the other builders: savedStateHandle(...) must be called with a
                // non-null handle before build.
                Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
                return new ViewModelComponentImpl(this.savedStateHandle);
            }
        }

        private final class ViewModelComponentImpl extends ViewModelComponentBase {
            private ViewModelComponentImpl(SavedStateHandle handle) {
            }

            @Override
            public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                // Always empty, so a lookup by view-model key finds no provider in this component.
                return ImmutableMap.of();
            }
        }
    }
}
