/*
 * Exercises the SFTP section of the main window end to end under Robolectric, against an
 * in-process SSH server whose root directory each test fills with files. Every test starts through
 * openFirstPaneOnHost, which starts the app, saves the server as host "test", switches the bottom
 * navigation to SFTP and taps that host in the first pane that lists it. The tests then drive
 * panes with row taps, menu items and dialog buttons. They check both the pane's list, through
 * waitFor and names, and the files on disk. The second pane, reached through otherPane and the
 * connection picker, is pointed at local storage, a document tree or an S3 bucket served by
 * S3Proxy.
 */
package com.valmenex.termius.libtermius;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.DocumentsContract;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.aws.S3Endpoint;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity;
import com.server.auditor.ssh.client.sftp.adapters.SftpItemAdapter;
import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.sftp.DocumentTreeTest;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;

/** The SFTP section of the main window opens a saved host on an in-process server and browses its files. */
@RunWith(RobolectricTestRunner.class)
public class SftpScreenTest {

    @Test
    public void opensASavedHostListsItsHomeGoesIntoAFolderAndBackThroughItsHistoryCopiesItsPathAndItsNameOpensThePicker() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            // At the root the list becomes "docs", "notes.txt"; inside docs it becomes "..",
            // "a.txt".
            new File(server.root, "docs").mkdir();
            Files.write(new File(server.root, "docs/a.txt").toPath(), "a".getBytes());
            Files.write(new File(server.root, "notes.txt").toPath(), "n".getBytes());
            SftpFileSystemFragment pane = openFirstPaneOnHost(server);

            waitFor(pane, "docs", "notes.txt");
            tap(pane, R.id.sftp_recyclerView, "docs");
            // The loading overlay names no connection here, so it shows no word over the list.
            ArrayList<View> words = new ArrayList<>();
            // Searched right after the tap and before any wait, so it covers the time the folder
            // is still loading.
            pane.getView().findViewsWithText(words, pane.getString(R.string.cancel), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(List.of(), words);
            waitFor(pane, "..", "a.txt");
            // The ".." row goes back up to the root.
            tap(pane, R.id.sftp_recyclerView, "..");
            waitFor(pane, "docs", "notes.txt");

            // The history so far is root, docs, root: backward returns to docs and forward returns
            // to the root.
            shadowOf(pane.requireActivity()).clickMenuItem(R.id.sftp_backward_item);
            waitFor(pane, "..", "a.txt");
            shadowOf(pane.requireActivity()).clickMenuItem(R.id.sftp_forward_item);
            waitFor(pane, "docs", "notes.txt");
            // The server's root is its home.
            tap(pane, R.id.sftp_recyclerView, "docs");
            waitFor(pane, "..", "a.txt");
            shadowOf(pane.requireActivity()).clickMenuItem(R.id.sftp_copy_path_item);
            ClipboardManager clipboard = pane.requireActivity().getSystemService(ClipboardManager.class);
            // Entering docs from a home of "/" gives a copied path of "/docs/", with its trailing
            // slash.
            assertEquals("/docs/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // The root item returns to the top from inside docs.
            shadowOf(pane.requireActivity()).clickMenuItem(R.id.sftp_root_item);
            waitFor(pane, "docs", "notes.txt");

            TextView hostName = pane.getView().findViewById(R.id.sftp_host_name);
            assertEquals("test", hostName.getText().toString());
            // A real touch instead of performClick, so the name must react to touch events
            // dispatched through its window.
            touch(hostName);
            // The picker is started for a result, so it is looked up among the activities started
            // for result.
            assertEquals(SftpConnectionPickerActivity.class.getName(),
                    shadowOf(pane.requireActivity()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    @Test
    public void aFileOpensInAnEditorInTheTerminal() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Files.write(new File(server.root, "notes.txt").toPath(), "n".getBytes());
            Files.write(new File(server.root, "my notes.txt").toPath(), "m".getBytes());
            SftpFileSystemFragment pane = openFirstPaneOnHost(server);
            waitFor(pane, "my notes.txt", "notes.txt");

            tap(pane, R.id.sftp_recyclerView, "notes.txt");
            // The file's dialog is answered with its negative button, which opens the file in a
            // terminal session.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Polls until the session manager holds an active terminal connection.
            SshTerminalScreenTest.waitFor(() -> !SessionManager.getInstance().getActiveTerminalConnection().isEmpty());
            // The connection carries the command it runs: the editor followed by the file's name.
            assertEquals("vim notes.txt", SessionManager.getInstance().getActiveTerminalConnection().get(0).getSftpCommand());

            // A name with a space is opened under its whole name.
            tap(pane, R.id.sftp_recyclerView, "my notes.txt");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            SshTerminalScreenTest.waitFor(() -> SessionManager.getInstance().getActiveTerminalConnection().size() == 2);
            // The second file adds a second connection, and the name keeps its space with no
            // quoting.
            assertEquals("vim my notes.txt", SessionManager.getInstance().getActiveTerminalConnection().get(1).getSftpCommand());
        }
    }

    @Test
    public void makesAFolderReportsATakenNameChangesModeRenamesAndDeletes() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            File notes = new File(server.root, "notes.txt");
            Files.write(notes.toPath(), "n".getBytes());
            SftpFileSystemFragment pane = openFirstPaneOnHost(server);
            waitFor(pane, "notes.txt");

            // The folder must appear both in the list and as a directory on the server's disk.
            newFolder(pane, "docs");
            waitFor(pane, "docs", "notes.txt");
            assertTrue(new File(server.root, "docs").isDirectory());
            // The same name again fails and shows a toast starting with "Error"; String.valueOf
            // turns a missing toast into "null", so the poll keeps going.
            newFolder(pane, "docs");
            SshTerminalScreenTest.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));

            // One dialog both changes the mode and renames: the others-write box is ticked and a
            // new name typed, and both must take effect on the server.
            select(pane, "notes.txt", R.id.permission);
            AlertDialog permissions = ShadowAlertDialog.getLatestAlertDialog();
            ((CheckBox) permissions.findViewById(R.id.checkBoxWriteA)).setChecked(true);
            ((EditText) permissions.findViewById(R.id.file_name)).setText("todo.txt");
            permissions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(pane, "docs", "todo.txt");
            assertTrue(Files.getPosixFilePermissions(new File(server.root, "todo.txt").toPath())
                    .contains(PosixFilePermission.OTHERS_WRITE));

            // Deleting the folder leaves only the renamed file.
            select(pane, "docs", R.id.delete);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(pane, "todo.txt");
            assertFalse(new File(server.root, "docs").exists());
        }
    }

    @Test
    public void theMenuSortsBySizeHidesHiddenFilesAndClosesTheSessions() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            // Sizes of 1, 3 and 2 bytes give a size order (big.txt, .profile, a.txt) that differs
            // from the name order (.profile, a.txt, big.txt).
            Files.write(new File(server.root, "a.txt").toPath(), new byte[1]);
            Files.write(new File(server.root, "big.txt").toPath(), new byte[3]);
            Files.write(new File(server.root, ".profile").toPath(), new byte[2]);
            SftpFileSystemFragment pane = openFirstPaneOnHost(server);
            // The default listing includes the dot file and is in name order.
            waitFor(pane, ".profile", "a.txt", "big.txt");

            shadowOf(pane.requireActivity()).clickMenuItem(R.id.sftp_sort_item);
            // Sorted largest first.
            waitFor(pane, "big.txt", ".profile", "a.txt");

            shadowOf(pane.requireActivity()).clickMenuItem(R.id.sftp_preferences);
            AlertDialog preferences = ShadowAlertDialog.getLatestAlertDialog();
            ((CheckBox) preferences.findViewById(R.id.checkBox_hide_files)).setChecked(false);
            // Clearing that box leaves .profile out of the list, and the size order stays.
            preferences.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(pane, "big.txt", "a.txt");

            // While a host is open the hosts list is hidden; closing all sessions shows it again
            // with the saved host on it.
            assertFalse(pane.getView().findViewById(R.id.hosts_list).isShown());
            shadowOf(pane.requireActivity()).clickMenuItem(R.id.close_all_sftp);
            SshTerminalScreenTest.waitFor(() -> pane.getView().findViewById(R.id.hosts_list).isShown()
                    && rowOf(pane.getView(), R.id.hosts_list, "test") != null);
        }
    }

    @Test
    public void aLostNetworkLeavesTheSessionForCloseAll() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Files.write(new File(server.root, "notes.txt").toPath(), "n".getBytes());
            SftpFileSystemFragment pane = openFirstPaneOnHost(server);
            waitFor(pane, "notes.txt");

            // Some network of the device goes away, e.g. mobile data while on Wi-Fi.
            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            // Every registered network callback is told that a network was lost.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onLost(ShadowNetwork.newInstance(7));
            }
            shadowOf(pane.requireActivity()).clickMenuItem(R.id.close_all_sftp);
            // Passes only if close-all still ends the session on the server's side after the loss.
            SshTerminalScreenTest.waitFor(() -> server.server.getActiveSessions().isEmpty());
        }
    }

    @Test
    public void theOtherPaneBrowsesLocalStorageRenamesAFileThereAndFilesCopyBothWays() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            Files.write(new File(server.root, "remote.bin").toPath(), new byte[]{1, 2, 3});
            SftpFileSystemFragment remote = openFirstPaneOnHost(server);
            waitFor(remote, "remote.bin");
            // A folder in the app's private files directory, filled before the other pane opens
            // it.
            File storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private");
            storage.mkdirs();
            Files.write(new File(storage, "local.bin").toPath(), new byte[]{4, 5});

            SftpFileSystemFragment local = otherPane(remote);
            // Tapping the local storage row starts the connection picker for a result.
            tap(local, R.id.hosts_list, RuntimeEnvironment.getApplication().getString(R.string.sftp_local_storage_row));
            Activity window = remote.requireActivity();
            Intent pick = shadowOf(window).getNextStartedActivityForResult().intent;
            // Robolectric carries no result between activities, so the picker is built from the
            // intent and its result is delivered to the window with receiveResult.
            SftpConnectionPickerActivity picker = Robolectric.buildActivity(SftpConnectionPickerActivity.class, pick).setup().get();
            ShadowLooper.idleMainLooper();
            // Chooses the app's private directory as the pane's location.
            picker.findViewById(R.id.open_private_directory).performClick();
            ShadowLooper.idleMainLooper();
            shadowOf(window).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            waitFor(local, "local.bin");

            // Local storage can be renamed but not given permissions.
            assertFalse(select(local, "local.bin", R.id.rename).contains(R.id.permission));
            // select has already tapped rename, and the ids it returned must not include the
            // permission item; this is the rename dialog it opened.
            AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.editTextDialog)).setText("kept.bin");
            rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(local, "kept.bin");
            assertTrue(new File(storage, "kept.bin").exists());

            tap(remote, R.id.sftp_recyclerView, "remote.bin");
            // The copy confirmation's message must have every format placeholder filled in.
            assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("%"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Tapping a file in one pane copies it into the folder the other pane shows.
            waitFor(local, "kept.bin", "remote.bin");
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(storage, "remote.bin").toPath()));

            tap(local, R.id.sftp_recyclerView, "kept.bin");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(remote, "kept.bin", "remote.bin");
            assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(server.root, "kept.bin").toPath()));
        }
    }

    @Test
    public void theOtherPaneOnAFolderChosenInTheSystemPickerRenamesAFileThere() throws Exception {
        try (TestSshServer server = new TestSshServer()) {
            // A temporary folder with one file becomes the document tree that DocumentTreeTest's
            // provider is registered to serve.
            DocumentTreeTest.root = Files.createTempDirectory("tree").toFile();
            Files.write(new File(DocumentTreeTest.root, "notes.txt").toPath(), "hello".getBytes());
            Robolectric.setupContentProvider(DocumentTreeTest.FolderProvider.class, DocumentTreeTest.AUTHORITY);
            SftpFileSystemFragment local = otherPane(openFirstPaneOnHost(server));
            tap(local, R.id.hosts_list, RuntimeEnvironment.getApplication().getString(R.string.sftp_local_storage_row));
            Activity window = local.requireActivity();
            Intent pick = shadowOf(window).getNextStartedActivityForResult().intent;
            SftpConnectionPickerActivity picker = Robolectric.buildActivity(SftpConnectionPickerActivity.class, pick).setup().get();
            ShadowLooper.idleMainLooper();
            // This button starts the system folder picker; its answer is given as a tree URI for
            // the document id "root:".
            picker.findViewById(R.id.pick_directory_tree).performClick();
            ShadowLooper.idleMainLooper();
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(DocumentsContract.buildTreeDocumentUri(DocumentTreeTest.AUTHORITY, "root:")));
            // The picker must handle that answer and finish before its own result is passed on to
            // the window.
            SshTerminalScreenTest.waitFor(picker::isFinishing);
            shadowOf(window).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            waitFor(local, "notes.txt");

            select(local, "notes.txt", R.id.rename);
            AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.editTextDialog)).setText("kept.txt");
            rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(local, "kept.txt");
            assertTrue(new File(DocumentTreeTest.root, "kept.txt").exists());
        }
    }

    @Test
    public void theOtherPaneOpensAnS3BucketByItsKeysAndFilesCopyBothWays() throws Exception {
        // An in-memory jclouds blob store holding bucket "photos" with b.txt, which S3Proxy serves
        // over the S3 API.
        BlobStore store = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        store.createContainerInLocation(null, "photos");
        store.putBlob("photos", store.blobBuilder("b.txt").payload("bucket file").build());
        // Port 0 lets the proxy take a free port, which getPort reads later; only these keys are
        // accepted, and the same keys are typed into the picker.
        S3Proxy proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "AKIDLOCAL", "secretkey").build();
        proxy.start();
        try (TestSshServer server = new TestSshServer()) {
            // The port is read only after the proxy reports that it has started.
            SshTerminalScreenTest.waitFor(() -> "STARTED".equals(proxy.getState()));
            // Points the app's S3 endpoint at the local proxy; the finally block clears the
            // property again.
            System.setProperty(S3Endpoint.PROPERTY, "http://127.0.0.1:" + proxy.getPort());
            Files.write(new File(server.root, "remote.bin").toPath(), new byte[]{1, 2, 3});
            // S3 is on paid plans only; the test's own account is on one.
            AppSettings.getInstance().setProMode(true);
            SftpFileSystemFragment remote = openFirstPaneOnHost(server);
            waitFor(remote, "remote.bin");

            SftpFileSystemFragment bucket = otherPane(remote);
            tap(bucket, R.id.hosts_list, RuntimeEnvironment.getApplication().getString(R.string.sftp_s3_row));
            Activity window = remote.requireActivity();
            Intent pick = shadowOf(window).getNextStartedActivityForResult().intent;
            SftpConnectionPickerActivity picker = Robolectric.buildActivity(SftpConnectionPickerActivity.class, pick).setup().get();
            ShadowLooper.idleMainLooper();
            ((EditText) picker.findViewById(R.id.access_key_edit)).setText("AKIDLOCAL");
            ((EditText) picker.findViewById(R.id.secret_token_edit)).setText("secretkey");
            ((EditText) picker.findViewById(R.id.region_edit)).setText("us-east-1");
            // Lists the buckets with the typed keys and region, then polls until the list and its
            // photos row exist.
            picker.findViewById(R.id.view_buckets_button).performClick();
            SshTerminalScreenTest.waitFor(() -> picker.findViewById(R.id.buckets_recycler_view) != null
                    && rowOf(picker.getWindow().getDecorView(), R.id.buckets_recycler_view, "photos") != null);
            rowOf(picker.getWindow().getDecorView(), R.id.buckets_recycler_view, "photos").performClick();
            ShadowLooper.idleMainLooper();
            shadowOf(window).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            waitFor(bucket, "b.txt");

            tap(remote, R.id.sftp_recyclerView, "remote.bin");
            // Copying to the bucket goes through two confirmations; the second one's message is
            // checked for filled placeholders.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("%"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(bucket, "b.txt", "remote.bin");
            // The bytes are read back from the blob store itself.
            assertArrayEquals(new byte[]{1, 2, 3}, store.getBlob("photos", "remote.bin").getPayload().openStream().readAllBytes());

            tap(bucket, R.id.sftp_recyclerView, "b.txt");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The same two confirmations are needed when copying the other way.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(remote, "b.txt", "remote.bin");
            assertArrayEquals("bucket file".getBytes(), Files.readAllBytes(new File(server.root, "b.txt").toPath()));
        } finally {
            // Runs even if a step fails, so neither the property nor the running proxy outlives
            // the test.
            System.clearProperty(S3Endpoint.PROPERTY);
            proxy.stop();
        }
    }

    /** The section's menu item for a new folder, and the name typed into its dialog. */
    private static void newFolder(SftpFileSystemFragment pane, String name) {
        shadowOf(pane.requireActivity()).clickMenuItem(R.id.sftp_new_directory_item);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Lets the dialog finish showing before its field is filled.
        ShadowLooper.idleMainLooper();
        ((EditText) dialog.findViewById(R.id.editTextDialog)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted; callers still poll for the new folder.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A long press selects the file's row; the selection bar's overflow button opens its items and the
     * action's item is tapped. Answers the ids of the items it showed.
     */
    private static List<Integer> select(SftpFileSystemFragment pane, String name, int action) {
        rowOf(pane.getView(), R.id.sftp_recyclerView, name).performLongClick();
        ShadowLooper.idleMainLooper();
        // The overflow button is found by its content description, the overflow text from the
        // appcompat library.
        View bar = pane.requireActivity().findViewById(androidx.appcompat.R.id.action_mode_bar);
        ArrayList<View> more = new ArrayList<>();
        bar.findViewsWithText(more, bar.getContext().getString(androidx.appcompat.R.string.abc_action_menu_overflow_description),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first match; an index error here means the bar showed no overflow button.
        more.get(0).performClick();
        ShadowLooper.idleMainLooper();
        // The overflow items show in a popup whose content is a ListView of MenuItems.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            shown.add(((MenuItem) items.getAdapter().getItem(i)).getItemId());
        }
        assertTrue("the selection offers the item", shown.contains(action));
        // Clicks the item at its position in the popup, with its id passed as the row id.
        items.performItemClick(null, shown.indexOf(action), action);
        ShadowLooper.idleMainLooper();
        return shown;
    }

    /** A finger's tap on the middle of the view, given to its window as the touch screen gives it. */
    private static void touch(View view) {
        // Settles pending layout first, so location and size are real.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates: a view at (100, 200) that is 300 by 50 is
        // touched at (250, 225).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Down at time 0 and up 10 ms later at the same point, a short tap and not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first SftpFileSystemFragment in the same fragment manager that is not the given
     * pane, or null if there is none.
     */
    private static SftpFileSystemFragment otherPane(SftpFileSystemFragment pane) {
        for (Fragment child : pane.getParentFragmentManager().getFragments()) {
            if (child instanceof SftpFileSystemFragment && child != pane) {
                return (SftpFileSystemFragment) child;
            }
        }
        return null;
    }

    /** Starts the app, saves the server as a host, opens the SFTP section and picks the host in its first pane. */
    private static SftpFileSystemFragment openFirstPaneOnHost(TestSshServer server) throws Exception {
        SshTerminalScreenTest.startApp(server);
        // The host is saved before the window is built, so the pane's hosts list can show it.
        new HostManager(App.getInstance().getSyncServiceHelper())
                .addHost(SshTerminalScreenTest.host(server, TestSshServer.PASSWORD), null, new ArrayList<>());
        SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.sftp_section);
        // A one-element array lets the polling lambda hand back the pane it finds.
        SftpFileSystemFragment[] pane = new SftpFileSystemFragment[1];
        SshTerminalScreenTest.waitFor(() -> {
            Fragment shown = window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            for (Fragment child : shown.getChildFragmentManager().getFragments()) {
                // A pane is taken only once its view exists and its hosts list shows "test"; until
                // then the poll keeps trying.
                if (child instanceof SftpFileSystemFragment && child.getView() != null && rowOf(child.getView(), R.id.hosts_list, "test") != null) {
                    pane[0] = (SftpFileSystemFragment) child;
                    return true;
                }
            }
            return false;
        });
        tap(pane[0], R.id.hosts_list, "test");
        return pane[0];
    }

    private static void waitFor(SftpFileSystemFragment pane, String... names) throws InterruptedException {
        try {
            // The names must match in both order and count.
            SshTerminalScreenTest.waitFor(() -> List.of(names).equals(names(pane)));
        } catch (AssertionError e) {
            // On timeout the error reports what the pane showed at that moment and keeps the
            // original failure as its cause.
            throw new AssertionError("the pane shows " + names(pane), e);
        }
    }

    /**
     * Reads names from the adapter, not from the views, so rows outside the laid-out area count
     * too.
     */
    private static List<String> names(SftpFileSystemFragment pane) {
        RecyclerView list = pane.getView().findViewById(R.id.sftp_recyclerView);
        SftpItemAdapter adapter = (SftpItemAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    public static void tap(SftpFileSystemFragment pane, int listId, String text) {
        View row = rowOf(pane.getView(), listId, text);
        // Rows with a clickable_layout child take the click there; other rows are clicked
        // themselves.
        View clickable = row.findViewById(R.id.clickable_layout);
        (clickable != null ? clickable : row).performClick();
    }

    /** The list's row that shows the text. */
    public static View rowOf(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        // A measure and layout pass at 1080 by 1920 makes the list's rows exist as children before
        // they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                // findViewsWithText also matches text that only contains the search text, so
                // "notes.txt" would find "my notes.txt"; only an exact match of the whole text
                // counts.
                if (text.equals(((android.widget.TextView) view).getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        // Null when no laid-out row shows the text, which polls treat as not there yet.
        return null;
    }
}
