/*
 * Holds one row of an invite list: a numeric item id, a progress type code, an email and an
 * optional message. The progress type and the message can change after construction. Equality and
 * hashing use all four fields, so changing either mutable field also changes how the item compares
 * and hashes.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

public final class InviteMemberItem {
    private long itemId;
    private int progressType;
    /**
     * hashCode calls hashCode on this field without a null check, so it is expected to be
     * non-null; message, by contrast, is null-checked.
     */
    private String email;
    private String message;

    public InviteMemberItem(long itemId, int progressType, String email, String message) {
        this.itemId = itemId;
        this.progressType = progressType;
        this.email = email;
        this.message = message;
    }

    public final String getEmail() {
        return this.email;
    }

    public final long getItemId() {
        return this.itemId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getProgressType() {
        return this.progressType;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InviteMemberItem)) {
            return false;
        }
        InviteMemberItem inviteMemberItem = (InviteMemberItem) obj;
        if (this.itemId != inviteMemberItem.itemId) {
            return false;
        }
        if (this.progressType != inviteMemberItem.progressType) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals, so two null emails or two null messages count
        // as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.email, inviteMemberItem.email)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, inviteMemberItem.message)) {
            return false;
        }
        return true;
    }

    public final void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public int hashCode() {
        return (((((Long.hashCode(this.itemId) * 31) + Integer.hashCode(this.progressType)) * 31) + this.email.hashCode()) * 31) + (this.message == null ? 0 : this.message.hashCode());
    }

    public String toString() {
        return "InviteMemberItem(itemId=" + this.itemId + ", progressType=" + this.progressType + ", email=" + this.email + ", message=" + this.message + ")";
    }
}
