package com.server.auditor.ssh.client.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.onboarding.WelcomeActivity;
import com.server.auditor.ssh.client.presenters.welcome.WelcomeScreenPresenter;

/**
 * Launcher. Keeps its first frame back until the route is chosen, then opens the welcome flow on a
 * first run or the main window otherwise, handing on the widget and shortcut extras.
 */
public final class SplashScreenActivity extends AppCompatActivity {

    /**
     * Result of the welcome flow when the user left it before finishing.
     */
    private static final int RESULT_NOT_INITIATED = 12;

    private static volatile boolean startupReady = false;

    private final ActivityResultLauncher<Intent> welcomeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onWelcomeResult);

    public static boolean onContentPreDraw() {
        return startupReady;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(SplashScreenPreDrawListener.INSTANCE);
        if (savedInstanceState != null) {
            // The welcome flow is already on its way; its result comes back to this instance.
            return;
        }
        boolean welcomeShown = AppSettings.getInstance().getSharedPreferences()
                .getBoolean(WelcomeScreenPresenter.flowName, false);
        startupReady = true;
        if (welcomeShown) {
            openMainWindow();
        } else {
            welcomeLauncher.launch(new Intent(this, WelcomeActivity.class));
        }
    }

    private void onWelcomeResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_NOT_INITIATED) {
            finish();
        } else {
            openMainWindow();
        }
    }

    private void openMainWindow() {
        Intent source = getIntent();
        Intent intent = new Intent(this, SshNavigationDrawerActivity.class);
        intent.setAction(source.getAction() != null ? source.getAction() : Intent.ACTION_MAIN);
        if (source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        startActivity(intent);
        finish();
    }
}
