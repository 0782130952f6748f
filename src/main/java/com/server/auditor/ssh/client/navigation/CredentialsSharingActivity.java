/*
 * Activity that hosts the credentials sharing navigation graph. onCreate requests portrait on
 * phones, inflates the layout, and binds the NavController of main_content to the
 * credentials_sharing graph with the intent extras as start arguments. It then styles the toolbar
 * and makes it the support action bar. The companion offers a static check of whether a
 * connection's group shares its credentials.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.utils.CredentialsSharingChecker;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.ToolbarTinter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CredentialsSharingActivity extends TransparentStatusBarActivity {
    public static final Companion Companion = new Companion(null);
    private NavController navController;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Null-tolerant: areEqual returns false for a null mode, so only the exact string
         * "credentials_sharing" counts.
         */
        public final boolean isCredentialsSharingFeature(String sharingMode) {
            return Intrinsics.areEqual("credentials_sharing", sharingMode);
        }

        /** True when the connection is a host whose group shares its credentials with the team. */
        public final boolean hasSharedCredentials(Connection connection) {
            // Non-host connections return false without consulting CredentialsSharingChecker; for
            // a host, the sharing mode is looked up from its group.
            return connection instanceof Host
                    && isCredentialsSharingFeature(new CredentialsSharingChecker().getSharingMode(((Host) connection).getGroup()));
        }
    }

    private final void lockPortraitOnPhone() {
        // Tablets keep whatever orientation the system chooses.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private final void setupToolbar() {
        int toolbarId = ViewIds.toolbar;
        // Tints the toolbar views with the colour resolved from the theme attribute
        // toolbarElementColor.
        ToolbarTinter.tintToolbarViews((Toolbar) findViewById(toolbarId), AppThemeUtils.resolveThemeAttrData(this, R.attr.toolbarElementColor));
        ((Toolbar) findViewById(toolbarId)).setTitle(getString(R.string.credentials_sharing_share_toolbar_title));
        ((Toolbar) findViewById(toolbarId)).setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_left_float_dark));
        // Registering the toolbar as the support action bar is what sends a tap on the back arrow
        // to onSupportNavigateUp.
        setSupportActionBar((Toolbar) findViewById(toolbarId));
    }

    /**
     * With the icon removed the toolbar shows no back arrow, so up navigation cannot be started
     * from it.
     */
    public final void clearNavigationIcon() {
        ((Toolbar) findViewById(ViewIds.toolbar)).setNavigationIcon((Drawable) null);
    }

    public final void setToolbarTitle(String titleText) {
        Intrinsics.checkNotNullParameter(titleText, "titleText");
        ((Toolbar) findViewById(ViewIds.toolbar)).setTitle(titleText);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Read before super.onCreate, then passed to setGraph as the arguments of the graph's
        // start destination.
        Bundle extras = getIntent().getExtras();
        lockPortraitOnPhone();
        super.onCreate(bundle);
        setContentView(R.layout.activity_credentials_sharing);
        NavController controller = Navigation.findNavController(this, R.id.main_content);
        Intrinsics.checkNotNullExpressionValue(controller, "findNavController(this, R.id.main_content)");
        this.navController = controller;
        // Kotlin lateinit access check; the controller was already verified non-null just above,
        // so this branch does not throw.
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            controller = null;
        }
        controller.setGraph(R.navigation.credentials_sharing, extras);
        setupToolbar();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button; returning true reports the event as
        // handled.
        onBackPressed();
        return true;
    }
}
