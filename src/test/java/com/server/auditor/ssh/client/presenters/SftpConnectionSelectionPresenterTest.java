/*
 * Checks the SFTP connection picker presenter against a recording view and a small database: a
 * group prod, a group db inside it, and one host db1 in db. The view keeps the latest row list and
 * a log of commands, and describe turns rows into short strings so whole lists can be compared.
 * Taps and long taps go to the presenter by row index, and the main looper is idled after each so
 * the posted work reaches the view.
 */
package com.server.auditor.ssh.client.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.login.SftpConnectionSelectionView;
import com.server.auditor.ssh.client.models.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The host list of the SFTP connection picker on the free plan: local storage, the top-level
 * groups with every host nested in them counted, and all hosts; a tapped remote host is the
 * pane's pick, a tapped group shows its own groups and hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class SftpConnectionSelectionPresenterTest {

    private static class RecordingView implements SftpConnectionSelectionView {
        /**
         * Commands in order; showContainers logs the group id it was given, null at the root.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Holds only the latest list shown; it starts empty so describe works before any list
         * arrives.
         */
        List<? extends ContainerItem> rows = new ArrayList<>();

        @Override public void initView() { calls.add("init"); }
        @Override public void prepareContainersList() { }
        @Override public void showContainers(List<? extends ContainerItem> hosts, Long currentGroupId) {
            rows = hosts;
            calls.add("rows " + currentGroupId);
        }
        @Override public void selectHost(Host selectedHost) { calls.add("select " + selectedHost.getAlias()); }
        @Override public void onHostLongClicked(Host hostConnection) { calls.add("long " + hostConnection.getAlias()); }
        @Override public void openAddHostScreen() { calls.add("add host"); }
        @Override public void openCloudScreen() { calls.add("cloud"); }
        @Override public void openLocalScreen() { calls.add("local"); }
        @Override public void closeScreen() { calls.add("close"); }
    }

    /**
     * Id of the top-level group, needed to check the command sent when that group is opened.
     */
    private long prod;

    @Before
    public void storeHosts() {
        App app = App.getInstance();
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(22);
        long configId = app.getSshConfigDBAdapter().add(config);
        // A null parent makes prod a top-level group. db gets prod's id as its parent and the host
        // goes into db, so prod holds no host directly.
        prod = app.getGroupDBAdapter().add(new GroupDBModel("prod", null, null, null));
        long db = app.getGroupDBAdapter().add(new GroupDBModel("db", prod, null, null));
        app.getHostDBAdapter().add(new HostDBModel("db1.example", "db1", db, configId, null, null));
    }

    /**
     * Headers give their text, groups give title:count of nested hosts, hosts give their alias,
     * and any other row gives its class name, as GroupItem does in the root list.
     */
    private static String describe(ContainerItem row) {
        if (row instanceof HeaderContainer) return ((HeaderContainer) row).getHeader();
        if (row instanceof GroupContainer) {
            GroupDBModel group = ((GroupContainer) row).getGroup();
            return group.getTitle() + ":" + group.getCountAllNestedHosts();
        }
        if (row instanceof HostContainer) return ((HostContainer) row).getHost().getAlias();
        return row.getClass().getSimpleName();
    }

    private static List<String> describe(List<? extends ContainerItem> rows) {
        List<String> out = new ArrayList<>();
        for (ContainerItem row : rows) out.add(describe(row));
        return out;
    }

    @Test
    public void tappedHostIsPickedAndTappedGroupOpens() {
        RecordingView view = new RecordingView();
        SftpConnectionSelectionPresenter presenter = new SftpConnectionSelectionPresenter();
        presenter.attachView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // On the root rows, index 1 is GroupItem, 3 is prod and 5 is db1; prod counts 1 because
        // db1 sits in its subgroup db.
        assertEquals(List.of("Local", "GroupItem", "Groups", "prod:1", "Hosts", "db1"), describe(view.rows));

        // Row 5 is the host: a tap picks it and a long tap passes it to the view's long-click
        // command.
        presenter.onListItemClicked(5);
        shadowOf(Looper.getMainLooper()).idle();
        presenter.onListItemLongClicked(5);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 leads to the local screen.
        presenter.onListItemClicked(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("init", "rows null", "select db1", "long db1", "local"), view.calls);

        presenter.onListItemClicked(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Inside prod only the Groups section appears, with db, since prod holds no host directly;
        // db itself shows a count of 0 here.
        assertEquals(List.of("Groups", "db:0"), describe(view.rows));
        // The latest list was shown with prod's id as the current group.
        assertEquals("rows " + prod, view.calls.get(view.calls.size() - 1));
    }
}
