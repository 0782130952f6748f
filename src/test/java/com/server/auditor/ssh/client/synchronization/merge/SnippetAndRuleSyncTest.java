package com.server.auditor.ssh.client.synchronization.merge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewModeTest;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest;
import com.server.auditor.ssh.client.fragments.snippets.SnippetsSectionTest;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import accountserver.AccountServerRule;


/** Snippets in their package and port-forwarding rules made on one device reach another device of the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp")
public class SnippetAndRuleSyncTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    @Before
    public void signIn() {
        server.signInWithSync();
        MainWindowSectionsTest.bindSessionService();
    }

    @Test
    public void aSnippetInItsPackageAndARuleMadeOnOneDeviceAppearOnAnother() throws Exception {
        // The snippets section makes the package "Deploy" and its snippet "restart"; each editor starts a sync.
        new SnippetsSectionTest().aNewPackageIsListedAndHoldsTheSnippetsCreatedInIt();
        // A host, and a rule on it stored as the rule editor's save does, which starts a sync too.
        HostsSectionTest.addHost("db.example", "db", null);
        long hostId = App.getInstance().getHostDBAdapter().getItemList().get(0).getIdInDatabase();
        App.getInstance().getPFApiAdapter().postItem(new RuleDBModel(hostId, "Local Rule", "127.0.0.1", 8022,
                "127.0.0.1", 22, "echo"));
        App.getInstance().getSyncServiceHelper().startFullSync();
        DeviceSyncTest.runStartedSyncs();

        DeviceSyncTest.becomeAnotherDevice();
        SshNavigationDrawerActivity window = SnippetsSectionTest.openSnippets();
        ContainerViewModeTest.pull(window.findViewById(R.id.swipeRefreshLayout));
        DeviceSyncTest.runStartedSyncs();
        assertEquals(List.of("Packages", "Deploy"), SnippetsSectionTest.rowTitles(window, List.of("Packages", "Deploy")::equals));
        SnippetsSectionTest.row(window, "Deploy").findViewById(R.id.clickable_layout).performClick();
        assertEquals(List.of("restart"), SnippetsSectionTest.rowTitles(window, List.of("restart")::equals));

        // The rule stands on this device's copy of its host and is listed in the port forwarding section.
        RuleDBModel rule = App.getInstance().getPFRulesDBAdapter().getItemList().get(0);
        assertEquals(App.getInstance().getHostDBAdapter().getItemList().get(0).getIdInDatabase(), (long) rule.getHostId());
        assertEquals("echo", rule.getLabel());
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.port_forwarding_section);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rules = window.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView()
                .findViewById(R.id.recycler_view);
        // The inactive rules' title and the rule.
        assertEquals(2, rules.getAdapter().getItemCount());
    }
}
