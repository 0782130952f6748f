/*
 * Carries the arguments of a navigation destination in a map keyed by argument name and converts
 * them to and from a Bundle. destinationAvoSource is required and non-null; requestSource is
 * optional and may hold null. fromBundle checks and reads a Bundle, Builder starts from the
 * required string, and toBundle writes both keys back. equals compares which keys are present as
 * well as their values, while hashCode uses only the values.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.navigation.ChoosePlanNavigationSource;

import java.io.Serializable;
import java.util.HashMap;

public class PurchaseProPlanOverviewArgs implements NavArgs {
    /**
     * Whether a key is present counts, not just its value: equals compares containsKey for both
     * keys.
     */
    private final HashMap arguments = new HashMap();

    private PurchaseProPlanOverviewArgs() {
    }

    private PurchaseProPlanOverviewArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * Throws IllegalArgumentException when destinationAvoSource is missing or null; a missing
     * requestSource is stored as an explicit null, so the key is present afterwards.
     */
    public static PurchaseProPlanOverviewArgs fromBundle(Bundle bundle) {
        PurchaseProPlanOverviewArgs purchaseProPlanOverviewArgs = new PurchaseProPlanOverviewArgs();
        // The class loader lets the Bundle unmarshal a Parcelable or Serializable requestSource.
        bundle.setClassLoader(PurchaseProPlanOverviewArgs.class.getClassLoader());
        if (bundle.containsKey("destinationAvoSource")) {
            String string = bundle.getString("destinationAvoSource");
            if (string != null) {
                purchaseProPlanOverviewArgs.arguments.put("destinationAvoSource", string);
                if (!bundle.containsKey("requestSource")) {
                    purchaseProPlanOverviewArgs.arguments.put("requestSource", null);
                } else if (Parcelable.class.isAssignableFrom(ChoosePlanNavigationSource.class) || Serializable.class.isAssignableFrom(ChoosePlanNavigationSource.class)) {
                    purchaseProPlanOverviewArgs.arguments.put("requestSource", (ChoosePlanNavigationSource) bundle.get("requestSource"));
                } else {
                    throw new UnsupportedOperationException(ChoosePlanNavigationSource.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                return purchaseProPlanOverviewArgs;
            }
            throw new IllegalArgumentException("Argument \"destinationAvoSource\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"destinationAvoSource\" is missing and does not have an android:defaultValue");
    }

    public String getDestinationAvoSource() {
        return (String) this.arguments.get("destinationAvoSource");
    }

    public ChoosePlanNavigationSource getRequestSource() {
        return (ChoosePlanNavigationSource) arguments.get("requestSource");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("destinationAvoSource")) {
            bundle.putString("destinationAvoSource", (String) this.arguments.get("destinationAvoSource"));
        }
        if (this.arguments.containsKey("requestSource")) {
            ChoosePlanNavigationSource requestSource = (ChoosePlanNavigationSource) this.arguments.get("requestSource");
            // A null requestSource takes this branch whatever the class implements, because
            // casting null succeeds and puts a null entry.
            if (Parcelable.class.isAssignableFrom(ChoosePlanNavigationSource.class) || requestSource == null) {
                bundle.putParcelable("requestSource", (Parcelable) Parcelable.class.cast(requestSource));
            } else if (Serializable.class.isAssignableFrom(ChoosePlanNavigationSource.class)) {
                bundle.putSerializable("requestSource", (Serializable) Serializable.class.cast(requestSource));
            } else {
                throw new UnsupportedOperationException(ChoosePlanNavigationSource.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent requestSource still writes the key with null, so reading the Bundle back
            // with fromBundle gives the key present with a null value.
            bundle.putSerializable("requestSource", null);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PurchaseProPlanOverviewArgs.class == obj.getClass()) {
            PurchaseProPlanOverviewArgs purchaseProPlanOverviewArgs = (PurchaseProPlanOverviewArgs) obj;
            // Two instances whose maps differ only in having a key, with a null value in one, are
            // unequal.
            if (this.arguments.containsKey("destinationAvoSource") != purchaseProPlanOverviewArgs.arguments.containsKey("destinationAvoSource")) {
                return false;
            }
            if (getDestinationAvoSource() != null ? !getDestinationAvoSource().equals(purchaseProPlanOverviewArgs.getDestinationAvoSource()) : purchaseProPlanOverviewArgs.getDestinationAvoSource() != null) {
                return false;
            }
            if (this.arguments.containsKey("requestSource") != purchaseProPlanOverviewArgs.arguments.containsKey("requestSource")) {
                return false;
            }
            // If this side is non-null and equal the result is true; if this side is null, the
            // result is true only when the other side is null too.
            if (getRequestSource() != null && !getRequestSource().equals(purchaseProPlanOverviewArgs.getRequestSource()))
                return false;
            if (getRequestSource() != null || purchaseProPlanOverviewArgs.getRequestSource() == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computed as 31 * (hash(destination) + 31) + hash(request), with 0 for a null value; when
        // both are null the result is 961.
        return (31 * ((getDestinationAvoSource() != null ? getDestinationAvoSource().hashCode() : 0) + 31)) + (getRequestSource() != null ? getRequestSource().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PurchaseProPlanOverviewArgs{destinationAvoSource=" + getDestinationAvoSource() + ", requestSource=" + getRequestSource() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Only destinationAvoSource is put, so built arguments have no requestSource key; toBundle
         * still writes it as null.
         */
        public Builder(String str) {
            if (str != null) {
                this.arguments.put("destinationAvoSource", str);
                return;
            }
            throw new IllegalArgumentException("Argument \"destinationAvoSource\" is marked as non-null but was passed a null value.");
        }

        public PurchaseProPlanOverviewArgs build() {
            // The builder's entries are copied into the new instance's own map with putAll.
            return new PurchaseProPlanOverviewArgs(this.arguments);
        }
    }
}
