package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;

/**
 * Screen shown to a team owner whose members still use the old encryption: go back, go on, or do
 * it later.
 */
public final class MultikeyClickListener extends Fragment implements CheckingSetupPresenter.ScreenContent {
    private CheckingSetupPresenter presenter;

    public MultikeyClickListener() {
        super(R.layout.new_crypto_multikey);
    }

    /** The three buttons of the screen, in their order on it. */
    public static final class Actions {
        private Actions() {
        }

        public static void first(MultikeyClickListener fragment, View view) {
            fragment.presenter.onBackPressed();
        }

        public static void second(MultikeyClickListener fragment, View view) {
            fragment.presenter.onProceedClick();
        }

        public static void third(MultikeyClickListener fragment, View view) {
            fragment.presenter.onDoItLaterClick();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        presenter = new ViewModelProvider(requireActivity()).get(NewCryptoViewModel.class);
        view.findViewById(R.id.back_button).setOnClickListener(new MultikeyFirstClickListener(this));
        view.findViewById(R.id.continue_button).setOnClickListener(new MultikeySecondClickListener(this));
        view.findViewById(R.id.do_it_later_button).setOnClickListener(new MultikeyThirdClickListener(this));
    }
}
