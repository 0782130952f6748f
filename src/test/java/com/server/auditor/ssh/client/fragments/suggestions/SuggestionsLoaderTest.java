/*
 * Seeds the test app's database with two stored hosts, one used five times and one never used, and
 * with one last-connection record for an address typed by hand. It then runs the loader's
 * background load directly on the test thread. The shown items are expected in three groups in a
 * fixed order: frequently used hosts, recent connections, then utilities. The never-used host has
 * no row, so the list holds exactly three items.
 */
package com.server.auditor.ssh.client.fragments.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItem;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsLoaderTest {

    /**
     * Each host gets its own newly posted SSH config row, and the id that postItem returns links
     * the host to it. The use counter is set before add, so the stored row carries it.
     */
    private static void addHost(String address, long useCounter) {
        long config = App.getInstance().getSshConfigApiAdapter().postItem(new SshRemoteConfigDBModel());
        HostDBModel host = new HostDBModel(address, null, null, config, null, null);
        host.setUseCounter(useCounter);
        App.getInstance().getHostDBAdapter().add(host);
    }

    @Test
    public void usedHostsAreSuggestedFirstThenTheLatestTypedConnectionThenTheLocalTerminal() {
        addHost("alpha.example", 5);
        // With zero uses this host is expected to be absent: the three rows below leave no place
        // for it.
        addHost("beta.example", 0);
        // This Host exists only in memory, with port 22. Only its last-connection record reaches
        // the database, not a host row.
        ActiveConnection typed = new ActiveConnection("adhoc.example", null, new Host("adhoc.example", null, new SshProperties(22)));
        App.getInstance().getLastConnectionDBAdapter().add(new LastConnectionDbModel(typed));

        // Calling loadInBackground directly runs the load synchronously with no loader manager, so
        // the result can be checked at once.
        SuggestionsLoader.LoadResult result = new SuggestionsLoader(RuntimeEnvironment.getApplication()).loadInBackground();

        List<SuggestionItem> shown = result.getAllItems();
        assertEquals(3, shown.size());
        assertEquals(R.string.frequently_using_hosts, shown.get(0).getGroupResId());
        assertTrue(shown.get(0).getTitle().toString().contains("alpha.example"));
        assertEquals(R.string.recent_connections, shown.get(1).getGroupResId());
        assertTrue(shown.get(1).getTitle().toString().contains("adhoc.example"));
        assertEquals(R.string.utilities, shown.get(2).getGroupResId());
        // The source items count the same three entries as the shown list.
        assertEquals(3, result.getSourceItems().size());
    }
}
