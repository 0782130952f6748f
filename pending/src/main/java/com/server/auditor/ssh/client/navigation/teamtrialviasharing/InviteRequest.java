package com.server.auditor.ssh.client.navigation.teamtrialviasharing;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body for one invite. The serialized names fix the JSON keys, so renaming the fields leaves
 * the wire format unchanged.
 */
public final class InviteRequest {
    @SerializedName(alternate = {}, value = "email")
    private final String email;
    @SerializedName(alternate = {}, value = "role")
    private final String role;

    public InviteRequest(String email, String role) {
        z.n0.d.r_2.e(email, "email");
        z.n0.d.r_2.e(role, "role");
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
        if (!z.n0.d.r_2.a(this.email, inviteRequest.email)) {
            return false;
        }
        return z.n0.d.r_2.a(this.role, inviteRequest.role);
    }

    @Override
    public int hashCode() {
        // Uses both fields, as equals does, so equal requests always hash alike.
        return (this.email.hashCode() * 31) + this.role.hashCode();
    }

    @Override
    public String toString() {
        return "InviteRequest(email=" + this.email + ", role=" + this.role + ')';
    }
}
