package com.server.auditor.ssh.client.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single host activity whose navigation flow is chosen by the intent action.
 */
public final class FragmentNavigationContainerActivity extends TransparentStatusBarActivity {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final void lockPortraitOnPhone() {
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(1);
        }
    }

    @Override
    protected int getStatusBarStyle() {
        // An int "extraTheme" in the launch intent overrides the status bar style.
        int statusBarStyle = super.getStatusBarStyle();
        Intent intent = getIntent();
        return intent != null ? intent.getIntExtra("extraTheme", statusBarStyle) : statusBarStyle;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Phones are held in portrait before super.onCreate; tablets keep any orientation.
        lockPortraitOnPhone();
        super.onCreate(bundle);
        setContentView(R.layout.fragment_container);
        String action = getIntent().getAction();
        Bundle extras = getIntent().getExtras();
        NavController controller = Navigation.findNavController(this, R.id.main_content);
        Intrinsics.checkNotNullExpressionValue(controller, "findNavController(this, R.id.main_content)");
        // Every handled action sets up one flow and returns. A null or unknown action does nothing
        // further.
        if (action != null) {
            switch (action) {
                case "changePasswordFeature":
                    controller.j().L(R.id.change_password_flow);
                    controller.p(R.id.change_password_flow, extras);
                    return;
                case "teamTrialViaSharingFeature":
                    controller.j().L(R.id.create_team_trial_flow);
                    controller.p(R.id.create_team_trial_flow, extras);
                    return;
                case "teamTrialInviteMembersFeature":
                    controller.j().L(R.id.teamTrialExpiresInviteColleagues);
                    // Only this case does not pass the launch extras.
                    controller.o(R.id.teamTrialExpiresInviteColleagues);
                    return;
                case "snippetSharingFeature":
                    controller.j().L(R.id.shareSnippets);
                    controller.p(R.id.shareSnippets, extras);
                    return;
                case "singleSignOnFlow": {
                    // getInt returns 0 when the key is missing from non-null extras, so that case
                    // opens passphraseExplanation. A value of 1 opens singleSignOnSignIn. Any
                    // other value, or no extras, starts at single_sign_on_flow.
                    Integer startDestination = extras == null ? null : Integer.valueOf(extras.getInt("navigationStartDestination"));
                    NavGraph graph = controller.k().inflate(R.navigation.single_sign_on_flow);
                    Intrinsics.checkNotNullExpressionValue(graph, "navController.navInflate…tion.single_sign_on_flow)");
                    int i = R.id.passphraseExplanation;
                    if (startDestination == null || startDestination.intValue() != 0) {
                        i = (startDestination == null || startDestination.intValue() != 1) ? R.id.single_sign_on_flow : R.id.singleSignOnSignIn;
                    }
                    graph.L(i);
                    // The inflated graph replaces the current one, with the extras as its
                    // arguments.
                    controller.setGraph(graph, extras);
                    return;
                }
                case "teamTrialManagePlanFeature":
                    controller.j().L(R.id.teamTrialExpiresManagePlanFragment);
                    controller.p(R.id.teamTrialExpiresManagePlanFragment, extras);
                    return;
                case "packageSharingFeature":
                    controller.j().L(R.id.sharePackages);
                    controller.p(R.id.sharePackages, extras);
                    return;
                case "portForwardingWizardFeature":
                    controller.j().L(R.id.port_forwarding_wizard_flow);
                    controller.p(R.id.port_forwarding_wizard_flow, extras);
                    return;
                case "changeEmailFeature":
                    controller.j().L(R.id.change_email_flow);
                    controller.p(R.id.change_email_flow, extras);
                    return;
                case "teamSurveyFeature":
                    controller.j().L(R.id.teamSurveyFragment);
                    controller.p(R.id.teamSurveyFragment, extras);
                    return;
                case "multipleGroupSharingFeature":
                    controller.j().L(R.id.shareMultipleGroupsWithSearch);
                    controller.p(R.id.shareMultipleGroupsWithSearch, extras);
                    return;
                case "createDefaultSharedGroupFeature":
                    controller.j().L(R.id.createDefaultSharedGroupFragment);
                    controller.p(R.id.createDefaultSharedGroupFragment, extras);
                    return;
                case "teamTrialShareGroupFeature":
                    controller.j().L(R.id.teamTrialExpiresShareGroupFragment);
                    controller.p(R.id.teamTrialExpiresShareGroupFragment, extras);
                    return;
                case "portForwardingEditRule": {
                    // Editing a rule reuses the wizard graph but starts at createRule.
                    NavGraph graph = controller.k().inflate(R.navigation.port_forwarding_wizard_flow);
                    Intrinsics.checkNotNullExpressionValue(graph, "navController.navInflate…t_forwarding_wizard_flow)");
                    graph.L(R.id.createRule);
                    controller.setGraph(graph, extras);
                    return;
                }
                default:
                    return;
            }
        }
    }
}
