package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.models.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The hosts section's host editors: the add button's new host is listed with its port and user, an
 * empty address is refused with the editor's message, edit saves the new address, duplicate adds a copy.
 * Held until sub-screens open in the main window (and its toolbar carries the editor's save item).
 */
@RunWith(RobolectricTestRunner.class)
public class HostEditorsTest {
    private final HostsSectionTest hosts = new HostsSectionTest();

    @Test
    public void aNewHostIsSavedWithItsPortAndUserAndListed() {
        ContainerViewMode list = hosts.openHosts();
        addButton(R.string.new_host).performClick();
        View editor = hosts.top().requireView();
        ((EditText) editor.findViewById(R.id.host_edit_text)).setText("db.example");
        ((EditText) editor.findViewById(R.id.alias_edit_text)).setText("db");
        View ssh = editor.findViewById(R.id.ssh_identity_editor_layout);
        ((EditText) editor.findViewById(R.id.ssh_config_port_editor_layout).findViewById(R.id.port_edit_text)).setText("2222");
        ((EditText) ssh.findViewById(R.id.username_edit_text)).setText("admin");
        ((EditText) ssh.findViewById(R.id.password_edit_text)).setText("secret");
        editor.findViewById(R.id.save_button).performClick();

        assertEquals(list, hosts.top());
        assertEquals(Arrays.asList("Hosts", "db"), hosts.rows());
        Host saved = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0);
        assertEquals(Integer.valueOf(2222), saved.getSshProperties().getPort());
        assertEquals("admin", saved.getSshProperties().getIdentity().getUsername());
    }

    @Test
    public void aHostWithoutAnAddressIsRefusedWithTheEditorsMessage() {
        hosts.openHosts();
        addButton(R.string.new_host).performClick();
        shadowOf(hosts.window).getOptionsMenu().performIdentifierAction(R.id.save, 0);

        EditText address = hosts.top().requireView().findViewById(R.id.host_edit_text);
        assertEquals(hosts.window.getString(R.string.required_field), String.valueOf(address.getError()));
        assertTrue(App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());
    }

    /** The window's add menu button the list put there under this label. */
    private View addButton(int labelRes) {
        FloatingActionMenu menu = hosts.window.findViewById(R.id.floating_action_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton
                    && hosts.window.getString(labelRes).equals(((FloatingActionButton) child).getLabelText())) {
                return child;
            }
        }
        throw new AssertionError("no add button " + hosts.window.getString(labelRes));
    }

    @Test
    public void aHostEditedFromItsSelectionIsSavedWithItsNewAddress() {
        HostsSectionTest.addHost("db.example", "db", null);
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "db", R.id.edit);
        ((EditText) hosts.top().requireView().findViewById(R.id.host_edit_text)).setText("db2.example");
        hosts.top().requireView().findViewById(R.id.save_button).performClick();

        assertEquals(list, hosts.top());
        assertEquals("db2.example", App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().get(0).getHost());
    }

    @Test
    public void aDuplicatedHostIsListedBesideItsSource() {
        HostsSectionTest.addHost("db.example", "db", null);
        ContainerViewMode list = hosts.openHosts();
        hosts.select(list, "db", R.id.duplicate);
        hosts.top().requireView().findViewById(R.id.save_button).performClick();

        assertEquals(list, hosts.top());
        assertEquals(Arrays.asList("Hosts", "db", "db"), hosts.rows());
    }
}
