/*
 * The test stores one failed connection with user admin, a password, port 2222 and host id 7, and
 * reads it back through HistoryItemUtils.toUsedHosts. It checks the UsedHost fields, then passes
 * that UsedHost to HistoryItemViewModel.update and reads status, error and alias from its
 * LiveData. It also checks that the stored command string does not contain the password.
 */
package com.server.auditor.ssh.client.fragments.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryItemsTest {

    @Test
    public void aFailedSessionIsListedWithItsAddressUserStatusAndErrorButNotItsPassword() {
        SshProperties properties = new SshProperties(2222);
        // The password "secret" is checked below against the stored command text.
        properties.setIdentity(new Identity("admin", "secret", null, false));
        ActiveConnection connection = new ActiveConnection("db.example", "db", new Host("db.example", "db", properties));
        connection.setHostId(7L);
        connection.setConnectionStatus(ConnectionStatus.failed);
        connection.setErrorMessage("Authentication failed");
        App.getInstance().getLastConnectionDBAdapter().add(new LastConnectionDbModel(connection));

        // Only undeleted rows are converted; the one stored row becomes the first UsedHost.
        List<UsedHost> history = HistoryItemUtils.toUsedHosts(App.getInstance().getLastConnectionDBAdapter().getItemListWhichNotDeleted());
        UsedHost used = history.get(0);
        assertEquals("db.example", used.getHost());
        assertEquals(Integer.valueOf(2222), used.getPort());
        assertEquals("admin", used.getUserName());
        assertTrue(used.isHostHistory());
        // Reads the raw stored row again to check that its command text never includes the
        // password.
        assertFalse(App.getInstance().getLastConnectionDBAdapter().getItemListWhichNotDeleted().get(0).getCommand().contains("secret"));

        HistoryItemViewModel viewModel = new HistoryItemViewModel();
        // LiveData.getValue returns the last set value without an observer, so the fields can be
        // read right after update.
        viewModel.update(RuntimeEnvironment.getApplication(), used);
        assertEquals("failed", viewModel.getStatus().getValue());
        assertEquals("Authentication failed", viewModel.getErrorMessage().getValue());
        // Only the prefix is checked: the alias begins with the host's alias "db" followed by ",
        // ".
        assertTrue(viewModel.getAlias().getValue().toString().startsWith("db, "));
    }
}
