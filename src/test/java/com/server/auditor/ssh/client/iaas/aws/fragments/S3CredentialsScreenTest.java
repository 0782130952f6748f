/*
 * Robolectric tests against a local S3Proxy server that accepts a single key pair. The server is
 * backed by an in-memory jclouds transient store holding one bucket. Before each test the server
 * starts on a free port and S3Endpoint.PROPERTY points the app at it; after each test the property
 * is cleared and the server stopped. Two tests type keys into the connection picker's credentials
 * screen, reached from the SFTP section. Three tests show the bucket tab on a bare activity whose
 * AwsCredentialsViewModel holds the keys. waitFor moves both the real clock and the main looper,
 * because the S3 requests finish while the UI waits.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.aws.S3Endpoint;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity;
import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.valmenex.termius.libtermius.SftpScreenTest;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The S3 credentials screen of the connection picker, opened from the main window's SFTP section, and the host
 * picker's bucket tab, against an S3-compatible server on this machine: keys the server refuses are reported.
 */
@RunWith(RobolectricTestRunner.class)
public class S3CredentialsScreenTest {
    /**
     * Set in startServer and stopped in stopServer for each test.
     */
    private S3Proxy proxy;

    @Before
    public void startServer() throws Exception {
        // The transient provider keeps blobs in memory, so each test starts with a fresh store.
        BlobStore store = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        // This is the one bucket the tests list and type; a null location means the provider's
        // default.
        store.createContainerInLocation(null, "photos");
        // Port 0 lets the system pick a free port, and getPort reports the bound port after start.
        proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "AKIDLOCAL", "secretkey").build();
        proxy.start();
        // The state is polled every 10 ms until it reads STARTED, with no time limit.
        while (!"STARTED".equals(proxy.getState())) {
            Thread.sleep(10);
        }
        System.setProperty(S3Endpoint.PROPERTY, "http://127.0.0.1:" + proxy.getPort());
    }

    @After
    public void stopServer() throws Exception {
        // The property is cleared before stopping, so nothing that runs later is pointed at a
        // stopped server.
        System.clearProperty(S3Endpoint.PROPERTY);
        proxy.stop();
    }

    /** The SFTP section's S3 row opens the picker's credentials screen; the keys are typed and the buckets asked for. */
    private SftpConnectionPickerActivity openCredentialsScreen(String accessKey, String secretKey, String bucket) throws Exception {
        // S3 is on paid plans only; the test's own account is on one.
        AppSettings.getInstance().setProMode(true);
        SshNavigationDrawerActivity window = MainWindowSectionsTest.openWindow();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.sftp_section);
        String s3Row = window.getString(R.string.sftp_s3_row);
        // A one-slot array, because a Java lambda can capture only effectively final locals but
        // must hand the found pane back.
        SftpFileSystemFragment[] pane = new SftpFileSystemFragment[1];
        waitFor(() -> {
            // Searches the section's child fragments for an SFTP pane whose hosts list has the S3
            // row; a later match overwrites an earlier one.
            for (Fragment child : window.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments()) {
                if (child instanceof SftpFileSystemFragment && child.getView() != null
                        && SftpScreenTest.rowOf(child.getView(), R.id.hosts_list, s3Row) != null) {
                    pane[0] = (SftpFileSystemFragment) child;
                }
            }
            return pane[0] != null;
        });
        SftpScreenTest.tap(pane[0], R.id.hosts_list, s3Row);
        // The picker is started for a result, so its intent comes from
        // getNextStartedActivityForResult and is built into a live activity.
        SftpConnectionPickerActivity activity = Robolectric.buildActivity(SftpConnectionPickerActivity.class,
                shadowOf(window).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.access_key_edit)).setText(accessKey);
        ((EditText) activity.findViewById(R.id.secret_token_edit)).setText(secretKey);
        ((EditText) activity.findViewById(R.id.region_edit)).setText("us-east-1");
        ((EditText) activity.findViewById(R.id.specific_bucket_edit)).setText(bucket);
        // Asking for buckets sends the typed keys to the server; the answer comes later, so
        // callers wait for it.
        activity.findViewById(R.id.view_buckets_button).performClick();
        return activity;
    }

    /** The host picker's bucket tab, resumed with the keys the activity's credentials hold. */
    private static S3BucketsFragment openBucketsTab(String accessKey, String secretKey) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // ViewModelProvider on the same activity always returns this one instance, so values set
        // here are what the tab reads.
        AwsCredentialsViewModel credentials = new ViewModelProvider(activity).get(AwsCredentialsViewModel.class);
        credentials.getAccessKeyLiveData().setValue(accessKey);
        credentials.getSecretKeyLiveData().setValue(secretKey);
        credentials.getRegionLiveData().setValue("us-east-1");
        S3BucketsFragment fragment = S3BucketsFragment.Companion.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SwipeRefreshLayout refresh = fragment.requireView().findViewById(R.id.swipeRefreshLayout);
        // Loading is over once the refresh spinner stops; waitFor fails the test if it never
        // stops.
        waitFor(() -> !refresh.isRefreshing());
        return fragment;
    }

    /**
     * Runs up to 500 rounds of a 10 ms real sleep plus 10 ms of looper time, about 5 seconds in
     * all, then asserts the condition so that a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // The section connects its panes after a delay: the main looper's clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void keysTheServerRefusesAreReportedOnTheKeyFields() throws Exception {
        SftpConnectionPickerActivity activity = openCredentialsScreen("AKIDLOCAL", "wrong-secret", "");
        EditText accessKey = activity.findViewById(R.id.access_key_edit);
        // A refused secret puts an error on both key fields.
        waitFor(() -> accessKey.getError() != null);
        assertNotNull(((EditText) activity.findViewById(R.id.secret_token_edit)).getError());
        // 0 is Activity.RESULT_CANCELED, which is also the value while no result is set, so the
        // picker has returned no connection.
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void aBucketTheServerRefusesKeepsTheTypedName() throws Exception {
        SftpConnectionPickerActivity activity = openCredentialsScreen("AKIDLOCAL", "wrong-secret", "photos");
        EditText accessKey = activity.findViewById(R.id.access_key_edit);
        waitFor(() -> accessKey.getError() != null);
        EditText bucket = activity.findViewById(R.id.specific_bucket_edit);
        // The typed bucket name survives the refusal, and the bucket field is given an error too.
        assertEquals("photos", bucket.getText().toString());
        assertNotNull(bucket.getError());
    }

    @Test
    public void theBucketTabListsTheBucketsTheKeysReach() throws Exception {
        S3BucketsFragment tab = openBucketsTab("AKIDLOCAL", "secretkey");
        // With the accepted pair, the list holds a row for the one bucket.
        assertNotNull(SftpScreenTest.rowOf(tab.requireView(), R.id.recycler_view, "photos"));
    }

    @Test
    public void keysTheServerRefusesOnTheBucketTabAreReported() throws Exception {
        S3BucketsFragment tab = openBucketsTab("AKIDLOCAL", "wrong-secret");
        // On the tab, a refusal is reported as a toast rather than as a field error.
        assertEquals(tab.getString(R.string.error_wrong_access_secret), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBucketTabOffersToForgetTheCredentials() throws Exception {
        S3BucketsFragment tab = openBucketsTab("AKIDLOCAL", "secretkey");
        Menu menu = new RoboMenu(tab.requireContext());
        // The activity's panel-menu callback lets the fragment add its items to the RoboMenu, and
        // the forget item must be among them.
        tab.requireActivity().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertNotNull(menu.findItem(R.id.forget_aws_credentials));
    }
}
