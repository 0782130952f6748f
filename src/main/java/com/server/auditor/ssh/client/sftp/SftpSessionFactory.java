/*
 * Builds file-system session managers and delivers them to an SftpConnectionListener. connect is
 * the entry point. SSH and telnet connections either reuse a connected session from the
 * SessionManager singleton or ask it to connect. Local connections are posted to the UI thread,
 * where openSession wraps a local storage transport. connectS3 builds a manager over an S3 bucket.
 * The reuse, local and S3 paths call the listener directly, while an asynchronous connect success
 * is marshalled to the UI thread through the held activity. The terminalSession field is
 * overwritten by every connectSftp call.
 */
package com.server.auditor.ssh.client.sftp;

import android.app.Activity;
import android.text.TextUtils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.server.auditor.ssh.client.aws.S3Endpoint;
import com.amazonaws.services.s3.model.Bucket;
import com.valmenex.termius.libtermius.wrappers.PrivateFileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TreeFileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.credentials.SessionCallback;
import com.server.auditor.ssh.client.sftp.aws.s3.S3SftpManager;
import com.server.auditor.ssh.client.utils.HostUtils;

import java.net.URI;
import java.util.Objects;

import app.sftp.listing.S3SessionTransport;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.session.base.model.BaseSession;

public class SftpSessionFactory {

    public static final URI LOCAL_URI = HostUtils.getLocalUri();

    /**
     * Shared connection standing for the device's own storage; its host is taken from LOCAL_URI.
     */
    public static final Connection LOCAL_CONNECTION = new Host(LOCAL_URI.getHost(), "Termius Local", new LocalProperties());

    /**
     * Host activity context.
     */
    private final Activity activity;

    private TerminalSessionHandle terminalSession;

    public SftpSessionFactory(Activity activity) {
        timber.log.Timber.d("create new SFTP manager");

        this.activity = activity;

        // The null check runs after the assignment, yet a null activity still fails here in the
        // constructor rather than later inside runOnUiThread or getString.
        Objects.requireNonNull(activity);
    }

    private FileSystemSession createTransport(String content) {
        FileSystemSessionTransport transport;
        if (content.startsWith("content")) {
            transport = new TreeFileSystemSessionTransport(content);
        } else {
            transport = new PrivateFileSystemSessionTransport();
        }

        return new FileSystemSession(transport);
    }


    private void connectSftp(final SftpConnectionListener listener,
                             final Connection connection,
                             long terminalSessionId) {
        // Looks up an existing session under the connection id narrowed to int, so ids outside int
        // range wrap before the lookup.
        FileSystemSession sftpSession = SessionManager.getInstance().getLibTermiusSftpSession((int) connection.getId());

        try {
            // Cleared first so that if the lookup throws, the field is left null rather than
            // holding a previous call's session.
            terminalSession = null;
            terminalSession = SessionManager.getInstance().getTerminalSession((int) terminalSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TerminalSessionHandle requestTerminalSession = terminalSession;
        // Reuse path: a live session yields a manager at once, on the caller's thread, without
        // contacting SessionManager to connect.
        if (sftpSession != null && sftpSession.isConnected()) {
            listener.onConnected(new SftpManager(sftpSession, connection.getId(), connection, terminalSession));

        } else {
            // Otherwise SessionManager connects asynchronously, and exactly one of the callbacks
            // below reports the outcome for this connection id.
            SessionManager.getInstance().connectSftpSession(connection, (int) connection.getId(),
                    new SessionCallback() {
                        @Override
                        public void onSessionConnected(BaseSession baseSession) {
                            // Uses the terminal session captured when this connectSftp call ran,
                            // so later calls do not affect it.
                            final SftpManager manager = new SftpManager((FileSystemSession) baseSession, connection.getId(), connection, requestTerminalSession);
                            // Success is delivered on the UI thread; failure and disconnect below
                            // call the listener on whatever thread SessionManager invokes them
                            // from.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onConnected(manager);
                                }
                            });
                        }

                        @Override
                        public void onSessionConnectFailed(int reason) {
                            // Reason code -103 maps to a fixed English message; any other code
                            // uses the generic string resource.
                            if (reason == -103) {
                                listener.onConnectionFailed("Software caused connection abort");
                            } else {
                                listener.onConnectionFailed(activity.getString(R.string.toast_wireless_connecint_failed));
                            }
                        }

                        @Override
                        public void onSessionDisconnected(BaseSession baseSession) {
                            listener.onDisconnected();
                        }
                    });
        }
    }

    private FileSystemSession createS3Session(AmazonS3Client client, Bucket bucket) {
        S3SessionTransport transport = new S3SessionTransport(client, bucket);
        return new FileSystemSession(transport);
    }

    /**
     * Local path: the connection host string selects the transport, the manager is built without a
     * terminal session, and the listener is called synchronously.
     */
    private void openSession(Connection connection, SftpConnectionListener listener) {
        FileSystemSession sftpSession = createTransport(connection.getHost());
        SftpManager manager = new SftpManager(sftpSession, connection.getId(), connection);
        listener.onConnected(manager);
    }

    public void openConnection(Connection connection, SftpConnectionListener listener) {
        openSession(connection, listener);
    }

    public void connectS3(BasicAWSCredentials credentials, Bucket selectedBucket, String regionName, SftpConnectionListener listener) {
        // Empty or null access key or secret key fails immediately through the listener, without
        // building a client.
        if (TextUtils.isEmpty(credentials.getAWSAccessKeyId()) || TextUtils.isEmpty(credentials.getAWSSecretKey())) {
            listener.onConnectionFailed("Sorry, connection failed");
            return;
        }
        Region region = Region.getRegion(regionName);

        // Region.getRegion returns null for a name it does not know, so unknown or empty region
        // names fall back to the SDK default region.
        if (region == null) {
            region = Region.getRegion(Regions.DEFAULT_REGION);
        }
        // The client is passed through S3Endpoint.apply before the session is built on it.
        AmazonS3Client client = S3Endpoint.apply(new AmazonS3Client(credentials, region));
        FileSystemSession sftpSession = createS3Session(client, selectedBucket);
        // The manager carries the bucket name, which getBucketName can expose on S3 managers.
        listener.onConnected(new S3SftpManager(sftpSession, selectedBucket.getName()));
    }


    public void connect(final Connection connection, long terminalSessionId, final SftpConnectionListener listener) {
        // Both checks throw before any connection work, so a null listener never receives a
        // callback.
        if (connection == null) {
            throw new IllegalArgumentException("URI cannot be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("SftpConnectionListener cannot be null");
        }
        // A connection type that matches no case returns without calling the listener at all.
        switch (connection.getType()) {
            case ssh:
            case telnet:
            case both_ssh_telnet: {
                connectSftp(listener, connection, terminalSessionId);
                break;
            }
            case local: {
                // Runs on the UI thread via SftpConnectRunnable, so onConnected may arrive only
                // after connect has returned.
                activity.runOnUiThread(new SftpConnectRunnable(this, connection, listener));
                break;
            }
        }
    }

}
