/*
 * Shows the welcome container layout, with orientation locked to portrait on phones and left
 * unspecified on tablets, as decided by the isTablet resource.
 */
package com.server.auditor.ssh.client.onboarding;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity;

public final class WelcomeActivity extends TransparentStatusBarActivity {


    @SuppressLint("SourceLockedOrientationActivity")
    private void lockOrientation() {
        Resources resources = getResources();
        boolean isTablet = resources.getBoolean(R.bool.isTablet);
        setRequestedOrientation(isTablet ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    protected int getStatusBarStyle() {
        // Style value passed to the base TransparentStatusBarActivity.
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        // The orientation request is made before super.onCreate and before the layout is set.
        lockOrientation();
        super.onCreate(savedInstance);
        setContentView(R.layout.welcome_activity_container);
    }
}
