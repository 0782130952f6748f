/*
 * An immutable pair of an email and a role, which Gson serializes under the JSON keys email and
 * role through the SerializedName annotations. The constructor rejects null for either field, so
 * equals, hashCode and toString use both fields without null checks.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import com.google.gson.annotations.SerializedName;

public final class InviteRequest {
    @SerializedName(alternate = {}, value = "email")
    private final String email;
    @SerializedName(alternate = {}, value = "role")
    private final String role;

    public InviteRequest(String email, String role) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(role, "role");
        this.email = email;
        this.role = role;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InviteRequest)) {
            return false;
        }
        InviteRequest inviteRequest = (InviteRequest) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.email, inviteRequest.email)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.role, inviteRequest.role);
    }

    @Override
    public int hashCode() {
        // Computes the email hash times 31 plus the role hash. Two requests with the same email
        // and role hash alike, consistent with equals.
        return (this.email.hashCode() * 31) + this.role.hashCode();
    }

    @Override
    public String toString() {
        return "InviteRequest(email=" + this.email + ", role=" + this.role + ')';
    }
}
