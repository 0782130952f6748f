package com.server.auditor.ssh.client.iaas.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.digitalocean.importing.DigitalOceanImportFragment;
import com.server.auditor.ssh.client.models.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/** DigitalOcean import, run in its host activity against the DigitalOcean stand-in's local file. */
@RunWith(RobolectricTestRunner.class)
public class CloudImportTest {
    private File dropletsFile;

    @Before
    public void setUp() throws Exception {
        dropletsFile = File.createTempFile("droplets", ".properties");
        Files.write(dropletsFile.toPath(), String.join("\n",
                "token = do-token",
                "db = debian-12-x64,ams3,private:10.0.0.6",
                "web = ubuntu-22-04-x64,fra1,private:10.0.0.5;public:203.0.113.7").getBytes());
        System.setProperty("digitalocean.droplets.file", dropletsFile.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("digitalocean.droplets.file");
        dropletsFile.delete();
    }

    public static CloudImportActivity submit(Class<? extends Fragment> form, int[] fields, String... values) throws InterruptedException {
        CloudImportActivity activity = Robolectric.buildActivity(CloudImportActivity.class, CloudImportActivity
                .newIntent(RuntimeEnvironment.getApplication(), form)).setup().get();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.import_button).performClick();
        // The loader runs on a worker thread and hands its result back on the main looper.
        for (int i = 0; i < 100 && activity.findViewById(R.id.progress).isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static CloudImportActivity submitToken(String token) throws InterruptedException {
        return submit(DigitalOceanImportFragment.class, new int[]{R.id.editForAccessToken}, token);
    }

    public static Map<String, Host> importAll(CloudImportActivity activity) {
        Fragment chooser = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(chooser instanceof ChooserFragment);
        chooser.onOptionsItemSelected(new RoboMenuItem(R.id.select_all));
        chooser.requireView().findViewById(R.id.import_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Host> hosts = new TreeMap<>();
        for (Host host : App.getInstance().getHostDBAdapter().getItemsForBaseAdapter()) {
            hosts.put(host.getAlias(), host);
        }
        return hosts;
    }

    @Test
    public void chosenDropletsBecomeHostsOfTheDigitalOceanGroup() throws Exception {
        Map<String, Host> hosts = importAll(submitToken("do-token"));

        assertEquals("[db, web]", hosts.keySet().toString());
        assertEquals("10.0.0.6", hosts.get("db").getHost());
        // A droplet's public address wins over its private one.
        assertEquals("203.0.113.7", hosts.get("web").getHost());
        assertEquals("DigitalOcean", hosts.get("web").getGroup().getTitle());
    }

    @Test
    public void aRefusedTokenStaysOnTheFormWithAnError() throws Exception {
        CloudImportActivity activity = submitToken("wrong-token");

        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ChooserFragment);
        assertEquals(activity.getString(R.string.error_wrong_access_token),
                ((MaterialEditText) activity.findViewById(R.id.editForAccessToken)).getError().toString());
        assertTrue(App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());
    }
}
