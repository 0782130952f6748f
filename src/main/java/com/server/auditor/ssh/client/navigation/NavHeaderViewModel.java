/*
 * View model that holds one LiveData for the billing helper; the constructor sets its value to
 * null, so observers start from null until other code sets it.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.billing.SubscriptionBilling;

public class NavHeaderViewModel extends ViewModel {

    private MutableLiveData<SubscriptionBilling> mBillingHelperMutableLiveData = new MutableLiveData<>();

    public NavHeaderViewModel() {
        loadUsers();
    }

    private void loadUsers() {
        mBillingHelperMutableLiveData.setValue(null);
    }

    public MutableLiveData<SubscriptionBilling> getBillingHelperMutableLiveData() {
        return mBillingHelperMutableLiveData;
    }

}
