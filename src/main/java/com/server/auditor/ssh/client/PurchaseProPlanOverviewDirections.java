/*
 * Builds the global navigation action that opens the pro plan overview. It holds a required
 * destinationAvoSource string and an optional requestSource in a map. The static factory creates
 * the action, setRequestSource can be chained afterward, and getArguments turns the map into the
 * Bundle that goes with getActionId. equals and hashCode cover both arguments and the action id.
 */
package com.server.auditor.ssh.client;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.models.navigation.ChoosePlanNavigationSource;

import java.io.Serializable;
import java.util.HashMap;

public class PurchaseProPlanOverviewDirections {
    public static ActionGlobalPurchaseProPlanOverview actionGlobalPurchaseProPlanOverview(String destinationAvoSource) {
        return new ActionGlobalPurchaseProPlanOverview(destinationAvoSource);
    }

    public static class ActionGlobalPurchaseProPlanOverview implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalPurchaseProPlanOverview(String destinationAvoSource) {
            // A null source throws here, so every constructed action holds a non-null
            // destinationAvoSource.
            if (destinationAvoSource != null) {
                this.arguments.put("destinationAvoSource", destinationAvoSource);
                return;
            }
            throw new IllegalArgumentException("Argument \"destinationAvoSource\" is marked as non-null but was passed a null value.");
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("destinationAvoSource")) {
                bundle.putString("destinationAvoSource", (String) this.arguments.get("destinationAvoSource"));
            }
            // An action whose requestSource was never set still writes that key, with a null
            // value, so the resulting Bundle always contains requestSource.
            if (this.arguments.containsKey("requestSource")) {
                ChoosePlanNavigationSource choosePlanNavigationSource = (ChoosePlanNavigationSource) this.arguments.get("requestSource");
                // The test is on the declared class, so every non-null value takes the same
                // branch; a null value always goes through putParcelable.
                if (Parcelable.class.isAssignableFrom(ChoosePlanNavigationSource.class) || choosePlanNavigationSource == null) {
                    bundle.putParcelable("requestSource", (Parcelable) Parcelable.class.cast(choosePlanNavigationSource));
                } else if (Serializable.class.isAssignableFrom(ChoosePlanNavigationSource.class)) {
                    bundle.putSerializable("requestSource", (Serializable) Serializable.class.cast(choosePlanNavigationSource));
                } else {
                    throw new UnsupportedOperationException(ChoosePlanNavigationSource.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putSerializable("requestSource", null);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_purchaseProPlanOverview;
        }

        public String getDestinationAvoSource() {
            return (String) this.arguments.get("destinationAvoSource");
        }

        public ChoosePlanNavigationSource getRequestSource() {
            return (ChoosePlanNavigationSource) this.arguments.get("requestSource");
        }

        /**
         * Returns this so calls can be chained. Passing null still marks the key present, which
         * equals treats as different from never calling this, even though getRequestSource returns
         * null in both cases.
         */
        public ActionGlobalPurchaseProPlanOverview setRequestSource(ChoosePlanNavigationSource choosePlanNavigationSource) {
            this.arguments.put("requestSource", choosePlanNavigationSource);
            return this;
        }

        @Override
        public int hashCode() {
            // With a null destination and a null request source, the result is ((0+31)*31+0)*31
            // plus the action id, that is 29791 plus the id.
            return ((((getDestinationAvoSource() != null ? getDestinationAvoSource().hashCode() : 0) + 31) * 31) + (getRequestSource() != null ? getRequestSource().hashCode() : 0)) * 31 + getActionId();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ActionGlobalPurchaseProPlanOverview.class != obj.getClass()) {
                return false;
            }
            ActionGlobalPurchaseProPlanOverview actionGlobalPurchaseProPlanOverview = (ActionGlobalPurchaseProPlanOverview) obj;
            if (this.arguments.containsKey("destinationAvoSource") != actionGlobalPurchaseProPlanOverview.arguments.containsKey("destinationAvoSource")) {
                return false;
            }
            if (getDestinationAvoSource() != null ? !getDestinationAvoSource().equals(actionGlobalPurchaseProPlanOverview.getDestinationAvoSource()) : actionGlobalPurchaseProPlanOverview.getDestinationAvoSource() != null) {
                return false;
            }
            // Key presence is compared separately from the value, because a stored null and a
            // missing key both read as null.
            if (this.arguments.containsKey("requestSource") != actionGlobalPurchaseProPlanOverview.arguments.containsKey("requestSource")) {
                return false;
            }
            if (getRequestSource() != null ? !getRequestSource().equals(actionGlobalPurchaseProPlanOverview.getRequestSource()) : actionGlobalPurchaseProPlanOverview.getRequestSource() != null) {
                return false;
            }
            return getActionId() == actionGlobalPurchaseProPlanOverview.getActionId();
        }

        @Override
        public String toString() {
            return "ActionGlobalPurchaseProPlanOverview(actionId=" + getActionId() + "){destinationAvoSource=" + getDestinationAvoSource() + ", requestSource=" + getRequestSource() + "}";
        }
    }
}
