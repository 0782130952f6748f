/*
 * Immutable value holder for a sync flag, a dot type string and a list of InAppMessageModel. Both
 * references are checked for null at construction. equals, hashCode and toString are built from
 * all three fields.
 */
package com.server.auditor.ssh.client.navigation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InAppMessageContainer {
    private final String dotType;
    private final List<InAppMessageModel> inAppMessages;
    private final boolean isSyncing;

    public InAppMessageContainer(boolean isSyncing, String dotType, List<InAppMessageModel> inAppMessages) {
        Intrinsics.checkNotNullParameter(dotType, "dotType");
        Intrinsics.checkNotNullParameter(inAppMessages, "inAppMessages");
        this.isSyncing = isSyncing;
        this.dotType = dotType;
        // The list is stored as passed and is not copied, so changes the caller makes to it later
        // show through getInAppMessages and affect equality and the hash.
        this.inAppMessages = inAppMessages;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppMessageContainer)) {
            return false;
        }
        InAppMessageContainer inAppMessageContainer = (InAppMessageContainer) obj;
        // The list comparison uses List.equals, which compares elements in order.
        if (this.isSyncing != inAppMessageContainer.isSyncing || !Intrinsics.areEqual((Object) this.dotType, (Object) inAppMessageContainer.dotType) || !Intrinsics.areEqual((Object) this.inAppMessages, (Object) inAppMessageContainer.inAppMessages)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int syncing = this.isSyncing ? 1 : 0;
        // The flag contributes 1 or 0. For example, a syncing container gives (31 + dotType hash)
        // * 31 + list hash, and a non-syncing one gives dotType hash * 31 + list hash.
        return ((syncing != 0 ? 1 : syncing) * 31 + this.dotType.hashCode()) * 31 + this.inAppMessages.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InAppMessageContainer(isSyncing=");
        sb.append(this.isSyncing);
        sb.append(", dotType=");
        sb.append(this.dotType);
        sb.append(", inAppMessages=");
        sb.append(this.inAppMessages);
        sb.append(")");
        return sb.toString();
    }

    public final String getDotType() {
        return this.dotType;
    }

    public final List<InAppMessageModel> getInAppMessages() {
        return this.inAppMessages;
    }

    public final boolean isSyncing() {
        return this.isSyncing;
    }
}
