/*
 * Hosts the S3 bucket list as a child fragment inside its own s3_buckets_fragment layout.
 * Factory.newInstance stores the required bucket-selection listener on a new instance. Once the
 * view exists, onViewCreated replaces R.id.container with an AwsBucketsFragment built from that
 * listener. onCreate fetches the activity-scoped AwsCredentialsViewModel, and a supervisor job
 * lives until onDestroy cancels it.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment.BucketSelectionListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

public final class AwsBucketsListFragment extends Fragment {

    public static final Factory factory = new Factory(null);
    private AwsCredentialsViewModel viewModel;
    /**
     * Set only through setBucketChosenListener and passed to each AwsBucketsFragment that
     * showBucketsList creates. It stays null if the no-arg constructor is used on its own.
     */
    private BucketSelectionListener onBucketChosenListener;

    public static final void setBucketChosenListener(AwsBucketsListFragment fragment, BucketSelectionListener listener) {
        fragment.onBucketChosenListener = listener;
    }

    public AwsBucketsListFragment() {
    }

    /**
     * Replaces whatever R.id.container holds and commits. Any exception from the transaction is
     * caught and handed to Timber.e instead of propagating.
     */
    private void showBucketsList() {
        try {
            getChildFragmentManager().beginTransaction().replace(R.id.container, AwsBucketsFragment.Companion.newInstance(onBucketChosenListener)).commit();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity requireActivity = getActivity();
        // getActivity returns null when the fragment is not attached, and then viewModel stays
        // null. Because the provider is keyed on the activity, every fragment of that activity
        // gets the same AwsCredentialsViewModel instance.
        if (requireActivity != null) {
            viewModel = new ViewModelProvider(requireActivity).get(AwsCredentialsViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.s3_buckets_fragment, container, false);
        return view;
    }

    /**
     * SupervisorJob with no parent, so a failure in one of its children neither cancels the job
     * nor its other children. onDestroy cancels it with no cause.
     */
    private final CompletableJob job = SupervisorKt.SupervisorJob(null);

    @Override
    public void onDestroy() {
        job.cancel((java.util.concurrent.CancellationException) null);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after the layout is inflated, so R.id.container exists for the child transaction.
        // Each call replaces the child fragment that was there before.
        showBucketsList();
    }

    public static final class Factory {
        private Factory() {}

        public final AwsBucketsListFragment newInstance(BucketSelectionListener onBucketChosenListener) {
            // Rejects a null listener with Kotlin's null-check exception before any fragment is
            // created.
            Intrinsics.checkNotNullParameter(onBucketChosenListener, "onBucketChosenListener");
            AwsBucketsListFragment fragment = new AwsBucketsListFragment();
            AwsBucketsListFragment.setBucketChosenListener(fragment, onBucketChosenListener);

            return fragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
