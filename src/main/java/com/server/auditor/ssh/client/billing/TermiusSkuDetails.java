/*
 * Mirrors the JSON of one SKU's details as strings, with each field bound by @SerializedName to
 * its JSON key. The billing manager parses a SkuDetails object's original JSON into this type only
 * to read the formatted price through getPrice. equals and hashCode cover all nine fields
 * null-safely and agree with each other, and toString prints every field. All fields are final and
 * set once in a constructor.
 */
package com.server.auditor.ssh.client.billing;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable after construction, with getPrice as its only accessor.
 */
public final class TermiusSkuDetails {
    @SerializedName(value = "skuDetailsToken")
    private final String skuDetailsToken;

    @SerializedName(value = "productId")
    private final String productId;

    @SerializedName(value = "type")
    private final String type;

    /**
     * This is the price text exactly as it appears in the JSON. getPrice returns it unchanged, and
     * the manager shows an empty string in its place when this object is missing.
     */
    @SerializedName(value = "price")
    private final String price;

    /**
     * Kept as a String, so no arithmetic is done on it here. getPriceInfo reads the micros from
     * SkuDetails directly instead.
     */
    @SerializedName(value = "price_amount_micros")
    private final String priceAmountMicros;

    @SerializedName(value = "price_currency_code")
    private final String priceCurrencyCode;

    @SerializedName(value = "subscriptionPeriod")
    private final String subscriptionPeriod;

    @SerializedName(value = "title")
    private final String title;

    @SerializedName(value = "description")
    private final String description;

    public TermiusSkuDetails(String skuDetailsToken,
                             String productId,
                             String type,
                             String price,
                             String priceAmountMicros,
                             String priceCurrencyCode,
                             String subscriptionPeriod,
                             String title,
                             String description) {
        this.skuDetailsToken = skuDetailsToken;
        this.productId = productId;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.subscriptionPeriod = subscriptionPeriod;
        this.title = title;
        this.description = description;
    }

    /**
     * Each set bit in mask nulls one argument before delegating: 1 skuDetailsToken, 2 productId, 4
     * type, 8 price, 16 priceAmountMicros, 32 priceCurrencyCode, 64 subscriptionPeriod, 128 title,
     * 256 description. For example, mask 24 (8 + 16) nulls price and priceAmountMicros.
     */
    public TermiusSkuDetails(String skuDetailsToken,
                             String productId,
                             String type,
                             String price,
                             String priceAmountMicros,
                             String priceCurrencyCode,
                             String subscriptionPeriod,
                             String title,
                             String description,
                             int mask,
                             DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : skuDetailsToken,
                (mask & 2) != 0 ? null : productId,
                (mask & 4) != 0 ? null : type,
                (mask & 8) != 0 ? null : price,
                (mask & 16) != 0 ? null : priceAmountMicros,
                (mask & 32) != 0 ? null : priceCurrencyCode,
                (mask & 64) != 0 ? null : subscriptionPeriod,
                (mask & 128) != 0 ? null : title,
                (mask & 256) != 0 ? null : description);
    }

    /**
     * Returns null when the JSON had no "price" key. The manager passes that null through as its
     * own result.
     */
    public final String getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object obj) {
        // An object always equals itself, so no fields are compared in that case.
        if (this == obj) return true;
        if (!(obj instanceof TermiusSkuDetails)) return false;

        TermiusSkuDetails other = (TermiusSkuDetails) obj;

        // Intrinsics.areEqual treats two nulls as equal, so missing fields compare without
        // throwing. The first mismatch ends the comparison.
        if (!Intrinsics.areEqual(skuDetailsToken, other.skuDetailsToken)) return false;
        if (!Intrinsics.areEqual(productId, other.productId)) return false;
        if (!Intrinsics.areEqual(type, other.type)) return false;
        if (!Intrinsics.areEqual(price, other.price)) return false;
        if (!Intrinsics.areEqual(priceAmountMicros, other.priceAmountMicros)) return false;
        if (!Intrinsics.areEqual(priceCurrencyCode, other.priceCurrencyCode)) return false;
        if (!Intrinsics.areEqual(subscriptionPeriod, other.subscriptionPeriod)) return false;
        if (!Intrinsics.areEqual(title, other.title)) return false;
        if (!Intrinsics.areEqual(description, other.description)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0, and an all-null instance hashes to 0. Because the same
        // nine fields are used as in equals, equal instances share a hash code.
        int result = skuDetailsToken != null ? skuDetailsToken.hashCode() : 0;
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (priceAmountMicros != null ? priceAmountMicros.hashCode() : 0);
        result = 31 * result + (priceCurrencyCode != null ? priceCurrencyCode.hashCode() : 0);
        result = 31 * result + (subscriptionPeriod != null ? subscriptionPeriod.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all nine fields, with absent ones shown as null.
        return "TermiusSkuDetails(skuDetailsToken=" + skuDetailsToken +
                ", productId=" + productId +
                ", type=" + type +
                ", price=" + price +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode=" + priceCurrencyCode +
                ", subscriptionPeriod=" + subscriptionPeriod +
                ", title=" + title +
                ", description=" + description +
                ")";
    }


    public TermiusSkuDetails() {
        // Mask 511 sets all nine bits (1 + 2 + … + 256), so every field starts null. This also
        // gives Gson a constructor to call, which leaves keys absent from the JSON at null.
        this(null, null, null, null, null, null, null, null, null, 511, null);
    }


}
