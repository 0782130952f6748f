/*
 * Opens the chain-hosts editor inside a NavHostFragment added to a bare activity. The chain is
 * built from hosts stored through the app's database adapter, and the editor's lists are driven by
 * hand. Each RecyclerView is measured and laid out before its rows are touched, so that row views
 * exist to be clicked. Saving must finish the activity with result 2402 and the edited chain under
 * extraChainKey. The tests check which hosts remain after removals, and that leaving the host
 * picker with back does not add a host a second time.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.ChainHostEditArgs;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChainHostEditorTest {

    @Test
    public void removingAJumpHostAndSavingHandsBackTheShorterChain() {
        App app = App.getInstance();
        long first = app.getHostDBAdapter().add(new HostDBModel("jump1.example", "jump1", null, null, null, null));
        long second = app.getHostDBAdapter().add(new HostDBModel("jump2.example", "jump2", null, null, null, null));
        // 7 is the ssh config id, which saving must keep unchanged.
        ChainingHost chain = new ChainingHost(7L, new ArrayList<>(Arrays.asList(
                app.getHostDBRepository().getHost(first), app.getHostDBRepository().getHost(second))));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment navHost = openEditor(activity, chain);

        View editor = navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        RecyclerView list = editor.findViewById(R.id.chain_hosts_list);
        // measure(0, 0) passes unspecified specs; together with the fixed layout bounds, this
        // creates the row views that the clicks below need.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Removes jump1, the first row, which leaves jump2.
        list.getChildAt(0).findViewById(R.id.remove_host_button).performClick();
        editor.findViewById(R.id.action_bar_save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Saving sets result 2402, with the chain as a parcelable extra.
        assertEquals(2402, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        ChainingHost saved = result.getParcelableExtra("extraChainKey");
        assertEquals(1, saved.getHostList().size());
        assertEquals("jump2", saved.getHostList().get(0).getAlias());
        // The saved chain keeps the ssh config id it was opened with.
        assertEquals(Long.valueOf(7L), saved.getSshConfigId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removingTwoJumpHostsOneAfterTheOtherRemovesTheTappedOnes() {
        App app = App.getInstance();
        ArrayList<Host> hosts = new ArrayList<>();
        for (String alias : new String[]{"jump1", "jump2", "jump3"}) {
            hosts.add(app.getHostDBRepository().getHost(app.getHostDBAdapter().add(new HostDBModel(alias + ".example", alias, null, null, null, null))));
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment navHost = openEditor(activity, new ChainingHost(7L, hosts));

        View editor = navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        RecyclerView list = editor.findViewById(R.id.chain_hosts_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // findViewHolderForAdapterPosition looks rows up by adapter position rather than by child
        // order.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_host_button).performClick();
        // Laid out again so that the holder at position 0 is rebound after the first removal.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row that now comes first shows jump2.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_host_button).performClick();
        editor.findViewById(R.id.action_bar_save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ChainingHost saved = shadowOf(activity).getResultIntent().getParcelableExtra("extraChainKey");
        assertEquals(1, saved.getHostList().size());
        // Tapping position 0 twice removed jump1 and then jump2, so only jump3 is left.
        assertEquals("jump3", saved.getHostList().get(0).getAlias());
    }

    @Test
    public void goingBackFromTheHostListAfterAddingAHostDoesNotAddItAgain() {
        App app = App.getInstance();
        long first = app.getHostDBAdapter().add(new HostDBModel("jump1.example", "jump1", null, null, null, null));
        app.getHostDBAdapter().add(new HostDBModel("jump2.example", "jump2", null, null, null, null));
        // Only jump1 is in the chain; jump2 exists in the database so it can be picked.
        ChainingHost chain = new ChainingHost(7L, new ArrayList<>(Arrays.asList(app.getHostDBRepository().getHost(first))));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment navHost = openEditor(activity, chain);

        // Opens the host picker; the primary navigation fragment changes, so each later lookup
        // fetches it again.
        navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.add_host_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView hosts = navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler_view);
        hosts.measure(0, 0);
        hosts.layout(0, 0, 1000, 2000);
        // Taps the second row of the picker, after which the editor is on top again, as the next
        // lookup of the add button relies on.
        hosts.getChildAt(1).findViewById(R.id.clickable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the picker a second time, and then back leaves it without picking anything.
        navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.add_host_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.chain_hosts_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The original host plus the one picked makes two; going back must not add the picked host
        // again.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The chain editor of a group's ssh config, as the group editor opens it with the chain. */
    private static NavHostFragment openEditor(AppCompatActivity activity, ChainingHost chain) {
        NavHostFragment navHost = NavHostFragment.create(R.navigation.chain_hosts_flow, new ChainHostEditArgs.Builder()
                .setFinishChainHostNameKey("db").setChainingHost(chain).setChainingTypeKey("group").build().toBundle());
        // commitNow adds the host synchronously. Making it the primary navigation fragment lets
        // activity.onBackPressed pop its back stack, which the third test relies on.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return navHost;
    }
}
