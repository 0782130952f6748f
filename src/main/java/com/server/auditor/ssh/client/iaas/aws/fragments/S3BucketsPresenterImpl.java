/*
 * Presenter for the S3 bucket list, held as a ViewModel. create attaches the view. onResume stores
 * the credentials and region and starts a load through the interactor, and onRefresh repeats that
 * load with the stored values. Results come back through the listener callbacks, which show
 * loading, the buckets, an empty state or an error. onCleared cancels the interactor.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class S3BucketsPresenterImpl extends ViewModel implements S3BucketsPresenter, AwsFragment.AwsFragmentListener {
    /**
     * The access key, secret key and region stay null until the first onResume; onRefresh uses
     * them only once all three are set.
     */
    private String accessKey;
    /**
     * Built with this presenter as its listener, so load results arrive through the callbacks
     * below.
     */
    private final AwsFragment s3BucketsInteractor = new AwsS3BucketsInteractorImpl(this);
    private String secretKey;
    private S3BucketsPresenter.S3BucketsView view;
    private String regionName;

    private final void refreshing(String accessKey, String secretKey, String regionName) {
        this.s3BucketsInteractor.loadBuckets(accessKey, secretKey, regionName);
    }

    /**
     * This must run before any callback, since each callback throws an uninitialized-property
     * exception while view is null.
     */
    @Override
    public void create(S3BucketsPresenter.S3BucketsView s3BucketsView) {
        Intrinsics.checkNotNullParameter(s3BucketsView, "view");
        this.view = s3BucketsView;
    }

    @Override
    public void onBucketsResponse(List<HostBucketWrapper> buckets) {
        Intrinsics.checkNotNullParameter(buckets, "buckets");
        S3BucketsPresenter.S3BucketsView s3BucketsView = null;
        // An empty result shows the empty state; any other size goes to showBuckets.
        if (buckets.isEmpty()) {
            S3BucketsPresenter.S3BucketsView s3BucketsView2 = this.view;
            if (s3BucketsView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            } else {
                s3BucketsView = s3BucketsView2;
            }
            s3BucketsView.showEmptyState();
            return;
        }
        S3BucketsPresenter.S3BucketsView s3BucketsView3 = this.view;
        if (s3BucketsView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        } else {
            s3BucketsView = s3BucketsView3;
        }
        s3BucketsView.showBuckets(buckets);
    }

    /**
     * The interactor's work is cancelled before the ViewModel is cleared.
     */
    @Override
    protected void onCleared() {
        this.s3BucketsInteractor.cancel();
        super.onCleared();
    }

    @Override
    public void onLoading() {
        S3BucketsPresenter.S3BucketsView s3BucketsView = this.view;
        if (s3BucketsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            s3BucketsView = null;
        }
        s3BucketsView.showLoading();
    }

    @Override
    public void onOfflineError() {
        S3BucketsPresenter.S3BucketsView s3BucketsView = this.view;
        S3BucketsPresenter.S3BucketsView s3BucketsView2 = null;
        if (s3BucketsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            s3BucketsView = null;
        }
        // The offline error is shown first, followed by the empty state.
        s3BucketsView.showOfflineError();
        S3BucketsPresenter.S3BucketsView s3BucketsView3 = this.view;
        if (s3BucketsView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        } else {
            s3BucketsView2 = s3BucketsView3;
        }
        s3BucketsView2.showEmptyState();
    }

    @Override
    public void onBucketsError() {
        S3BucketsPresenter.S3BucketsView s3BucketsView = this.view;
        if (s3BucketsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            s3BucketsView = null;
        }
        // Like the offline case, the error is shown and the list is left empty.
        s3BucketsView.showBucketsError();
        s3BucketsView.showEmptyState();
    }

    /**
     * Does nothing until onResume has stored all three values; after that it reloads with the
     * latest stored ones.
     */
    @Override
    public void onRefresh() {
        String accessKey = this.accessKey;
        String secretKey = this.secretKey;
        String regionName = this.regionName;
        if (accessKey != null && secretKey != null && regionName != null) {
            refreshing(accessKey, secretKey, regionName);
        }
    }

    /**
     * The values are stored before loading so that onRefresh can reuse them. Example:
     * onResume("A", "S", "us-east-1") followed by onRefresh() calls loadBuckets("A", "S",
     * "us-east-1") twice.
     */
    @Override
    public void onResume(String accessKey, String secretKey, String regionName) {
        Intrinsics.checkNotNullParameter(accessKey, "accessKey");
        Intrinsics.checkNotNullParameter(secretKey, "secretKey");
        Intrinsics.checkNotNullParameter(regionName, "regionName");
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.regionName = regionName;
        refreshing(accessKey, secretKey, regionName);
    }
}
