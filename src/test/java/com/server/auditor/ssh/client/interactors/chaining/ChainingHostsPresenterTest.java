/*
 * Builds a small tree in the database: a jump host, an SSH config whose chain lists that host,
 * group top using the config, group middle under top without one, host db in middle, and host web
 * in no group. findInheritedChainingHost for db must skip middle and take top's chain, giving the
 * jump host, while web, with no group above it, gets null.
 */
package com.server.auditor.ssh.client.interactors.chaining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChainingHostsPresenterTest {

    @Test
    public void aHostTakesTheChainOfTheNearestGroupUpThatSetsOne() {
        App app = App.getInstance();
        long jump = app.getHostDBAdapter().add(new HostDBModel("jump.example", "jump", null, null, null, null));
        long config = app.getSshConfigDBAdapter().add(new SshRemoteConfigDBModel());
        // The chain is stored as a bracketed list of host ids, so a jump id of 1 is written as
        // "[1]".
        app.getChainHostsDBAdapter().add(new ChainHostsDBModel(config, "[" + jump + "]"));
        long top = app.getGroupDBAdapter().add(new GroupDBModel("top", null, config, null));
        // middle has top as parent and no config of its own, so the lookup for db must pass over
        // it.
        long middle = app.getGroupDBAdapter().add(new GroupDBModel("middle", top, null, null));
        long host = app.getHostDBAdapter().add(new HostDBModel("db.example", "db", middle, null, null, null));
        long loose = app.getHostDBAdapter().add(new HostDBModel("web.example", "web", null, null, null, null));
        ChainingHostsPresenter presenter = new ChainingHostsPresenter(app.getHostDBRepository(),
                app.getGroupDBAdapter(), app.getChainHostsDBAdapter(), null);

        ChainingHost inherited = presenter.findInheritedChainingHost(host, false);
        // The inherited chain holds exactly the one jump host.
        assertEquals(1, inherited.getHostList().size());
        assertEquals("jump", inherited.getHostList().get(0).getAlias());
        // A host with no group, and so no chain above it, gives null rather than an empty chain.
        assertNull(presenter.findInheritedChainingHost(loose, false));
    }
}
