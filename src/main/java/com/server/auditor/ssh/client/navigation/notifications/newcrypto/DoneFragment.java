package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;

/**
 * The account has moved to the new encryption.
 */
public final class DoneFragment extends Fragment implements CheckingSetupPresenter.ScreenContent {
    private CheckingSetupPresenter presenter;

    public DoneFragment() {
        super(R.layout.new_crypto_done);
    }

    public static void onDoneClick(DoneFragment fragment, View view) {
        fragment.presenter.onDoneClick();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Scoped to the activity, so every screen of the flow shares one NewCryptoViewModel.
        presenter = new ViewModelProvider(requireActivity()).get(NewCryptoViewModel.class);
        view.findViewById(R.id.done_button).setOnClickListener(new DoneClickListener(this));
    }
}
