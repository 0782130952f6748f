/*
 * LiveData observer that casts each value to String and passes it, with the stored fragment, to
 * AwsBucketsFragment.invokeBucketNameChanged.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

public final class BucketNameObserver implements Observer {
    public final AwsBucketsFragment fragment;

    public BucketNameObserver(AwsBucketsFragment awsBucketsFragment) {
        this.fragment = awsBucketsFragment;
    }

    @Override
    public final void onChanged(Object value) {
        AwsBucketsFragment.invokeBucketNameChanged(this.fragment, (String) value);
    }
}
