/*
 * Activity that shows the update screen by pointing the navigation graph at the update fragment.
 * It locks phones to portrait and ignores the back button.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfoActivity extends TransparentStatusBarActivity {
    private final void lockOrientationForPhone() {
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lockOrientationForPhone();
        // Applies the stored theme mode before super.onCreate; the base class applies the same
        // value again, since getStatusBarStyle is not overridden here.
        AppThemeUtils.applyThemeMode(this, AppSettings.getInstance().getThemeMode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);

        NavController navController = Navigation.findNavController(this, R.id.main_content);
        Intrinsics.checkNotNullExpressionValue(
                navController,
                "findNavController(this, R.id.main_content)");

        // Making the update fragment the start destination and then navigating to it leaves it as
        // the base of the back stack.
        navController.getGraph().setStartDestination(R.id.updateTheAppFragment);
        navController.navigate(R.id.updateTheAppFragment);
    }
}
