/*
 * Value holder pairing an in-app message id with a non-null username. Equality and the hash both
 * use these two fields.
 */
package com.server.auditor.ssh.client.navigation;

import kotlin.jvm.internal.Intrinsics;

public final class InAppMessageAttributes {
    private final int messageId;
    private final String username;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppMessageAttributes)) {
            return false;
        }
        InAppMessageAttributes inAppMessageAttributes = (InAppMessageAttributes) obj;
        // Two instances are equal only when the ids match and the usernames are equal strings.
        if (this.messageId == inAppMessageAttributes.messageId && Intrinsics.areEqual((Object) this.username, (Object) inAppMessageAttributes.username)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, id 2 with username "a" (hash 97) gives 2 * 31 + 97 = 159.
        int i = this.messageId * 31;
        String str = this.username;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InAppMessageAttributes(id=");
        sb.append(this.messageId);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(")");
        return sb.toString();
    }

    public InAppMessageAttributes(int messageId, String username) {
        // A null username throws here, so every instance holds a non-null username.
        Intrinsics.checkNotNullParameter(username, "username");
        this.messageId = messageId;
        this.username = username;
    }

    public final int getMessageId() {
        return this.messageId;
    }

    public final String getUsername() {
        return this.username;
    }
}
