/*
 * Holds one subscription purchase record, with each field bound by @SerializedName to the JSON key
 * of the same name. The billing manager builds instances with Gson from a purchase's JSON and then
 * reads only the purchase token. equals and hashCode both cover all eight fields and agree with
 * each other, and toString prints every field. Fields are final and are set once in a constructor.
 */
package com.server.auditor.ssh.client.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * There are no setters, so changing a purchase means building a new instance. Equal instances
 * always have equal hash codes because both methods use the same eight fields.
 */
public final class PurchaseInfo {

    @SerializedName(value = "orderId")
    private final String orderId;

    @SerializedName(value = "packageName")
    private final String packageName;

    @SerializedName(value = "productId")
    private final String productId;

    /**
     * Held as a long number, read as-is from the JSON. It stays 0 when the key is absent and the
     * no-argument constructor was used.
     */
    @SerializedName(value = "purchaseTime")
    private final long purchaseTime;

    /**
     * Also a long, compared and hashed exactly like purchaseTime.
     */
    @SerializedName(value = "purchaseState")
    private final long purchaseState;

    @SerializedName(value = "purchaseToken")
    private final String purchaseToken;

    @SerializedName(value = "autoRenewing")
    private final boolean autoRenewing;

    /**
     * Stays false when the JSON has no such key.
     */
    @SerializedName(value = "acknowledged")
    private final boolean acknowledged;

    public PurchaseInfo(String orderId,
                        String packageName,
                        String productId,
                        long purchaseTime,
                        long purchaseState,
                        String purchaseToken,
                        boolean autoRenewing,
                        boolean acknowledged) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.autoRenewing = autoRenewing;
        this.acknowledged = acknowledged;
    }

    /**
     * Each set bit in mask replaces one argument with its default before delegating: 1 orderId, 2
     * packageName, 4 productId, 8 purchaseTime, 16 purchaseState, 32 purchaseToken, 64
     * autoRenewing, 128 acknowledged. For example, mask 5 (1 + 4) nulls orderId and productId and
     * keeps the other six values.
     */
    public PurchaseInfo(String orderId,
                        String packageName,
                        String productId,
                        long purchaseTime,
                        long purchaseState,
                        String purchaseToken,
                        boolean autoRenewing,
                        boolean acknowledged,
                        int mask,
                        DefaultConstructorMarker defaultConstructorMarker) {

        this((mask & 1) != 0 ? null : orderId,
                (mask & 2) != 0 ? null : packageName,
                (mask & 4) != 0 ? null : productId,
                (mask & 8) != 0 ? 0L : purchaseTime,
                (mask & 16) != 0 ? 0L : purchaseState,
                (mask & 32) != 0 ? null : purchaseToken,
                (mask & 64) != 0 ? false : autoRenewing,
                (mask & 128) != 0 ? false : acknowledged);
    }

    /**
     * This is the only accessor, and the manager uses it to store the token in preferences and
     * send it to the subscription service. It returns null if the JSON had no purchaseToken key.
     */
    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // The identity check lets an object equal itself without comparing any fields.
        if (this == object) {
            return true;
        } else if (!(object instanceof PurchaseInfo)) {
            return false;
        } else {
            PurchaseInfo other = (PurchaseInfo) object;
            // Intrinsics.areEqual treats two nulls as equal and a null and a non-null as
            // different, so String fields that are missing from the JSON still compare without
            // throwing.
            if (!Intrinsics.areEqual(this.orderId, other.orderId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.productId, other.productId)) {
                return false;
            } else if (this.purchaseTime != other.purchaseTime) {
                return false;
            } else if (this.purchaseState != other.purchaseState) {
                return false;
            } else if (!Intrinsics.areEqual(this.purchaseToken, other.purchaseToken)) {
                return false;
            } else if (this.autoRenewing != other.autoRenewing) {
                return false;
            } else {
                return this.acknowledged == other.acknowledged;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses 31-based accumulation with 0 for null and 1 or 0 for booleans. An all-default
        // instance hashes to 0, because every part is 0.
        int result = this.orderId == null ? 0 : this.orderId.hashCode();
        result = result * 31 +
                (this.packageName == null ? 0 : this.packageName.hashCode());
        result = result * 31 +
                (this.productId == null ? 0 : this.productId.hashCode());
        result = result * 31 + Long.hashCode(this.purchaseTime);
        result = result * 31 + Long.hashCode(this.purchaseState);
        result = result * 31 +
                (this.purchaseToken == null ? 0 : this.purchaseToken.hashCode());
        result = result * 31 + (this.autoRenewing ? 1 : 0);
        return result * 31 + (this.acknowledged ? 1 : 0);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the purchase token in full along with the other fields.
        return "PurchaseInfo(orderId=" + this.orderId +
                ", packageName=" + this.packageName +
                ", productId=" + this.productId +
                ", purchaseTime=" + this.purchaseTime +
                ", purchaseState=" + this.purchaseState + ", purchaseToken="
                + this.purchaseToken + ", autoRenewing" + "=" + this.autoRenewing +
                ", acknowledged=" + this.acknowledged +
                ")";
    }

    /**
     * Mask 255 sets all eight low bits (1 + 2 + … + 128), so every field gets its default whatever
     * is passed. This also gives Gson a constructor to call before it fills fields from JSON,
     * which leaves absent keys at null, 0 or false.
     */
    public PurchaseInfo() {
        this(null,
                (String) null,
                (String) null,
                0L,
                0L,
                (String) null,
                false,
                false,
                255,
                null);
    }

}
