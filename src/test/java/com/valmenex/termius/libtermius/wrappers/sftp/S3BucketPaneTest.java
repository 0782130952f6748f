package com.valmenex.termius.libtermius.wrappers.sftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Bucket;
import com.server.auditor.ssh.client.aws.S3Endpoint;
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor;
import com.server.auditor.ssh.client.sftp.aws.s3.S3SftpManager;
import com.valmenex.termius.libtermius.wrappers.PrivateFileSystemSessionTransport;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.sftp.file.FileModel;
import app.sftp.listing.S3SessionTransport;
import app.terminal.model.SortOrder;

/**
 * A pane on an S3 bucket, served on this machine: the bucket reads as folders and files, a new
 * folder shows up in it, and a file is downloaded into the app's private storage.
 */
@RunWith(RobolectricTestRunner.class)
public class S3BucketPaneTest {
    private S3Proxy proxy;
    private BlobStore store;
    private S3SftpManager manager;
    private PaneListener pane;
    private PaneListener localPane;

    @Before
    public void openBucket() throws Exception {
        store = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        store.createContainerInLocation(null, "photos");
        store.putBlob("photos", store.blobBuilder("docs/a.txt").payload("a").build());
        store.putBlob("photos", store.blobBuilder("b.txt").payload("bucket file").build());
        proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "AKIDLOCAL", "secretkey").build();
        proxy.start();
        while (!"STARTED".equals(proxy.getState())) {
            Thread.sleep(10);
        }
        System.setProperty(S3Endpoint.PROPERTY, "http://127.0.0.1:" + proxy.getPort());
        AmazonS3Client client = S3Endpoint.apply(new AmazonS3Client(
                new BasicAWSCredentials("AKIDLOCAL", "secretkey"), Region.getRegion(Regions.US_EAST_1)));
        manager = new S3SftpManager(new FileSystemSession(new S3SessionTransport(client, new Bucket("photos"))), "photos");
        pane = new PaneListener(manager);
        manager.requestHomePath();
        String home = (String) pane.next("onGetHomePathRequestFinished")[1];
        manager.initHistory(home);
        manager.getChannelPath();
        manager.getRealCurrentPath();
        assertEquals("/", pane.next("onGetPathRequestFinished")[1]);
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(S3Endpoint.PROPERTY);
        proxy.stop();
    }

    private final boolean[] ended = new boolean[1];
    private final long[] total = new long[1];
    private final SftpProgressMonitor monitor = new SftpProgressMonitor() {
        public void onInit(int op, String source, String target, long max) {
        }

        public boolean onProgress(long count) {
            return true;
        }

        public void onEnd() {
            ended[0] = true;
        }

        public void setTotalSize(long size) {
            total[0] = size;
        }

        public void stop() {
        }
    };

    private List<String> list() throws InterruptedException {
        manager.ls(SortOrder.Abc_show);
        Object[] answer = pane.next("onLsRequestFinished");
        List<String> names = new ArrayList<>();
        for (Object model : (List<?>) answer[1]) {
            names.add(((FileModel) model).getName());
        }
        return names;
    }

    @Test
    public void listsTheBucketAsFoldersAndMakesAFolder() throws Exception {
        assertEquals(List.of("docs", "b.txt"), list());
        manager.mkDir("/new");
        assertEquals("", pane.next("onMkDirRequestFinished")[1]);
        assertEquals(List.of("docs", "new", "b.txt"), list());
    }

    @Test
    public void downloadsAFileIntoPrivateStorage() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private");
        root.mkdirs();
        SftpManager local = new SftpManager(new FileSystemSession(new PrivateFileSystemSessionTransport()), 7L, null);
        manager.transferFiles(List.of(new FileModel("b.txt", "", 11, false, 0)), local, monitor);
        assertTrue(pane.next("onTransferredUriReady")[1].toString().endsWith("b.txt"));
        assertEquals(true, pane.next("onFileTransferred")[2]);
        assertTrue(ended[0]);
        assertEquals(11, total[0]);
        assertEquals("bucket file", new String(Files.readAllBytes(new File(root, "b.txt").toPath())));
    }

    @Test
    public void aDownloadOfAFileGoneFromTheBucketEndsWithAnError() throws Exception {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "private").mkdirs();
        SftpManager local = new SftpManager(new FileSystemSession(new PrivateFileSystemSessionTransport()), 7L, null);
        store.removeBlob("photos", "b.txt");
        manager.transferFiles(List.of(new FileModel("b.txt", "", 11, false, 0)), local, monitor);
        pane.next("onTransferredUriReady");
        assertEquals(2, pane.next("onError")[1]);
    }

    @Test
    public void downloadsAFileIntoTheFolderAPrivatePaneHasOpened() throws Exception {
        File inbox = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private/inbox");
        inbox.mkdirs();
        SftpManager local = new SftpManager(new FileSystemSession(new PrivateFileSystemSessionTransport()), 7L, null);
        PaneListener localPane = new PaneListener(local);
        local.cd("/inbox");
        assertEquals(true, localPane.next("onCdRequestFinished")[1]);
        manager.transferFiles(List.of(new FileModel("b.txt", "", 11, false, 0)), local, monitor);
        pane.next("onTransferredUriReady");
        assertEquals(true, pane.next("onFileTransferred")[2]);
        assertEquals("bucket file", new String(Files.readAllBytes(new File(inbox, "b.txt").toPath())));
    }

    /** A private-storage pane at its root, holding notes.txt; localPane hears its answers. */
    private SftpManager privateStorageWithNotes() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private");
        root.mkdirs();
        Files.write(new File(root, "notes.txt").toPath(), "uploaded".getBytes());
        SftpManager local = new SftpManager(new FileSystemSession(new PrivateFileSystemSessionTransport()), 7L, null);
        localPane = new PaneListener(local);
        local.setCurrentPath("/");
        return local;
    }

    @Test
    public void uploadsAFileFromPrivateStorageUnderTheBucketFolder() throws Exception {
        SftpManager local = privateStorageWithNotes();
        manager.cd("/docs");
        assertEquals(true, pane.next("onCdRequestFinished")[1]);

        local.transferFiles(List.of(new FileModel("notes.txt", "", 8, false, 0)), manager, monitor);
        assertEquals(true, localPane.next("onFileTransferred")[2]);
        assertTrue(ended[0]);
        assertEquals("uploaded", new String(store.getBlob("photos", "docs/notes.txt").getPayload().openStream().readAllBytes()));
    }

    @Test
    public void anUploadIntoABucketGoneMeanwhileEndsWithAnError() throws Exception {
        SftpManager local = privateStorageWithNotes();
        store.deleteContainer("photos");
        local.transferFiles(List.of(new FileModel("notes.txt", "", 8, false, 0)), manager, monitor);
        assertEquals(2, localPane.next("onError")[1]);
    }
}
