/*
 * Shows the offline error screen of the new-encryption flow and turns its two taps into presenter
 * calls. onCreateView inflates the layout. onViewCreated takes the activity-scoped
 * NewCryptoViewModel as the presenter and reports this view as created. initViews implements the
 * OfflineErrorView callback and attaches listeners to the close and retry controls. Close leads to
 * onCloseErrorScreen and retry to onEnableNewEncryptionClick, the same pair of calls the oops
 * error screen makes.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineErrorFragment extends Fragment implements CheckingSetupPresenter.OfflineErrorView {
    /**
     * Assigned in onViewCreated; a click handler reached before that throws
     * UninitializedPropertyAccessException.
     */
    private CheckingSetupPresenter presenter;

    private static final void handleCloseClick(OfflineErrorFragment offlineErrorFragment, View view) {
        Intrinsics.checkNotNullParameter(offlineErrorFragment, "this$0");
        CheckingSetupPresenter checkingSetupPresenter = offlineErrorFragment.presenter;
        if (checkingSetupPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            // The call above always throws, so this assignment never takes effect.
            checkingSetupPresenter = null;
        }
        checkingSetupPresenter.onCloseErrorScreen();
    }

    private static final void handleRetryClick(OfflineErrorFragment offlineErrorFragment, View view) {
        Intrinsics.checkNotNullParameter(offlineErrorFragment, "this$0");
        CheckingSetupPresenter checkingSetupPresenter = offlineErrorFragment.presenter;
        if (checkingSetupPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            checkingSetupPresenter = null;
        }
        // Retry has no method of its own and is routed to onEnableNewEncryptionClick.
        checkingSetupPresenter.onEnableNewEncryptionClick();
    }

    /**
     * Static entry points for the listener classes; each one only delegates to its private
     * handler.
     */
    public static void onRetryClick(OfflineErrorFragment offlineErrorFragment, View view) {
        handleRetryClick(offlineErrorFragment, view);
    }

    public static void onCloseClick(OfflineErrorFragment offlineErrorFragment, View view) {
        handleCloseClick(offlineErrorFragment, view);
    }

    @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.CheckingSetupPresenter.OfflineErrorView
    public void initViews() {
        // If getView is null, or the id is absent from the layout, the cast yields null and
        // setOnClickListener throws NullPointerException, so this must run while the view exists.
        View view = getView();
        ((AppCompatImageView) (view == null ? null : view.findViewById(ViewIds.close_button))).setOnClickListener(new OfflineErrorCloseClickListener(this));
        View view2 = getView();
        ((MaterialButton) (view2 != null ? view2.findViewById(ViewIds.retry_button) : null)).setOnClickListener(new OfflineErrorRetryClickListener(this));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.offline_error_fragment_layout, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // A ViewModelProvider keyed on the activity returns the same NewCryptoViewModel to every
        // fragment of that activity, so this screen shares presenter state with the rest of the
        // flow.
        CheckingSetupPresenter checkingSetupPresenter = new ViewModelProvider(requireActivity).get(NewCryptoViewModel.class);
        this.presenter = checkingSetupPresenter;
        if (checkingSetupPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            checkingSetupPresenter = null;
        }
        // The presenter is notified only after the presenter field is set, so any click handlers
        // it triggers can already find it.
        checkingSetupPresenter.onOfflineErrorViewCreated(this);
    }
}
