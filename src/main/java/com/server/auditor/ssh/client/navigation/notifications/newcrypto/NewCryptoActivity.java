package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;

/**
 * Screen of the move to the new encryption; the in-app message router and the notifications list
 * open it. It shows the flow's screens one at a time as NewCryptoViewModel's view stack asks.
 */
public final class NewCryptoActivity extends SshBaseFragmentActivity implements CheckingSetupPresenter.MainView {
    private CheckingSetupPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_crypto_activity);
        presenter = new ViewModelProvider(this).get(NewCryptoViewModel.class);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                presenter.onBackPressed();
            }
        });
        presenter.onMainViewCreated(this);
    }

    @Override
    public void showContent(CheckingSetupPresenter.ScreenContent content) {
        getSupportFragmentManager().beginTransaction().replace(R.id.new_crypto_content, (Fragment) content).commitAllowingStateLoss();
    }

    @Override
    public void exit() {
        setResult(RESULT_OK);
        finish();
    }
}
