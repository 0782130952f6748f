/*
 * Holds the mutable state of the new-encryption flow: password bytes, a code, a strength flag and
 * a resend cool-down value. Gson field names are fixed by @SerializedName, so renaming a Java
 * field does not change the JSON keys. Equality and hashing cover all four fields. The no-argument
 * constructor gives an empty password array, an empty code, false and zero.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StateData {
    @SerializedName("password")
    private byte[] password;
    @SerializedName("code")
    private String code;
    @SerializedName("passwordIsStrengthEnough")
    private boolean passwordIsStrengthEnough;
    @SerializedName("resendCoolDownUntil")
    private long resendCoolDownUntil;

    public StateData() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every passed value is ignored and replaced by its
        // default.
        this(null, null, false, 0, 15, null);
    }

    public StateData(byte[] encodedPassword, String code, boolean passwordIsStrengthEnough, long resendCoolDownUntil) {
        // A null password or code is rejected with an exception here and in the setters.
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");
        Intrinsics.checkNotNullParameter(code, "code");
        this.password = encodedPassword;
        this.code = code;
        this.passwordIsStrengthEnough = passwordIsStrengthEnough;
        this.resendCoolDownUntil = resendCoolDownUntil;
    }

    public StateData(byte[] encodedPassword, String code, boolean passwordIsStrengthEnough, long resendCoolDownUntil, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit picks the default for one parameter in order. For example, mask 2 keeps
        // the given password, flag and cool-down but swaps the code for an empty one.
        this((mask & 1) != 0 ? new byte[0] : encodedPassword, (mask & 2) != 0 ? "" : code, (mask & 4) != 0 ? false : passwordIsStrengthEnough, (mask & 8) != 0 ? 0 : resendCoolDownUntil);
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this state.
     */
    public final byte[] getPassword() {
        return this.password;
    }

    public final boolean getPasswordIsStrengthEnough() {
        return this.passwordIsStrengthEnough;
    }

    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setPassword(byte[] password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setPasswordIsStrengthEnough(boolean value) {
        this.passwordIsStrengthEnough = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateData)) {
            return false;
        }
        StateData stateData = (StateData) obj;
        // Intrinsics.areEqual falls back to Object.equals, which compares byte arrays by
        // reference, not by contents.
        if (!Intrinsics.areEqual(this.password, stateData.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, stateData.code)) {
            return false;
        }
        if (this.passwordIsStrengthEnough != stateData.passwordIsStrengthEnough) {
            return false;
        }
        return this.resendCoolDownUntil == stateData.resendCoolDownUntil;
    }

    @Override
    public int hashCode() {
        // Example: password {2} hashes to 31+2 = 33; 33*31+97 for code a = 1120; 1120*31+1 for
        // true = 34721; 34721*31 = 1076351, plus Long.hashCode(5) gives 1076356.
        int hashCode = ((((Arrays.hashCode(this.password) * 31) + this.code.hashCode()) * 31) + (this.passwordIsStrengthEnough ? 1 : 0)) * 31;
        long resendCoolDown = this.resendCoolDownUntil;
        return hashCode + Long.hashCode(resendCoolDown);
    }

    @Override
    public String toString() {
        // Arrays.toString lists every password byte, for example [1, 2].
        return "StateData(encodedPassword=" + Arrays.toString(this.password) + ", code=" + this.code + ", passwordIsStrengthEnough=" + this.passwordIsStrengthEnough + ", resendCoolDownUntil=" + this.resendCoolDownUntil + ")";
    }
}
