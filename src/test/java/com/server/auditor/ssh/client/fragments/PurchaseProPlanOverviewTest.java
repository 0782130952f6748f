/*
 * Robolectric test that starts the router activity with the plan-overview flow action and the
 * logout-screen argument, then runs the main looper until the screen settles. It then checks the
 * yearly price, the feature list's row count and the comparison card, and that the back button
 * finishes the activity. open() builds the launch intent and the test runs every lookup on the
 * activity it returns.
 */
package com.server.auditor.ssh.client.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseProPlanOverviewTest {

    /** Opens the plan overview as the logout screen does: the router activity's purchase flow. */
    private static NavigationRouterActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationRouterActivity.class);
        intent.setAction("purchasePlanOverviewFlow");
        // The argument is packed by the generated args builder into a bundle and merged into the
        // intent's extras, where the destination reads it.
        intent.putExtras(new PurchaseProPlanOverviewArgs.Builder("LOGOUT_SCREEN").build().toBundle());
        NavigationRouterActivity activity = Robolectric.buildActivity(NavigationRouterActivity.class, intent).setup().get();
        // Idling runs the navigation and fragment work posted during setup, so the views below
        // exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theOverviewShowsPricesAndTheFeatureTableAndItsBackButtonClosesIt() {
        NavigationRouterActivity activity = open();

        View footer = activity.findViewById(R.id.footer_card);
        String yearly = ((TextView) footer.findViewById(R.id.buy_yearly_button)).getText().toString();
        // The price text is also passed as the failure message, so a mismatch shows what the
        // button actually says.
        assertTrue(yearly, yearly.contains("99.99"));
        // Two sections of four features each, every section with its header row.
        RecyclerView features = activity.findViewById(R.id.feature_list);
        // 2 sections × (1 header + 4 features) = 10 adapter items.
        assertEquals(10, features.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feature_comparing_card).getVisibility());

        activity.findViewById(R.id.action_bar_back_button).performClick();
        // The back handling runs on the looper, so it is drained before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
