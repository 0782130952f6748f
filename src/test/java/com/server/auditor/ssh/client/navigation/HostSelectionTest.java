/*
 * Builds a one-host chain and opens the chain-hosts navigation graph in a bare activity, passing
 * the chain as its arguments. The add button leads from the chain editor to host selection. The
 * selection must not offer the host already in the chain. The tapped host is appended, so the
 * editor's list grows to two. Both lists are measured and laid out by hand so that child views
 * exist before getChildAt reads them.
 */
package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.ChainHostEditArgs;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HostSelectionTest {

    @Test
    public void addingAHostToAChainOffersOnlyHostsNotInItAndAppendsTheTappedOne() {
        App app = App.getInstance();
        // add returns the local id, which is used to load this same host as the chain's member.
        long inChain = app.getHostDBAdapter().add(new HostDBModel("jump1.example", "jump1", null, null, null, null));
        app.getHostDBAdapter().add(new HostDBModel("jump2.example", "jump2", null, null, null, null));
        // 7L is passed as the chain's first argument. The member list is an ArrayList, which,
        // unlike singletonList, can be changed.
        ChainingHost chain = new ChainingHost(7L, new ArrayList<>(Collections.singletonList(
                app.getHostDBRepository().getHost(inChain))));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The arguments are built with ChainHostEditArgs, so the bundle's keys are the ones that
        // args class defines.
        NavHostFragment navHost = NavHostFragment.create(R.navigation.chain_hosts_flow, new ChainHostEditArgs.Builder()
                .setFinishChainHostNameKey("db").setChainingHost(chain).setChainingTypeKey("group").build().toBundle());
        // Marking the host as primary navigation fragment gives it back-press handling. commitNow
        // attaches it before the looper is idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.add_host_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View selection = navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        RecyclerView hosts = layout(selection.findViewById(R.id.recycler_view));
        // The adapter's count of two, with jump2 as the second child, is the layout this test
        // expects. jump1 is already in the chain and must not be offered.
        assertEquals(2, hosts.getAdapter().getItemCount());
        assertEquals("jump2", ((TextView) hosts.getChildAt(1).findViewById(R.id.header_text)).getText().toString());
        // The click goes to the row's clickable_layout child, the view that selects the host.
        hosts.getChildAt(1).findViewById(R.id.clickable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View editor = navHost.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        // The editor's list now holds the original member plus the host that was tapped.
        assertEquals(2, layout(editor.findViewById(R.id.chain_hosts_list)).getAdapter().getItemCount());
    }

    /**
     * Measures with zero specs, which mean UNSPECIFIED, then lays out at a fixed 1000 by 2000. The
     * list then binds and attaches its children so they can be read by index.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
