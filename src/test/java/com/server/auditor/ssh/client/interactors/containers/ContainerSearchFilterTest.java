/*
 * Tests ContainerSearchFilter over real group and host tables. The callback turns each list it is
 * shown into strings such as "host Web" and records the ids of hosts it is asked to open. load's
 * first argument lists host ids to leave out, and filter narrows the loaded list by search terms.
 * The tests compare the shown strings after each step and the host a click opens.
 */
package com.server.auditor.ssh.client.interactors.containers;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.repositories.HostSelectionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContainerSearchFilterTest {
    /**
     * Replaced as a whole on every showContainers call, so it always holds the latest list only.
     */
    private final List<String> shown = new ArrayList<>();
    private final List<Long> openedHosts = new ArrayList<>();

    /**
     * Built per test instance, and JUnit creates a new instance for each test, so neither list
     * leaks between tests.
     */
    private final ContainerSearchFilter filter = new ContainerSearchFilter(
            new HostSelectionRepository(App.getInstance().getGroupDBAdapter(), App.getInstance().getHostDBAdapter()),
            new ContainerSearchFilter.ContainerFilterCallback() {
                // Group opening is not checked here.
                @Override
                public void openGroup(long groupId) {
                }

                @Override
                public void openHost(long hostId) {
                    openedHosts.add(hostId);
                }

                @Override
                public void showContainers(List<? extends ContainerItem> list) {
                    shown.clear();
                    for (ContainerItem item : list) {
                        shown.add(describe(item));
                    }
                }
            });

    /**
     * Any item that is neither a host nor a group is cast to HeaderContainer, so another type
     * would throw ClassCastException.
     */
    private static String describe(ContainerItem item) {
        if (item instanceof HostContainer) {
            return "host " + ((HostContainer) item).getHost().getAlias();
        }
        if (item instanceof GroupContainer) {
            return "group " + ((GroupContainer) item).getGroup().getTitle();
        }
        return "header " + ((HeaderContainer) item).getHeader();
    }

    @Test
    public void everyTermMustMatchAHostAndExcludedHostsTakeTheirHeaderAlong() {
        App app = App.getInstance();
        app.getGroupDBAdapter().add(new GroupDBModel("Prod"));
        long web = app.getHostDBAdapter().add(new HostDBModel("web.example", "Web", null, null, null, null));
        long db = app.getHostDBAdapter().add(new HostDBModel("db.example", "Db", null, null, null, null));

        // An empty array leaves no host out.
        filter.load(new long[0], null);
        // Groups come first, then hosts, each set under its own header.
        assertEquals(Arrays.asList("header Groups", "group Prod", "header Hosts", "host Web", "host Db"), shown);
        // Both terms must match the same host: "example" matches both addresses, but "web" only
        // matches Web. Groups are dropped while filtering.
        filter.filter(new String[]{"web", "example"});
        assertEquals(Arrays.asList("header Hosts", "host Web"), shown);
        // "nothing" matches no host, so not even the Hosts header is shown.
        filter.filter(new String[]{"web", "nothing"});
        assertEquals(Collections.emptyList(), shown);

        // With both hosts left out, the Hosts header goes too.
        filter.load(new long[]{web, db}, null);
        assertEquals(Arrays.asList("header Groups", "group Prod"), shown);
    }

    @Test
    public void aClickOnAFilteredRowOpensTheHostShownThere() {
        App app = App.getInstance();
        app.getGroupDBAdapter().add(new GroupDBModel("Prod"));
        app.getHostDBAdapter().add(new HostDBModel("web.example", "Web", null, null, null, null));
        long db = app.getHostDBAdapter().add(new HostDBModel("db.example", "Db", null, null, null, null));

        filter.load(new long[0], null);
        filter.filter(new String[]{"db"});
        assertEquals(Arrays.asList("header Hosts", "host Db"), shown);
        // Position 1 is read from the filtered list, where it is Db. In the unfiltered list,
        // position 1 would be group Prod.
        filter.onItemClick(1, null);
        assertEquals(Collections.singletonList(db), openedHosts);
    }
}
