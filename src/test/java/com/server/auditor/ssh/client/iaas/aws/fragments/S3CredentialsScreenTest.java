package com.server.auditor.ssh.client.iaas.aws.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.aws.S3Endpoint;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity;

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
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * The S3 credentials screen of the connection picker against an S3-compatible server on this
 * machine: the buckets its keys reach are listed and the one picked is handed back; keys the
 * server refuses are reported on the key fields.
 */
@RunWith(RobolectricTestRunner.class)
public class S3CredentialsScreenTest {
    private S3Proxy proxy;

    @Before
    public void startServer() throws Exception {
        BlobStore store = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        store.createContainerInLocation(null, "photos");
        proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "AKIDLOCAL", "secretkey").build();
        proxy.start();
        while (!"STARTED".equals(proxy.getState())) {
            Thread.sleep(10);
        }
        System.setProperty(S3Endpoint.PROPERTY, "http://127.0.0.1:" + proxy.getPort());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(S3Endpoint.PROPERTY);
        proxy.stop();
    }

    private SftpConnectionPickerActivity openCredentialsScreen(String accessKey, String secretKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SftpConnectionPickerActivity.class)
                .setAction("s3FromMainScreen");
        SftpConnectionPickerActivity activity = Robolectric.buildActivity(SftpConnectionPickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.access_key_edit)).setText(accessKey);
        ((EditText) activity.findViewById(R.id.secret_token_edit)).setText(secretKey);
        ((EditText) activity.findViewById(R.id.region_edit)).setText("us-east-1");
        activity.findViewById(R.id.view_buckets_button).performClick();
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listsTheBucketsOfTheKeysAndReturnsThePickedOne() throws Exception {
        SftpConnectionPickerActivity activity = openCredentialsScreen("AKIDLOCAL", "secretkey");
        NavController navController = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sftp_host_selection_content)).getNavController();
        waitFor(() -> navController.getCurrentDestination().getId() == R.id.s3_buckets_list);

        RecyclerView buckets = activity.findViewById(R.id.buckets_recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        buckets.measure(0, 0);
        buckets.layout(0, 0, 480, 800);
        assertEquals(1, buckets.getAdapter().getItemCount());
        buckets.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1002, shadowOf(activity).getResultCode());
        HostBucketWrapper picked = shadowOf(activity).getResultIntent().getParcelableExtra("selected_aws_host");
        assertNotNull(picked);
        assertEquals("photos", picked.getS3Connection().getBucket().getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysTheServerRefusesAreReportedOnTheKeyFields() throws Exception {
        SftpConnectionPickerActivity activity = openCredentialsScreen("AKIDLOCAL", "wrong-secret");
        EditText accessKey = activity.findViewById(R.id.access_key_edit);
        waitFor(() -> accessKey.getError() != null);
        assertNotNull(((EditText) activity.findViewById(R.id.secret_token_edit)).getError());
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
