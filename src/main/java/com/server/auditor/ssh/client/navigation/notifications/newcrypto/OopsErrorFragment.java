/*
 * Shows the generic oops error screen of the new-encryption flow and maps its close and retry taps
 * to presenter calls. onCreateView inflates the layout. onViewCreated takes the activity-scoped
 * NewCryptoViewModel as the presenter and reports the view through onOopsErrorViewCreated.
 * initViews implements the OopsErrorView callback and wires close to onCloseErrorScreen and retry
 * to onEnableNewEncryptionClick, mirroring the offline error screen.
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

public final class OopsErrorFragment extends Fragment implements CheckingSetupPresenter.OopsErrorView {
    /**
     * Assigned in onViewCreated; a click arriving before then makes the handlers throw
     * UninitializedPropertyAccessException.
     */
    private CheckingSetupPresenter presenter;

    private static final void handleCloseClick(OopsErrorFragment oopsErrorFragment, View view) {
        Intrinsics.checkNotNullParameter(oopsErrorFragment, "this$0");
        CheckingSetupPresenter checkingSetupPresenter = oopsErrorFragment.presenter;
        if (checkingSetupPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            // The preceding call always throws, so this assignment is never reached.
            checkingSetupPresenter = null;
        }
        checkingSetupPresenter.onCloseErrorScreen();
    }

    private static final void handleRetryClick(OopsErrorFragment oopsErrorFragment, View view) {
        Intrinsics.checkNotNullParameter(oopsErrorFragment, "this$0");
        CheckingSetupPresenter checkingSetupPresenter = oopsErrorFragment.presenter;
        if (checkingSetupPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            checkingSetupPresenter = null;
        }
        // Retry is routed to onEnableNewEncryptionClick, the same call the offline error screen's
        // retry makes.
        checkingSetupPresenter.onEnableNewEncryptionClick();
    }

    /**
     * Static entry points invoked by OopsErrorCloseClickListener and OopsErrorRetryClickListener;
     * they delegate to the private handlers.
     */
    public static void onCloseClick(OopsErrorFragment oopsErrorFragment, View view) {
        handleCloseClick(oopsErrorFragment, view);
    }

    public static void onRetryClick(OopsErrorFragment oopsErrorFragment, View view) {
        handleRetryClick(oopsErrorFragment, view);
    }

    @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.CheckingSetupPresenter.OopsErrorView
    public void initViews() {
        // A null view or a missing id makes the cast target null, so setOnClickListener throws
        // NullPointerException; initViews must only run while the view is alive.
        View view = getView();
        ((AppCompatImageView) (view == null ? null : view.findViewById(ViewIds.close_button))).setOnClickListener(new OopsErrorCloseClickListener(this));
        View view2 = getView();
        ((MaterialButton) (view2 != null ? view2.findViewById(ViewIds.retry_button) : null)).setOnClickListener(new OopsErrorRetryClickListener(this));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.oops_error_fragment_layout, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Scoping the ViewModelProvider to the activity gives this fragment the same
        // NewCryptoViewModel instance as the other screens of the flow.
        CheckingSetupPresenter checkingSetupPresenter = new ViewModelProvider(requireActivity).get(NewCryptoViewModel.class);
        this.presenter = checkingSetupPresenter;
        if (checkingSetupPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            checkingSetupPresenter = null;
        }
        // This runs after the presenter field is assigned, so clicks triggered from the callback
        // already find a presenter.
        checkingSetupPresenter.onOopsErrorViewCreated(this);
    }
}
