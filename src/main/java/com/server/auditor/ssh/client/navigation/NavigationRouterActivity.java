package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.server.auditor.ssh.client.R;

/**
 * Opens the flow that its intent action names: the backup and sync flow or its devices screen,
 * the plan overview for a purchase, or the keep-biometric-keys step of a logout. The launch
 * extras become the flow's arguments.
 */
public final class NavigationRouterActivity extends TransparentStatusBarActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.navigation_router_activity);
        NavController controller = Navigation.findNavController(this, R.id.main_content);
        NavGraph graph = controller.getNavInflater().inflate(R.navigation.navigation_router);
        String action = String.valueOf(getIntent().getAction());
        switch (action) {
            case "backupAndSyncFlow":
                break;
            case "backUpAndSyncDevicesScreen":
                graph = controller.getNavInflater().inflate(R.navigation.back_up_and_sync_flow);
                graph.setStartDestination(R.id.backUpAndSyncDevicesScreen);
                break;
            case "purchasePlanOverviewFlow":
                graph.setStartDestination(R.id.purchasePlanOverview);
                break;
            case "keepBiometricKeysOnLogoutFeature":
                graph.setStartDestination(R.id.keepBiometricKeysAfterLogout);
                break;
            default:
                finish();
                return;
        }
        controller.setGraph(graph, getIntent().getExtras());
    }
}
