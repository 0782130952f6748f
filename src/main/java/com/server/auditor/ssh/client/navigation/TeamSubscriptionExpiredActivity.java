/*
 * Full-screen notice shown when a team subscription has expired. On each resume it reads from
 * AppSettings whether the user owns the team, plus the owner's email and the team name, and fills
 * in the message and buttons to match. The public static handle methods are entry points that
 * forward to private handlers: a logout confirmation dialog, opening an account page in a browser,
 * and composing an email to the owner. Back closes the whole task rather than returning to earlier
 * screens.
 */
package com.server.auditor.ssh.client.navigation;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordNavigator;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public final class TeamSubscriptionExpiredActivity extends TransparentStatusBarActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Fallback for stored byte values that are null, so each new String call yields an empty
     * string instead of failing.
     */
    private static final byte[] emptyByteArray = new byte[0];

    /**
     * The logout button always gets the same listener; the action button's label and listener are
     * chosen by teamOwner, and both listeners are built with adminEmail.
     */
    private final void setupButtons(boolean teamOwner, String adminEmail, String username, String serverAddress) {
        ((MaterialButton) findViewById(ViewIds.logout_button))
                .setOnClickListener(new LogoutButtonClickListener(this));
        if (teamOwner) {
            ((MaterialButton) findViewById(ViewIds.action_button))
                    .setText(R.string.team_subscription_expired_admin_button);
            ((MaterialButton) findViewById(ViewIds.action_button))
                    .setOnClickListener(new OpenAccountClickListener(this, adminEmail));
        } else {
            ((MaterialButton) findViewById(ViewIds.action_button))
                    .setText(R.string.team_subscription_expired_member_button);
            ((MaterialButton) findViewById(ViewIds.action_button))
                    .setOnClickListener(new SendEmailClickListener(adminEmail, this));
        }
    }

    /**
     * One listener serves both dialog buttons, so onConfirmDialogClick tells them apart by the
     * button code it receives.
     */
    private static final void showConfirmDialog(TeamSubscriptionExpiredActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ConfirmDialogFactory confirmDialogFactory = new ConfirmDialogFactory(builder);
        LogoutDialogClickListener listener = new LogoutDialogClickListener(activity);
        confirmDialogFactory.buildLogoutDialog()
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create().show();
    }

    /**
     * Only the positive button logs out; the dialog is dismissed for either button.
     */
    private static final void onConfirmDialogClick(TeamSubscriptionExpiredActivity activity, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ChangePasswordNavigator.logout(activity);
        }

        dialogInterface.dismiss();
    }

    /**
     * Formats the account address from a string resource, using a base address and the owner's
     * email as arguments.
     */
    private static final void openAccountPage(TeamSubscriptionExpiredActivity activity, String teamOwner, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(teamOwner, "$teamOwner");
        String address = activity.getString(
                R.string.billing_address_with_email,
                "https://account.app.example/",
                teamOwner);
        Intrinsics.checkNotNullExpressionValue(address, "getString(\n             …amOwner\n                )");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(address));
        // Checking for a handling activity first avoids ActivityNotFoundException; without a
        // browser, the address is shown in a dialog instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(address)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    private static final void sendOwnerEmail(String teamOwner, TeamSubscriptionExpiredActivity activity, View v) {
        Intrinsics.checkNotNullParameter(teamOwner, "$teamOwner");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent sendTo = new Intent(Intent.ACTION_SENDTO);
        // Builds a mailto: URI from the owner's email, so the user's mail app opens with the owner
        // as recipient.
        sendTo.setData(Uri.parse(Intrinsics.stringPlus("mailto:", teamOwner)));
        try {
            activity.startActivity(sendTo);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.instance.logException(e);
        }
    }

    /**
     * Owners get a fixed message; members get a message formatted with the administrator string,
     * which onResume fills from the stored team name.
     */
    private final void setMessage(boolean teamOwner, String administrator) {
        if (teamOwner) {
            ((TextView) findViewById(ViewIds.team_subscription_expired_message))
                    .setText(getString(R.string.team_subscription_expired_admin_message));
        } else {
            ((TextView) findViewById(ViewIds.team_subscription_expired_message))
                    .setText(getString(R.string.team_subscription_expired_member_message, new Object[]{administrator}));
        }
    }

    public final static void handleConfirmDialogClick(TeamSubscriptionExpiredActivity activity, DialogInterface dialogInterface, int which) {
        onConfirmDialogClick(activity, dialogInterface, which);
    }

    public final static void handleSendEmailClick(String teamOwner, TeamSubscriptionExpiredActivity activity, View view) {
        sendOwnerEmail(teamOwner, activity, view);
    }

    public final static void handleOpenAccountClick(TeamSubscriptionExpiredActivity activity, String teamOwner, View view) {
        openAccountPage(activity, teamOwner, view);
    }

    public final static void handleShowDialogClick(TeamSubscriptionExpiredActivity activity, View view) {
        showConfirmDialog(activity, view);
    }

    /**
     * Phones are locked to portrait; when the isTablet resource is true, the orientation is left
     * free.
     */
    private final void lockOrientationForPhone() {
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Fixed at 1 instead of the theme mode, so the base class passes 1 to applyThemeMode and
     * getLightStatusBarFlag returns 0, which drops the light status bar flag whatever the user's
     * setting.
     */
    @Override
    protected int getStatusBarStyle() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and every activity below it in the task, so back cannot return to
        // screens behind this notice.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, which applies the theme and window
        // styling in the base class.
        lockOrientationForPhone();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_subscription_expired_activity_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are read on every resume rather than once in onCreate, so changes made while
        // paused are shown; a missing owner flag counts as false.
        boolean isTeamOwner = AppSettings.getInstance().getPreferences()
                .getBoolean("key_is_team_owner", false);
        byte[] adminEmailBytes = AppSettings.getInstance().getTeamOwner();
        String adminEmail = new String(adminEmailBytes != null ? adminEmailBytes : emptyByteArray,
                Charset.forName("UTF-8"));

        // Passing emptyByteArray as the default makes a missing entry decode to an empty string,
        // so no null check is needed here.
        byte[] usernameBytes = AppSettings.getInstance().getKeyValueStorage().getBytes("6170695F757365726E616D65", emptyByteArray);

        String username = new String(usernameBytes, Charset.forName("UTF-8"));
        byte[] serverAddressBytes = AppSettings.getInstance().getTeamName();
        String serverAddress = new String(serverAddressBytes != null ? serverAddressBytes : emptyByteArray,
                Charset.forName("UTF-8"));

        // The message must be set first; setupButtons then fills in the logout and action buttons.
        setMessage(isTeamOwner, serverAddress);
        setupButtons(isTeamOwner, adminEmail, username, serverAddress);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
