/*
 * Single container activity that picks a navigation destination from the launching intent's
 * action. Most actions make the target the start destination of the controller's current graph and
 * navigate to it with the intent extras. The single sign-on and rule-editing actions instead
 * inflate a separate graph, set its start destination and install it with setGraph. A null or
 * unrecognised action leaves the controller as the layout configured it, and the "extraTheme" int
 * extra can override the status bar style.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentNavigationContainerActivity extends TransparentStatusBarActivity {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Called before super.onCreate; tablets keep the orientation the system chooses.
     */
    private final void lockPortraitOnPhone() {
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected int getStatusBarStyle() {
        int statusBarStyle = super.getStatusBarStyle();
        Intent intent = getIntent();
        // Uses the caller's "extraTheme" int extra when present, otherwise the parent's style.
        return intent != null ? intent.getIntExtra("extraTheme", statusBarStyle) : statusBarStyle;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        lockPortraitOnPhone();
        super.onCreate(bundle);
        // The layout must be set before findNavController, which looks up the navigation host
        // inside main_content.
        setContentView(R.layout.fragment_container);
        String action = getIntent().getAction();
        Bundle extras = getIntent().getExtras();
        NavController controller = Navigation.findNavController(this, R.id.main_content);
        Intrinsics.checkNotNullExpressionValue(controller, "findNavController(this, R.id.main_content)");
        // Each case returns right after it sets up navigation, so a launch handles exactly one
        // action.
        if (action != null) {
            switch (action) {
                case "changePasswordFeature":
                    // The same pattern repeats in the cases below: the target becomes the graph's
                    // start destination and is then navigated to with the extras as its arguments.
                    controller.getGraph().setStartDestination(R.id.change_password_flow);
                    controller.navigate(R.id.change_password_flow, extras);
                    return;
                case "teamTrialViaSharingFeature":
                    controller.getGraph().setStartDestination(R.id.create_team_trial_flow);
                    controller.navigate(R.id.create_team_trial_flow, extras);
                    return;
                case "teamTrialInviteMembersFeature":
                    controller.getGraph().setStartDestination(R.id.teamTrialExpiresInviteColleagues);
                    // Unlike the other cases, this navigation passes no extras, so the destination
                    // gets no arguments from the intent.
                    controller.navigate(R.id.teamTrialExpiresInviteColleagues);
                    return;
                case "snippetSharingFeature":
                    controller.getGraph().setStartDestination(R.id.shareSnippets);
                    controller.navigate(R.id.shareSnippets, extras);
                    return;
                case "singleSignOnFlow": {
                    // Bundle.getInt returns 0 for a missing key, so extras without
                    // navigationStartDestination count as 0.
                    Integer startDestination = extras == null ? null : Integer.valueOf(extras.getInt("navigationStartDestination"));
                    NavGraph graph = controller.getNavInflater().inflate(R.navigation.single_sign_on_flow);
                    Intrinsics.checkNotNullExpressionValue(graph, "navController.navInflate…tion.single_sign_on_flow)");
                    int i = R.id.passphraseExplanation;
                    // Mapping: 0 starts at passphraseExplanation, 1 at singleSignOnSignIn, and any
                    // other value, or no extras at all, at the single_sign_on_flow id itself. For
                    // example, extras carrying navigationStartDestination = 1 start the graph at
                    // singleSignOnSignIn.
                    if (startDestination == null || startDestination.intValue() != 0) {
                        i = (startDestination == null || startDestination.intValue() != 1) ? R.id.single_sign_on_flow : R.id.singleSignOnSignIn;
                    }
                    graph.setStartDestination(i);
                    // setGraph replaces the controller's graph and opens the chosen start
                    // destination with the extras as its arguments.
                    controller.setGraph(graph, extras);
                    return;
                }
                case "teamTrialManagePlanFeature":
                    controller.getGraph().setStartDestination(R.id.teamTrialExpiresManagePlanFragment);
                    controller.navigate(R.id.teamTrialExpiresManagePlanFragment, extras);
                    return;
                case "packageSharingFeature":
                    controller.getGraph().setStartDestination(R.id.sharePackages);
                    controller.navigate(R.id.sharePackages, extras);
                    return;
                case "portForwardingWizardFeature":
                    controller.getGraph().setStartDestination(R.id.port_forwarding_wizard_flow);
                    controller.navigate(R.id.port_forwarding_wizard_flow, extras);
                    return;
                case "changeEmailFeature":
                    controller.getGraph().setStartDestination(R.id.change_email_flow);
                    controller.navigate(R.id.change_email_flow, extras);
                    return;
                case "teamSurveyFeature":
                    controller.getGraph().setStartDestination(R.id.teamSurveyFragment);
                    controller.navigate(R.id.teamSurveyFragment, extras);
                    return;
                case "multipleGroupSharingFeature":
                    controller.getGraph().setStartDestination(R.id.shareMultipleGroupsWithSearch);
                    controller.navigate(R.id.shareMultipleGroupsWithSearch, extras);
                    return;
                case "createDefaultSharedGroupFeature":
                    controller.getGraph().setStartDestination(R.id.createDefaultSharedGroupFragment);
                    controller.navigate(R.id.createDefaultSharedGroupFragment, extras);
                    return;
                case "teamTrialShareGroupFeature":
                    controller.getGraph().setStartDestination(R.id.teamTrialExpiresShareGroupFragment);
                    controller.navigate(R.id.teamTrialExpiresShareGroupFragment, extras);
                    return;
                case "portForwardingEditRule": {
                    // Reuses the port forwarding wizard graph with createRule as its start
                    // destination, installed through setGraph so the extras reach createRule as
                    // arguments.
                    NavGraph graph = controller.getNavInflater().inflate(R.navigation.port_forwarding_wizard_flow);
                    Intrinsics.checkNotNullExpressionValue(graph, "navController.navInflate…t_forwarding_wizard_flow)");
                    graph.setStartDestination(R.id.createRule);
                    controller.setGraph(graph, extras);
                    return;
                }
                default:
                    // Unknown actions end here without any navigation.
                    return;
            }
        }
    }
}
