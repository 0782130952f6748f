package com.server.auditor.ssh.client.billing;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by an activity's screens: set once a subscription is purchased.
 */
public class BillingStateViewModel extends ViewModel {
    private final MutableLiveData<Boolean> subscriptionPurchased = new MutableLiveData<>();

    public MutableLiveData<Boolean> getSubscriptionPurchased() {
        return subscriptionPurchased;
    }
}
