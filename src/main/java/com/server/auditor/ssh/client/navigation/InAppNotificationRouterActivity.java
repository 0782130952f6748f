/*
 * Base activity that routes in-app notifications. onCreate observes the notifications of an
 * activity-scoped InAppNotificationRouterViewModel, and each delivered list is passed message by
 * message to an InAppNotificationController. The controller is built lazily on first use by the
 * overridable createController. That controller pairs a repository over the analytics tracker with
 * the forced-action id store, which is also fetched lazily from the service locator.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.repositories.InAppMessageRepository;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class InAppNotificationRouterActivity extends AppCompatActivity
{
    private final Lazy controller$delegate;
    private InAppNotificationRouterViewModel notificationsPresenter;
    private final Lazy model$delegate;
    
    public InAppNotificationRouterActivity() {
        super();
        // NONE skips locking on both lazy values, so each must be first read on a single thread.
        final LazyThreadSafetyMode none = LazyThreadSafetyMode.NONE;
        this.model$delegate = LazyKt.lazy(none, PresenterInitializer.INSTANCE);
        this.controller$delegate = LazyKt.lazy(none, new Function0<InAppNotificationController>() {
            @Override
            public InAppNotificationController invoke() {
                return InAppNotificationRouterActivity.this.createController();
            }
        });
    }
    
    /**
     * Routes each message in list order through the controller. An empty list routes nothing, and
     * a null list throws NullPointerException.
     */
    public static void deliverMessages(final InAppNotificationRouterActivity activity, final List list) {
        forwardMessages$deliverMessages(activity, list);
    }
    
    private static final void forwardMessages$deliverMessages(final InAppNotificationRouterActivity inAppNotificationRouterActivity, final List<InAppMessageModel> list) {
        Intrinsics.checkNotNullParameter(inAppNotificationRouterActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "inAppMessages");
        for (final InAppMessageModel notification : list) {
            inAppNotificationRouterActivity.getController().routeMessage(notification);
        }
    }
    
    private final InAppNotificationController getController() {
        return (InAppNotificationController) this.controller$delegate.getValue();
    }
    
    private final ForcedActionIdsStore getModel() {
        return (ForcedActionIdsStore) this.model$delegate.getValue();
    }
    
    /**
     * Subclasses may override this to supply another controller. The lazy controller calls it
     * once, on the first getController call, which also triggers the lazy store lookup.
     */
    public InAppNotificationController createController() {
        final AnalyticsTracker instance = AnalyticsTracker.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        final InAppMessageRepository inAppMessageRepository = new InAppMessageRepository(instance);
        final ForcedActionIdsStore forcedActionIdsStore = this.getModel();
        return new InAppNotificationController(this, inAppMessageRepository, forcedActionIdsStore);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // ViewModelProvider(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        this.notificationsPresenter = new ViewModelProvider(this).get(InAppNotificationRouterViewModel.class);
        InAppNotificationRouterViewModel notificationsPresenter;
        if ((notificationsPresenter = this.notificationsPresenter) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationsPresenter");
            notificationsPresenter = null;
        }
        // Observation is tied to this activity's lifecycle, so updates stop once it is destroyed.
        notificationsPresenter.getNotifications().observe(this, new InAppNotificationObserver(this));
    }
}
