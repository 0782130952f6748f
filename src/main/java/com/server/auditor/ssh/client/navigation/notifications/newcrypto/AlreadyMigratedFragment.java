package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;

/**
 * The account already uses the new encryption.
 */
public final class AlreadyMigratedFragment extends Fragment implements CheckingSetupPresenter.ScreenContent {
    private CheckingSetupPresenter presenter;

    public AlreadyMigratedFragment() {
        super(R.layout.new_crypto_already_migrated);
    }

    public static void onDoneClick(AlreadyMigratedFragment fragment, View view) {
        fragment.presenter.onDoneClick();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Scoped to the activity, so every screen of the flow shares one NewCryptoViewModel.
        presenter = new ViewModelProvider(requireActivity()).get(NewCryptoViewModel.class);
        view.findViewById(R.id.done_button).setOnClickListener(new AlreadyMigratedClickListener(this));
    }
}
