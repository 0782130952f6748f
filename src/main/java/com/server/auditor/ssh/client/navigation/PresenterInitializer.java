/*
 * Stateless singleton supplier that gives the activity's lazy model value the navigation store
 * from the service locator, fetching it on each invoke.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.app.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PresenterInitializer extends Lambda<ForcedActionIdsStore> implements Function0<ForcedActionIdsStore>
{
    public static final PresenterInitializer INSTANCE;
    
    static {
        INSTANCE = new PresenterInitializer();
    }
    
    PresenterInitializer() {
        super(0);
    }
    
    @Override
    public final ForcedActionIdsStore invoke() {
        return ServiceLocator.instance.getNavigationStore();
    }
}
