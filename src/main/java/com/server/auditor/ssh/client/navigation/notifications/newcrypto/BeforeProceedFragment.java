package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;

/**
 * Notice before the password step: the account's other devices must be updated to keep syncing.
 */
public final class BeforeProceedFragment extends Fragment implements CheckingSetupPresenter.ScreenContent {
    private CheckingSetupPresenter presenter;

    public BeforeProceedFragment() {
        super(R.layout.new_crypto_before_proceed);
    }

    public static void onBackClick(BeforeProceedFragment fragment, View view) {
        fragment.presenter.onBackPressed();
    }

    public static void onContinueClick(BeforeProceedFragment fragment, View view) {
        fragment.presenter.onContinueClick();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Scoped to the activity, so every screen of the flow shares one NewCryptoViewModel.
        presenter = new ViewModelProvider(requireActivity()).get(NewCryptoViewModel.class);
        view.findViewById(R.id.back_button).setOnClickListener(new BeforeProceedBackClickListener(this));
        view.findViewById(R.id.continue_button).setOnClickListener(new BeforeProceedContinueClickListener(this));
    }
}
