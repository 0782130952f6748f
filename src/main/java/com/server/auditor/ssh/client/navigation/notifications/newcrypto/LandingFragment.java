package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;

/**
 * First screen of the move to the new encryption: enable it now or later.
 */
public final class LandingFragment extends Fragment implements CheckingSetupPresenter.ScreenContent {
    private CheckingSetupPresenter presenter;

    public LandingFragment() {
        super(R.layout.new_crypto_landing);
    }

    public static void onEnableClick(LandingFragment fragment, View view) {
        fragment.presenter.onEnableNewEncryptionClick();
    }

    public static void onDoItLaterClick(LandingFragment fragment, View view) {
        fragment.presenter.onDoItLaterClick();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Scoped to the activity, so every screen of the flow shares one NewCryptoViewModel.
        presenter = new ViewModelProvider(requireActivity()).get(NewCryptoViewModel.class);
        view.findViewById(R.id.enable_button).setOnClickListener(new LandingEnableClickListener(this));
        view.findViewById(R.id.do_it_later_button).setOnClickListener(new LandingDoItLaterClickListener(this));
    }
}
