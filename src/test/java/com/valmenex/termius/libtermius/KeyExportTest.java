/*
 * Generates an RSA key (type 1) directly with Keygen, stores it in the keychain, and saves a
 * password host for the in-process server. The key's export action opens the export screen, where
 * the host is picked and the target folder and file are set inside the server's root. The export
 * connects with the host's password and writes the public key there. The test then loads each line
 * of the written file as an authorized key and removes the password authenticator. Finally it
 * opens the host's terminal to run an echo that must print "signed-in-42", proving the key alone
 * signed in. rowOf finds a list row by its visible text.
 */
package com.valmenex.termius.libtermius;

import static com.valmenex.termius.libtermius.SshTerminalScreenTest.host;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.nextStarted;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.startApp;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.identities.KeychainTest;
import com.server.auditor.ssh.client.keymanager.SshKeyExpActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A key's public half exported from the keychain to a saved host over an exec session; the host then signs in with the key alone. */
@RunWith(RobolectricTestRunner.class)
public class KeyExportTest {

    @Test
    public void aKeyExportedFromTheKeychainSignsTheHostIn() throws Exception {
        KeygenOptions options = new KeygenOptions();
        options.setKeyType(1);
        options.setIncludePublicKey(true);
        SshKey key = Keygen.generateSshKey(options);
        try (TestSshServer server = new TestSshServer()) {
            App app = App.getInstance();
            // Stored straight through the database adapter before the keychain opens, so the
            // keychain lists it as "laptop".
            app.getSshKeyDBAdapter().add(new SshKeyDBModel("laptop", null, key.getPrivateKey(), key.getPublicKey()));
            KeychainTest keychain = new KeychainTest();
            keychain.openKeychain();
            // Started after the keychain window exists, so the session service is bound for that
            // window.
            startApp(server);
            // Added through HostManager rather than the host editor; the host carries the server's
            // password, which the export needs because no key is authorized yet.
            new HostManager(app.getSyncServiceHelper()).addHost(host(server, TestSshServer.PASSWORD), null, new ArrayList<>());

            keychain.runOnRow("laptop", R.id.export_to_host);
            SshKeyExpActivity export = Robolectric.buildActivity(SshKeyExpActivity.class, nextStarted(keychain.window)).setup().get();
            export.findViewById(R.id.host_picker_root).performClick();
            KeychainTest.idle();
            // The host saved above is found by its alias "test".
            rowOf(export.findViewById(R.id.recycler_view), "test").findViewById(R.id.clickable_layout).performClick();
            // These two fields make the export write to the server root's .ssh/authorized_keys,
            // which the test then reads from disk.
            File folder = new File(server.root, ".ssh");
            ((EditText) export.findViewById(R.id.editText_ssh_exp_s1)).setText(folder.getAbsolutePath());
            ((EditText) export.findViewById(R.id.editText_ssh_exp_s2)).setText("authorized_keys");
            shadowOf(export).clickMenuItem(R.id.export);
            // Waiting for the export activity to finish puts the file read after the write.
            waitFor(export::isFinishing);

            // From here the server signs in the keys of the file the export wrote, and takes no password.
            for (String line : Files.readAllLines(new File(folder, "authorized_keys").toPath())) {
                server.authorizedKeys.put(TestSshServer.USER, PublicKeyEntry.parsePublicKeyEntry(line).resolvePublicKey(null, null, null));
            }
            // With no password authenticator, only public-key login remains, so the terminal can
            // open only with the exported key.
            server.server.setPasswordAuthenticator(null);
            ((BottomNavigationView) keychain.window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.hosts_section);
            keychain.row("test").findViewById(R.id.clickable_layout).performClick();
            TerminalActivity terminalScreen = Robolectric.buildActivity(TerminalActivity.class, nextStarted(keychain.window)).setup().get();
            waitFor(() -> terminalScreen.findViewById(ViewIds.terminalView) != null);
            TerminalView terminal = terminalScreen.findViewById(ViewIds.terminalView);
            terminal.onCreateInputConnection(new EditorInfo()).commitText("echo signed-in-$((6*7))\n", 1);
            waitFor(() -> SshTerminalScreenTest.screenShows(terminal.getTerminalSession().getBuffer(), "signed-in-42"));
        }
    }

    /** The list's row that shows the text. */
    private static View rowOf(RecyclerView list, String text) {
        // Measuring and laying out make the RecyclerView create its child views; rows beyond the
        // 2000-pixel height are not searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // Fails the test and names the missing text, so callers never get null.
        throw new AssertionError("no row " + text);
    }
}
