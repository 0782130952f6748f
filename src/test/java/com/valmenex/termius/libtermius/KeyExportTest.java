package com.valmenex.termius.libtermius;

import static com.valmenex.termius.libtermius.SshTerminalScreenTest.host;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.startApp;
import static com.valmenex.termius.libtermius.SshTerminalScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment;
import com.server.auditor.ssh.client.keymanager.SshKeyExpActivity;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** A key's public half exported to a saved host over an exec session, then the host's identity holds the key. */
@RunWith(RobolectricTestRunner.class)
public class KeyExportTest {

    @Test
    public void exportsAKeyToTheHostAndAddsItToTheHostsIdentity() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            startApp(server);
            App app = App.getInstance();
            long hostId = new HostManager(app.getSyncServiceHelper())
                    .addHost(host(server, TestSshServer.PASSWORD), null, new ArrayList<>());
            SshKeyDBModel key = new SshKeyDBModel("laptop", null, null, "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAIExport test@laptop");
            app.getSshKeyDBAdapter().add(key);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SshKeyExpActivity.class).putExtra("ssh_key_extra", key);
            SshKeyExpActivity activity = Robolectric.buildActivity(SshKeyExpActivity.class, intent).setup().get();

            activity.findViewById(R.id.host_picker_root).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((HostListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.full_content_frame))
                    .notifyHostSelected(app.getHostDBRepository().getHost(hostId));
            File folder = new File(server.root, "keys");
            ((EditText) activity.findViewById(R.id.editText_ssh_exp_s1)).setText(folder.getAbsolutePath());
            ((EditText) activity.findViewById(R.id.editText_ssh_exp_s2)).setText("authorized_keys");
            shadowOf(activity).clickMenuItem(R.id.export);

            waitFor(activity::isFinishing);
            assertEquals(key.getPublicKey() + "\n", new String(Files.readAllBytes(new File(folder, "authorized_keys").toPath()), StandardCharsets.UTF_8));
            assertEquals("laptop", app.getHostDBRepository().getHost(hostId).getSshProperties().getIdentity().getSshKey().getLabel());
        }
    }
}
