/*
 * Builds an identity entirely through the keychain's screens and uses it to log in. A new identity
 * gets a username and an Ed25519 key generated from its key picker with a saved passphrase; a new
 * host then picks that identity. The test checks the stored key's label, type and encryption, and
 * authorizes its public key on the in-process server. It then opens the host's terminal and runs
 * an echo whose expanded output "signed-in-42" appears nowhere in the typed text, so seeing it
 * proves the command ran on the server. KeychainTest supplies the window, floating buttons and row
 * lookups; SshTerminalScreenTest supplies app start and polling.
 */
package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.identities.KeychainTest;
import com.server.auditor.ssh.client.keymanager.SshKeyGenActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.terminal.view.TerminalView;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** An identity made in the keychain (a username and an Ed25519 key generated from its key picker with a saved passphrase) signs a host's connection in with the key. */
@RunWith(RobolectricTestRunner.class)
public class IdentityUseTest {

    @Test
    public void aNewIdentityWithAGeneratedEncryptedEd25519KeySignsInOnTheHostThatPicksIt() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            KeychainTest keychain = new KeychainTest();
            keychain.openKeychain();
            // Binds the session service anew after the keychain's window, and waits for it.
            SshTerminalScreenTest.startApp(server);
            SshNavigationDrawerActivity window = keychain.window;

            // The floating button is looked up by its label and opens the identity editor in the
            // content frame.
            keychain.fabButton(R.string.keychain_new_identity).performClick();
            View identityEditor = shown(window).requireView();
            ((EditText) identityEditor.findViewById(R.id.title_edit_text)).setText("deploy");
            ((EditText) identityEditor.findViewById(R.id.username_edit_text)).setText(TestSshServer.USER);
            // Opens the key picker for the identity; its floating button offers key generation.
            identityEditor.findViewById(R.id.attach_key_button).performClick();
            KeychainTest.idle();
            keychain.fabButton(R.string.keychain_generate_key).performClick();
            // The generator is launched as a new activity, so the intent the window started is
            // replayed into an activity Robolectric builds.
            SshKeyGenActivity generator = Robolectric.buildActivity(SshKeyGenActivity.class,
                    shadowOf(window).getNextStartedActivity()).setup().get();
            ((EditText) generator.findViewById(R.id.title_gen_key)).setText("laptop");
            ((EditText) generator.findViewById(ViewIds.generate_passphrase)).setText("pass phrase");
            ((CheckBox) generator.findViewById(ViewIds.check_box_save_passphrase)).setChecked(true);
            // Generation finishes the activity once done; waitFor keeps the looper running until
            // it does.
            generator.onOptionsItemSelected(new RoboMenuItem(R.id.generate));
            SshTerminalScreenTest.waitFor(generator::isFinishing);
            // Pausing and resuming the keychain window comes before the row lookup, so the picker
            // lists the newly stored key.
            keychain.controller.pause().resume();
            keychain.row("laptop").performClick();
            KeychainTest.idle();
            shadowOf(window).clickMenuItem(R.id.save);
            KeychainTest.idle();
            // No other identity exists in this test, so the first listed one is the one just
            // saved.
            IdentityDBModel identity = App.getInstance().getIdentityDBAdapter().getItemListWhichNotDeleted().get(0);
            SshKeyDBModel key = App.getInstance().getSshKeyDBAdapter().getItemByLocalId(identity.getSshKeyId());
            assertEquals("laptop ED25519", key.getLabel() + " " + key.getKeyType());
            // The passphrase was saved with its box checked, but the stored private key itself
            // stays encrypted.
            assertTrue(Keygen.checkPrivateKeyEncrypted(key.getPrivateKey()));
            // From here the server accepts this key for the test user.
            server.authorizedKeys.put(TestSshServer.USER,
                    PublicKeyEntry.parsePublicKeyEntry(key.getPublicKey()).resolvePublicKey(null, null, null));

            ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.hosts_section);
            KeychainTest.idle();
            keychain.fabButton(R.string.new_host).performClick();
            View hostEditor = shown(window).requireView();
            ((EditText) hostEditor.findViewById(R.id.host_edit_text)).setText("127.0.0.1");
            ((EditText) hostEditor.findViewById(R.id.alias_edit_text)).setText("test");
            ((EditText) hostEditor.findViewById(R.id.ssh_port_edit_text)).setText(String.valueOf(server.port()));
            hostEditor.findViewById(R.id.ssh_identity_editor_layout).findViewById(R.id.attach_identity_button).performClick();
            KeychainTest.idle();
            keychain.row("deploy").performClick();
            KeychainTest.idle();
            shadowOf(window).clickMenuItem(R.id.save);
            // Saving the host brings the content frame back to the list's view mode; waiting for
            // it makes the new host's row findable.
            SshTerminalScreenTest.waitFor(() -> shown(window) instanceof ContainerViewMode);

            keychain.row("test").findViewById(R.id.clickable_layout).performClick();
            TerminalActivity terminalScreen = Robolectric.buildActivity(TerminalActivity.class,
                    SshTerminalScreenTest.nextStarted(window)).setup().get();
            SshTerminalScreenTest.waitFor(() -> terminalScreen.findViewById(ViewIds.terminalView) != null);
            TerminalView terminal = terminalScreen.findViewById(ViewIds.terminalView);
            // Text committed through the input connection goes to the session as typed keys; the
            // trailing newline runs it.
            terminal.onCreateInputConnection(new EditorInfo()).commitText("echo signed-in-$((6*7))\n", 1);
            SshTerminalScreenTest.waitFor(() -> SshTerminalScreenTest.screenShows(terminal.getTerminalSession().getBuffer(), "signed-in-42"));
        }
    }

    /**
     * Idles the main looper first so pending fragment transactions commit; otherwise the previous
     * screen's fragment would be returned.
     */
    private static Fragment shown(SshNavigationDrawerActivity window) {
        KeychainTest.idle();
        return window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
