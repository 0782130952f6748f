/*
 * Drives a DigitalOcean import end to end under Robolectric, from a tap in the main window's hosts
 * list to hosts in the database. setUp writes a properties file with a token line and two droplet
 * lines and points the system property digitalocean.droplets.file at it; tearDown clears the
 * property and deletes the file. submit walks the main window's screens, builds the
 * CloudImportActivity from the intent the window started, fills its form, submits it and polls
 * until the progress view hides. importAll picks every listed row, imports, hands the result back
 * to the window and reads all hosts from the database keyed by alias. submit and importAll are
 * public static, so other tests can reuse them.
 */
package com.server.auditor.ssh.client.iaas.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** DigitalOcean import, started from the main window's hosts list, against the DigitalOcean stand-in's local file. */
@RunWith(RobolectricTestRunner.class)
public class CloudImportTest {
    /**
     * Created fresh for each test in setUp and deleted in tearDown, so no test sees another's
     * droplets.
     */
    private File dropletsFile;

    @Before
    public void setUp() throws Exception {
        dropletsFile = File.createTempFile("droplets", ".properties");
        // The token line holds the value the first test submits as "do-token". db lists only a
        // private address, while web lists a private and a public one separated by ';', which the
        // address assertions rely on.
        Files.write(dropletsFile.toPath(), String.join("\n",
                "token = do-token",
                "db = debian-12-x64,ams3,private:10.0.0.6",
                "web = ubuntu-22-04-x64,fra1,private:10.0.0.5;public:203.0.113.7").getBytes());
        // Set only after the file is written, so anything reading the property finds a complete
        // file.
        System.setProperty("digitalocean.droplets.file", dropletsFile.getPath());
    }

    @After
    public void tearDown() {
        // Cleared before the file is deleted, so later tests in the same JVM are not pointed at a
        // missing path.
        System.clearProperty("digitalocean.droplets.file");
        dropletsFile.delete();
    }

    /**
     * Starts the import as the user does: in the main window's hosts list, the import row, the source's entry (its place in
     * the import list: AWS 5, DigitalOcean 6) and "Import on this device"; then fills the form and submits it.
     */
    public static CloudImportActivity submit(SshNavigationDrawerActivity window, int source, int[] fields, String... values) throws InterruptedException {
        // Runs pending main-looper work, such as fragment transactions and layout, before the
        // first tap; each later idle does the same for the screen the tap just opened.
        shadowOf(Looper.getMainLooper()).idle();
        // The first laid-out row of the hosts list is taken as the import row.
        rows(window, R.id.recycler_view).get(0).findViewById(R.id.clickable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // source indexes the laid-out rows of the import options from 0, so 6 picks the seventh
        // row.
        rows(window, R.id.import_options).get(source).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        window.findViewById(R.id.import_on_device_button).performClick();
        // Robolectric only records an activity started for result. The test builds it from that
        // recorded intent and runs it through setup() into the resumed state.
        CloudImportActivity activity = Robolectric.buildActivity(CloudImportActivity.class,
                shadowOf(window).getNextStartedActivityForResult().intent).setup().get();
        // fields and values are paired by index, so values needs at least fields.length entries or
        // an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.import_button).performClick();
        // The loader runs on a worker thread and hands its result back on the main looper.
        for (int i = 0; i < 100 && activity.findViewById(R.id.progress).isShown(); i++) {
            // At most 100 rounds of 50 ms, about five seconds. If progress still shows after that,
            // the loop simply ends and the activity is returned, leaving any failure to the
            // caller's assertions.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the last round of the loop posted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The rows of the screen's list, laid out. */
    private static List<View> rows(Activity window, int list) {
        // Only views the RecyclerView has attached count as rows.
        RecyclerView view = window.findViewById(list);
        // A zero measure spec is UNSPECIFIED, and the fixed 1000 by 3000 layout that follows makes
        // the RecyclerView create child views. Rows that would fall below 3000 px are not created
        // and so are not returned.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(view.getChildAt(i));
        }
        return rows;
    }

    /**
     * 6 is DigitalOcean's place in the import list, and the access token is its only form field.
     */
    private static CloudImportActivity submitToken(SshNavigationDrawerActivity window, String token) throws InterruptedException {
        return submit(window, 6, new int[]{R.id.editForAccessToken}, token);
    }

    /** Taps every listed host and the import button; the result goes back to the main window, which shows its hosts list again. */
    public static Map<String, Host> importAll(SshNavigationDrawerActivity window, CloudImportActivity activity) {
        // The chooser fragment is only reached when the token was accepted, so this fails early
        // for a refused import.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ChooserFragment);
        for (View row : rows(activity, R.id.recycler_view)) {
            // Rows without a clickable_layout, such as headers, are skipped.
            if (row.findViewById(R.id.clickable_layout) != null) {
                row.findViewById(R.id.clickable_layout).performClick();
            }
        }
        activity.findViewById(R.id.import_button).performClick();

        // Submitting the choice must finish the activity with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The activity's own intent is the one the window recorded, so receiveResult can match it
        // and deliver the result intent to the window's onActivityResult.
        shadowOf(window).receiveResult(activity.getIntent(), Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // After the result, the window's content frame must be back on the hosts list.
        assertTrue(window.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ContainerViewMode);
        // A TreeMap sorts by alias, so the key set prints alphabetically, for example "[db, web]".
        // A duplicate alias would keep only the last host read.
        Map<String, Host> hosts = new TreeMap<>();
        for (Host host : App.getInstance().getHostDBAdapter().getItemsForBaseAdapter()) {
            hosts.put(host.getAlias(), host);
        }
        return hosts;
    }

    @Test
    public void chosenDropletsBecomeHostsOfTheDigitalOceanGroup() throws Exception {
        // HostsSectionTest serves as a helper here: openHosts gives the hosts fragment, whose
        // activity is the main window, and rows() reads that list again after the import.
        HostsSectionTest list = new HostsSectionTest();
        SshNavigationDrawerActivity window = (SshNavigationDrawerActivity) list.openHosts().requireActivity();
        Map<String, Host> hosts = importAll(window, submitToken(window, "do-token"));

        assertEquals("[db, web]", hosts.keySet().toString());
        assertEquals("10.0.0.6", hosts.get("db").getHost());
        // A droplet's public address wins over its private one.
        assertEquals("203.0.113.7", hosts.get("web").getHost());
        assertEquals("DigitalOcean", hosts.get("web").getGroup().getTitle());
        // The window's hosts list now shows the new DigitalOcean group.
        assertEquals("[Groups, DigitalOcean]", list.rows().toString());
    }

    @Test
    public void aRefusedTokenStaysOnTheFormWithAnError() throws Exception {
        // A fresh main window is enough, since a refused token never reaches the chooser.
        CloudImportActivity activity = submitToken(MainWindowSectionsTest.openWindow(), "wrong-token");

        // Checked only as "not the chooser", so the form may stay in whichever fragment it uses.
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ChooserFragment);
        assertEquals(activity.getString(R.string.error_wrong_access_token),
                ((MaterialEditText) activity.findViewById(R.id.editForAccessToken)).getError().toString());
        // A refused import leaves the host table empty.
        assertTrue(App.getInstance().getHostDBAdapter().getItemsForBaseAdapter().isEmpty());
    }
}
