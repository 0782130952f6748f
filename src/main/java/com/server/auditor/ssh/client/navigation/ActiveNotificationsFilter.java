/*
 * Keeps only the in-app messages whose getForceToDoAction() is true, in their original order, and
 * returns them as a new list, which is empty when none match; any input that is not an
 * InAppMessageContainer fails its cast.
 */
package com.server.auditor.ssh.client.navigation;

import java.util.ArrayList;
import java.util.Collection;

public final class ActiveNotificationsFilter<I, O> implements androidx.arch.core.util.Function {
    @Override
    public final Object apply(Object notificationsList) {
        Iterable messages = ((InAppMessageContainer) notificationsList).getInAppMessages();
        Collection destinationCollection = new ArrayList();
        for (Object element : messages) {
            Object notification;
            Object it = notification = element;
            if (((InAppMessageModel) notification).getForceToDoAction())
                destinationCollection.add(it);
        }
        return destinationCollection;
    }
}
