/*
 * List row of kind 0 that holds one tip title and compares, hashes and prints by that title alone.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TipContainer extends ListItem {
    private final String tipTitle;

    public TipContainer() {
        // Mask 1 sets bit 0, so this builds a tip with the built-in title and the null argument is
        // dropped.
        this(null, 1, null);
    }

    public TipContainer(String tipTitle) {
        super(0, null);
        // A null title throws here, which keeps tipTitle non-null so hashCode can call it without
        // a null check.
        Intrinsics.checkNotNullParameter(tipTitle, "tipTitle");
        this.tipTitle = tipTitle;
    }

    // Uses the default tip title when bit 0 of the mask is set.
    public TipContainer(String tipTitle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "Create a new package by typing the name" : tipTitle);
    }

    public final String getTipTitle() {
        return this.tipTitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TipContainer)) {
            return false;
        }
        return Intrinsics.areEqual(this.tipTitle, ((TipContainer) obj).tipTitle);
    }

    public int hashCode() {
        return this.tipTitle.hashCode();
    }

    public String toString() {
        return "TipContainer(tipTitle=" + this.tipTitle + ")";
    }
}
