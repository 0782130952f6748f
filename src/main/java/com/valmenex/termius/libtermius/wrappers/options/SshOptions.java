/*
 * Supplies the SSH client with the settings for one connection and handles its callbacks: host key
 * checks, keyboard-interactive prompts, biometric key signing, and connect, disconnect and error
 * events. The constructor reads user, password, port, private key, public key or certificate, and
 * passphrase from the connection's SSH properties. When user input is needed, a prompt method
 * stores an InfoAcceptor in the nested ResultReceiver and asks the info activity controller to
 * open a screen for an action string. That screen answers by sending result codes to the receiver
 * on the main looper, which either stores typed values into this object or calls accept or
 * decline. The receiver holds one acceptor at a time, so each new prompt replaces the previous
 * one.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.security.keystore.KeyInfo;
import android.text.TextUtils;

import androidx.biometric.BiometricPrompt;

import com.valmenex.terminal.transport.ssh.HostAppModel;
import com.valmenex.terminal.transport.ssh.listeners.OnClientStateChangedListener;
import com.valmenex.terminal.transport.ssh.base.prompt.InfoAcceptor;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.valmenex.termius.libtermius.KeyboardInteractiveRequest;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.KnownhostAlias;
import com.valmenex.termius.libtermius.KnownhostsRequest;
import com.valmenex.termius.libtermius.ProxyOptions;
import com.valmenex.termius.libtermius.SignRequest;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.SshPrompt;
import com.valmenex.termius.libtermius.SshSessionInfo;
import com.valmenex.termius.libtermius.wrappers.KeyboardInteractiveRequestActivity;
import com.valmenex.termius.libtermius.wrappers.LibTermiusInfoActivityController;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.KnownHostsUtils;

import org.apache.commons.lang3.StringUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Map;

import terminal.core.lib.session.base.model.BaseSession;

/**
 * Carries both the values the SSH client asks for through getters and the UI state of the prompts
 * it raises. Password, passphrase and keyboard-interactive answers are written by the receiver and
 * read back by the acceptors.
 */
public class SshOptions implements SshClient.ISshOptions {

    /**
     * Codes sent back by the prompt screens and handled in LibTermiusInfoReceiver.onReceiveResult.
     * The biometric accept and reject codes take the same branches as accept and decline
     * connection.
     */
    public static final int RESULT_CODE_ACCEPT_CONNECTION = 1;
    public static final int RESULT_CODE_DECLINE_CONNECTION = 2;
    public static final int RESULT_CODE_SET_PASSWORD = 3;
    public static final int RESULT_CODE_SET_PASSPHRASE = 4;
    public static final int RESULT_CODE_SET_USERNAME = 5;
    public static final int RESULT_CODE_RETRY_CONNECTION = 6;
    public static final int RESULT_CODE_CLOSE_DIALOG = 7;
    public static final int RESULT_CODE_SET_KEYBOARD_INTERACTIVE = 8;
    public static final int RESULT_CODE_CLOSE_CANCELED_DIALOG = 9;
    public static final int RESULT_CODE_CONNECTION_TYPE_SELECTED = 10;
    public static final int RESULT_CODE_HOST_CHAIN_CONNECTED = 11;
    public static final int RESULT_CODE_ACCEPT_BIOMETRIC = 12;
    public static final int RESULT_CODE_REJECT_BIOMETRIC = 13;

    /**
     * Matched case-insensitively as substrings of each keyboard-interactive prompt in showRequest.
     */
    private static final String PROMPT_VERIFICATION_CODE = "Verification code";
    private static final String PROMPT_YUBIKEY_PAM = "YubiKey";

    private static final String PROMPT_PASSWORD = "Password";

    /**
     * Bundle keys read in onReceiveResult. The keyboard-interactive answer is also read from
     * EXTRA_PASSWORD, not from a key of its own.
     */
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_PASSPHRASE = "passphrase";
    public static final String EXTRA_IDENTITY = "identity";
    public static final String EXTRA_FAILED_SESSION_ID = "failed_session_id";
    public static final String EXTRA_CONNECTION_TYPE = "connection_type";
    public static final String EXTRA_SSH_USE_MOSH = "use_mosh";
    public static final String EXTRA_HOST_CHAIN_LAST_PORT = "host_chain_last_port";
    public static final String EXTRA_HOST_CHAIN_SESSION_ID = "host_chain_session_id";

    /**
     * Compared with KnownhostsRequest.getCheckResult(). Only MATCH ends the check without a
     * prompt, so FAILURE and any other value also lead to the trust dialog, with no analytics
     * event logged.
     */
    static final int KNOWNHOST_CHECK_MATCH = 0;
    static final int KNOWNHOST_CHECK_MISMATCH = 1;
    static final int KNOWNHOST_CHECK_NOTFOUND = 2;
    static final int KNOWNHOST_CHECK_FAILURE = 3;

    private LibTermiusInfoReceiver mInfoReceiver;
    private OnClientStateChangedListener mOnClientStateChanged;
    private LibTermiusConnectListener mConnectListener;
    /**
     * These start as empty strings. The receiver sets password, passphrase and
     * keyboard-interactive to null on decline or cancel, so readers must allow for null.
     */
    private String mUsername = "";
    private String mPassword = "";
    private String mPrivateKey = "";
    private String mPublicKey = "";
    private String mPassphrase = "";
    private String mHostAddress = "";
    /**
     * Set only for an ActiveConnection. getKnownhostAlias builds an alias only when both origin
     * values are non-null.
     */
    private String originHostAddress = null;
    private String originPort = null;
    /**
     * While non-null, RESULT_CODE_CLOSE_DIALOG leaves the info screen open instead of calling
     * unlock.
     */
    private Integer mHostChainSessionId = null;
    private String mHostChainKnownHost = null;
    private LibTermiusInfoActivityController mInfoActivityController;
    private int mSessionId;
    private boolean mIsTerminalSession;
    private LibTermiusSshClient mOptionsListener;
    /**
     * Volatile, because the receiver writes these on the main looper and other threads read them.
     */
    private volatile boolean mIsAccepted;
    private volatile String mKeyboardInteractive = "";
    private volatile boolean mIsCanceled = false;
    private Connection mConnection;
    private HostAppModel mCurrentHost;
    private boolean mIsConnected = false;
    private boolean mIsAuthenticated = false;
    /**
     * Zero unless a setter is called, and returned unchanged to the client.
     */
    private int mKeepAliveInterval = 0;
    private int mKeepAliveWantReply = 0;
    private int mPort = 22;
    private Map<String, String> mEnvironmentVariables;
    private BaseSession mSession = null;
    private ProxyOptions mProxyOptions = null;
    /**
     * Stays true until onSessionInfo reports a server software version containing one of the
     * listed substrings.
     */
    private boolean mCanUseMultipleChannels = true;
    /**
     * Kept from the latest onError so that onFailed can attach the type and code to its analytics
     * event. Both stay 0 if no error was reported.
     */
    private int lastErrorType = 0;
    private int lastErrorCode = 0;
    private String lastErrorMessage = "";
    /**
     * Algorithm passed to Signature.getInstance for keys kept in the Android key store.
     */
    private static final String biometricKeySignMethodName = "SHA256withECDSA";

    /**
     * Copies the connection's host, and for an ActiveConnection its origin host and port, then
     * reads the credentials when SSH properties exist. The receiver is created here, so it is
     * never null in the other methods.
     */
    public SshOptions(Connection connection,
                      LibTermiusResultListener listener,
                      LibTermiusInfoActivityController infoActivityController,
                      int sessionId,
                      boolean isTerminalSession) {
        mConnection = connection;
        mSessionId = sessionId;
        mInfoReceiver = new LibTermiusInfoReceiver(this, listener);
        mInfoActivityController = infoActivityController;
        mIsTerminalSession = isTerminalSession;
        mHostAddress = connection.getHost();

        if (connection instanceof ActiveConnection) {
            ActiveConnection activeConnection = (ActiveConnection) connection;
            originHostAddress = activeConnection.getMetaHostAddress();
            originPort = activeConnection.getMetaPort();
        }

        SshProperties sshProperties = connection.getSshProperties();
        if (sshProperties != null) {
            SshKeyDBModel sshKey = sshProperties.getSshKey();

            mUsername = sshProperties.getUser();
            mPassword = sshProperties.getPassword();
            // A missing port falls back to 22, for example getPort() null gives mPort 22.
            mPort = sshProperties.getPort() == null ? 22 : sshProperties.getPort();

            if (sshKey != null) {
                // Looked up before the key is converted, by the key's database id. It is null
                // unless certificates are enabled and one is stored.
                String sshCertificate = findCertificate(sshKey.getIdInDatabase());

                // Keys detected as PuTTY format are converted, using the stored passphrase, before
                // being passed on. Other keys are used as stored.
                if (Keygen.checkPrivateKeyIsPuttyKey(sshKey.getPrivateKey())) {
                    mPrivateKey = Keygen.generateSshKeyFromPuttyKey(sshKey.getPrivateKey(),
                            sshKey.getPassphrase(), true).getPrivateKey();
                } else {
                    mPrivateKey = sshKey.getPrivateKey();
                }

                // The public key is sent only for biometric keys. A certificate, when found,
                // replaces it, so a biometric key with a certificate ends up with mPublicKey set
                // to the certificate material.
                if (sshKey.getBiometricAlias() != null) {
                    mPublicKey = sshKey.getPublicKey();
                }

                if (sshCertificate != null) {
                    mPublicKey = sshCertificate;
                }

                mPassphrase = sshKey.getPassphrase();
            }
        }
    }

    /**
     * Called by the client during host key verification. The request must end with resolve or
     * cancel, except on a match, where this returns without calling either.
     */
    @Override
    public void onKnownhostsRequest(final KnownhostsRequest request) {
        // Once the user has cancelled, the info screen is closed and the request cancelled without
        // asking again.
        if (mIsCanceled) {
            unlock();
            if (request != null) {
                request.cancel();
            }
            return;
        }

        String publicKey = request.getPublicKey();
        final String fingerprint = request.getFingerprint();

        // Without a public key nothing can be stored, so the failure screen opens and the
        // connection is refused.
        if (publicKey == null) {
            onFailed("Could not get host's public key.\n\nFingerprint is: " + request.getFingerprint());
            request.cancel();
            return;
        }

        // Changed and new fingerprints are logged to analytics under different events, then both
        // fall through to the same trust prompt.
        switch (request.getCheckResult()) {
            case KNOWNHOST_CHECK_MATCH:
                // We don't need to do anything if this host is already in known hosts
                return;
            case KNOWNHOST_CHECK_MISMATCH:
                AnalyticsTracker.getInstance()
                        .logKnownHostsEvent(AnalyticsEvents.KnownHostEvent.FINGERPRINT_CHANGED,
                                mConnection != null ? mConnection.getUUID() : null);
                break;
            case KNOWNHOST_CHECK_NOTFOUND:
                AnalyticsTracker.getInstance()
                        .logKnownHostsEvent(AnalyticsEvents.KnownHostEvent.NEW_FINGERPRINT,
                                mConnection != null ? mConnection.getUUID() : null);
                break;
        }

        // After this request we need to execute adding public key into known hosts
        onPromptYesNo(getMessageForFingerprintRequest(request), new InfoAcceptor() {

            @Override
            public void accept() {
                // Checked again because the user may answer after the connection was cancelled or
                // dropped. In that case the failure screen opens instead of storing the key.
                String publicKey = request.getPublicKey();
                if ((publicKey == null) || mIsCanceled) {
                    onFailed("Could not get host's public key.\n"
                            + "It seems that connection has already refused."
                            + "\n\nFingerprint is: " + fingerprint);
                    request.cancel();
                    return;
                } else {
                    // The key is stored before resolve, so the entry already exists when the
                    // client continues.
                    addPublicKeyToKnownHosts(publicKey, request.getKnownhostAlias());
                }

                // Tell LibTermius that everything is ok and knownhost was added successfully
                request.resolve();
            }

            @Override
            public void decline() {
                // IF user doesn't trust this host and connection must be stopped
                // then call request.cancel()
                request.cancel();
            }
        });
    }

    @Override
    public int getAddressType() {
        // Constant 0 handed to the client as-is.
        return 0;
    }

    @Override
    public void onAuthInfo(final int method, final int reason) {
        timber.log.Timber.d("onAuthInfo: type %d, state %d", method, reason);
    }

    /**
     * Marks both connected and authenticated. setOnClientStateChangedListener must have been
     * called beforehand, because that listener is used here without a null check.
     */
    @Override
    public void onConnect() {
        mIsConnected = true;
        mIsAuthenticated = true;
        mOnClientStateChanged.onConnected();
        if (mOptionsListener != null) {
            mOptionsListener.onConnected();
        }
    }

    @Override
    public void onSessionInfo(SshSessionInfo sshSessionInfo) {
        adjustMultiChannelCapabilities(sshSessionInfo);
    }

    @Override
    public void onDisconnect() {
        // Only the connected flag is cleared; mIsAuthenticated stays true after a disconnect.
        mIsConnected = false;
        mOnClientStateChanged.onDisconnected();
        if (mOptionsListener != null) {
            mOptionsListener.onDisconnected();
        }
    }

    @Override
    public void onDisconnectMessageReceived(int reason,
                                            String message,
                                            String details) {
        String hostId = null;
        if (mConnection != null) {
            hostId = mConnection.getUUID();
        }
        AnalyticsTracker.getInstance().onDisconnectMessage(reason, hostId);
    }

    /**
     * Decodes server bytes with the connection's charset. Any exception, such as an unsupported
     * charset name, yields an empty string instead of propagating.
     */
    @Override
    public String encodeMessage(byte[] bytes) {
        try {
            return new String(bytes, mConnection.getCharset());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Records the error for onFailed, reports it to the state listener, and tells the options
     * listener only that the client disconnected.
     */
    @Override
    public void onError(int type, int code, String message) {
        lastErrorType = type;
        lastErrorCode = code;
        lastErrorMessage = message;
        timber.log.Timber.d("onError: type %d, error %d, message: %s", type, code, message);
        mOnClientStateChanged.onFailed(type, code, message);
        if (mOptionsListener != null) {
            mOptionsListener.onDisconnected();
        }
    }

    @Override
    public boolean enableLogging() {
        return true;
    }

    @Override
    public void onLogMessage(int type, int level, String message) {
        // Log lines are dropped until a session with a connection logger is attached through
        // setSession.
        if (mSession != null && mSession.getConnectionLogger() != null) {
            mSession.getConnectionLogger().log(type, level, message);
        }
    }

    /**
     * Each prompt is passed separately to showRequest with the same request, and each path there
     * resolves or cancels the whole request with a one-element answer array.
     */
    @Override
    public void onKeyboardInteractive(KeyboardInteractiveRequest keyboardInteractive) {
        SshPrompt[] prompts = keyboardInteractive.getPrompts();

        for (SshPrompt promt : prompts) {
            showRequest(promt.getText(), keyboardInteractive);
        }
    }

    /**
     * Chooses how to answer one prompt by its text, in this order: contains "password", contains
     * "verification code", empty, anything else. For example, "Password for user:" takes the first
     * branch, and "Enter PIN:" reaches the last one.
     */
    private void showRequest(final String prompt, final KeyboardInteractiveRequest request) {
        if (prompt.toLowerCase().contains(PROMPT_PASSWORD.toLowerCase())) { // Simple case: Password
            // With no stored password the user is asked. The screen sends RESULT_CODE_SET_PASSWORD
            // and then accept, so accept reads the new value through getPassword.
            if (TextUtils.isEmpty(getPassword())) {
                onPromptPassword("Password: ", new InfoAcceptor() {

                    @Override
                    public void accept() {
                        request.resolve(new String[]{getPassword()});
                        // Cleared after each use, so a later password prompt asks the user instead
                        // of resending the same value.
                        mPassword = "";
                    }

                    @Override
                    public void decline() {
                        request.cancel();
                    }
                });
            } else {
                request.resolve(new String[]{getPassword()});
                mPassword = "";
            }
        } else if (prompt.toLowerCase().contains(PROMPT_VERIFICATION_CODE.toLowerCase())) { // OTP
            // The answer reaches mKeyboardInteractive through
            // RESULT_CODE_SET_KEYBOARD_INTERACTIVE, which must arrive before the accept code.
            onPromptKeyboardInteractive("Verification code: ", new InfoAcceptor() {

                @Override
                public void accept() {
                    request.resolve(new String[]{mKeyboardInteractive});
                }

                @Override
                public void decline() {
                    request.cancel();
                }
            });
        } else if (prompt.isEmpty()) { // Prompt is empty
            // An empty prompt is answered with the stored password when there is one. Otherwise
            // the user gets a prompt with no text.
            if (TextUtils.isEmpty(getPassword())) {
                onPromptKeyboardInteractive(prompt, new InfoAcceptor() {

                    @Override
                    public void accept() {
                        request.resolve(new String[]{mKeyboardInteractive});
                    }

                    @Override
                    public void decline() {
                        request.cancel();
                    }
                });
            } else {
                // Answer the empty prompt with the stored password
                request.resolve(new String[]{getPassword()});
                mPassword = "";
            }
        } else { // Special case
            // Any other prompt is shown to the user with the server's own text, and the typed
            // answer is sent back.
            onPromptKeyboardInteractive(prompt, new InfoAcceptor() {

                @Override
                public void accept() {
                    request.resolve(new String[]{mKeyboardInteractive});
                }

                @Override
                public void decline() {
                    request.cancel();
                }
            });
        }
    }

    @Override
    public Map<String, String> getEnvironmentVariables() {
        // Null until setEnvironmentVariables is called.
        return mEnvironmentVariables;
    }

    @Override
    public boolean autoDisconnect() {
        return true;
    }

    /**
     * Names the origin host from the request's alias when there is one, otherwise the host address
     * held here.
     */
    private String getMessageForFingerprintRequest(KnownhostsRequest request) {
        KnownhostAlias alias = request.getKnownhostAlias();

        String host = alias != null ? alias.getHost() : getHost();

        return "The authenticity of host '" + host + "' can't be established.\n" +
                request.getKeyType() + " key fingerprint is " + request.getFingerprint() + ".\n" +
                "Continue to proceed with connection and add this host to Known Hosts.";
    }

    /**
     * Clears the accepted flag and registers the acceptor before the screen opens, so the screen's
     * reply goes to this prompt's handlers.
     */
    protected void onPromptKeyboardInteractive(String text, final InfoAcceptor acceptor) {
        setAccepted(false);
        mInfoReceiver.addAcceptor(acceptor);

        openInfoActivity("action_prompt_keyboard_interactive", text);
    }

    public void onPromptYesNo(String text, final InfoAcceptor acceptor) {
        setAccepted(false);

        // The acceptor is registered only when a receiver exists; the screen opens either way.
        if (mInfoReceiver != null) {
            mInfoReceiver.addAcceptor(acceptor);
        }

        openInfoActivity("action_prompt_yes_no", text);
    }

    /**
     * Unlike the other prompts, this passes the chaining host to the controller and registers no
     * acceptor. The result comes back as RESULT_CODE_HOST_CHAIN_CONNECTED.
     */
    public void onPromptHostChain(final ChainingHost chainingHost) {
        LibTermiusInfoActivityController.InfoActivityRequest request =
                new LibTermiusInfoActivityController.InfoActivityRequest(
                        "action_prompt_host_chain",
                        "",
                        mIsTerminalSession,
                        this,
                        chainingHost);

        mInfoActivityController.runOpener(request);
    }

    public void onPromptConnectionType() {
        // Registers no acceptor. The choice returns as RESULT_CODE_CONNECTION_TYPE_SELECTED and
        // goes to the result listener.
        openInfoActivity("action_prompt_connection_type", null);
    }

    public void onPromptPassword(String text, final InfoAcceptor acceptor) {
        setAccepted(false);

        // The typed password arrives first through RESULT_CODE_SET_PASSWORD, then accept runs this
        // acceptor.
        mInfoReceiver.addAcceptor(acceptor);

        openInfoActivity("action_prompt_password", text);
    }

    public void onPromptPassphrase(String text) {
        // The entered passphrase is not stored here. The receiver hands it to the result listener
        // through onSetPassphrase.
        openInfoActivity("action_prompt_passphrase", text);
    }

    public void onPromptUsername() {
        String alias = mConnection.getAlias();
        // Shows the connection's alias, or its host when the alias is empty. The chosen identity
        // returns through RESULT_CODE_SET_USERNAME.
        openInfoActivity("action_prompt_username", TextUtils.isEmpty(alias) ? mConnection.getHost() : alias);
    }

    /**
     * Reports a completed connection to the connect listener either immediately or after the
     * success screen is closed.
     */
    public void onSuccess() {
        LibTermiusConnectListener listener = mConnectListener;

        SshProperties sshProperties = mConnection.getSafeSshProperties();

        // The port-forwarding flag is a nullable Boolean, so it is checked for null before
        // unboxing.
        if (sshProperties.isIsPortForwarding() != null && mConnection.getSafeSshProperties().isIsPortForwarding()) {
            AnalyticsTracker.getInstance().logPortForwarding(mConnection, AnalyticsEvents.ConnectionFeature.PORT_FORWARDING.toString());
        }

        // With no listener and no keyboard-interactive screen open, there is nothing to notify.
        if (listener == null && KeyboardInteractiveRequestActivity.sIsOpened <= 0) {
            return;
        }

        // If no keyboard-interactive screen is open, or the success screen fails to open, the
        // listener is told now and the info screen is closed. If sIsOpened is 1 and the screen
        // opens, onConnect waits for RESULT_CODE_CLOSE_DIALOG.
        if ((KeyboardInteractiveRequestActivity.sIsOpened <= 0) ||
                (!openInfoActivity("action_success", ""))) {
            if (listener != null) {
                listener.onConnect();
                unlock();
            }
        }
    }

    /**
     * Skipped once the user has cancelled, so a cancel does not also show a failure screen or log
     * a failure.
     */
    public void onFailed(String text) {
        if (!isCanceled()) {
            SshProperties sshProperties = mConnection.getSafeSshProperties();

            ConnectionType type = mConnection.getType();

            // Later checks override earlier ones, so the label precedence is SFTP, then
            // PortForwarding, then Mosh, then the connection type. For example, an SSH connection
            // with both Mosh and port forwarding is logged as "PortForwarding".
            String event = type == ConnectionType.telnet ? "Telnet" :
                    (type == ConnectionType.local ? "Local" : "SSH");

            if (sshProperties.isUseMosh()) {
                event = "Mosh";
            }

            if (sshProperties.isIsPortForwarding() != null && sshProperties.isIsPortForwarding()) {
                event = "PortForwarding";
            }

            if (mOptionsListener != null &&
                    mOptionsListener.getSftpOptions() != null) {
                event = "SFTP";
            }

            AnalyticsTracker.getInstance().logConnectionFailed(
                    mConnection, event, lastErrorType, lastErrorCode);
            openInfoActivity("action_failed", text);
        }
    }

    /**
     * The substring search is case-sensitive. "OpenSSH_8.9" keeps multiple channels enabled, a
     * version containing "tinyssh" disables them, and a null or empty version leaves the previous
     * value.
     */
    private void adjustMultiChannelCapabilities(SshSessionInfo sessionInfo) {
        String softwareVersion = sessionInfo.getSoftwareVersion();
        if (softwareVersion != null && !softwareVersion.isEmpty()) {
            mCanUseMultipleChannels = StringUtils.indexOfAny(softwareVersion, new String[]{
                    "cisco",
                    "tinyssh",
                    "windows",
                    "winsshd"
            }) == StringUtils.INDEX_NOT_FOUND;
        }
    }

    @Override
    public String getHost() {
        return mHostAddress;
    }

    @Override
    public int getPort() {
        return mPort;
    }

    @Override
    public String getUsername() {
        return mUsername;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    @Override
    public String getPrivateKey() {
        return mPrivateKey;
    }

    @Override
    public String getPassphrase() {
        return mPassphrase;
    }

    @Override
    public String getPublicKey() {
        return mPublicKey;
    }

    @Override
    public ProxyOptions getProxyOptions() {
        return mProxyOptions;
    }

    public void setProxyOptions(ProxyOptions proxyOptions) {
        mProxyOptions = proxyOptions;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPrivateKey(String privateKey) {
        this.mPrivateKey = privateKey;
    }

    public void setEnvironmentVariables(Map<String, String> environmentVariables) {
        mEnvironmentVariables = environmentVariables;
    }

    /**
     * Both this object and the receiver hold the listener, because onSuccess and
     * RESULT_CODE_CLOSE_DIALOG each notify it.
     */
    public void setConnectListener(LibTermiusConnectListener connectListener) {
        mConnectListener = connectListener;
        mInfoReceiver.setConnectListener(connectListener);
    }

    public void setKeepAliveInterval(int mKeepAliveInterval) {
        this.mKeepAliveInterval = mKeepAliveInterval;
    }

    public void setKeepAliveWantReply(int mKeepAliveWantReply) {
        this.mKeepAliveWantReply = mKeepAliveWantReply;
    }

    @Override
    public int getKeepaliveInterval() {
        return mKeepAliveInterval;
    }

    @Override
    public int getKeepaliveWantReply() {
        return mKeepAliveWantReply;
    }

    public Connection getConnection() {
        return mConnection;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public ResultReceiver getInfoReceiver() {
        return mInfoReceiver;
    }

    public final boolean isAccepted() {
        return mIsAccepted;
    }

    public final void setAccepted(final boolean isAccepted) {
        mIsAccepted = isAccepted;
    }

    public final String getKeyboardInteractive() {
        return mKeyboardInteractive;
    }

    public final void setKeyboardInteractive(String value) {
        mKeyboardInteractive = value;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public boolean isAuthenticated() {
        return mIsAuthenticated;
    }

    public void setPort(int post) {
        this.mPort = post;
    }

    public void setPassphrase(String passphrase) {
        mPassphrase = passphrase;
    }

    public boolean isCanceled() {
        return mIsCanceled;
    }

    public void setCanceled(boolean canceled) {
        mIsCanceled = canceled;
    }

    public void setOptionsListener(LibTermiusSshClient mOptionsListener) {
        this.mOptionsListener = mOptionsListener;
    }

    public HostAppModel getCurrentHost() {
        return mCurrentHost;
    }

    public void setCurrentHost(HostAppModel currentHost) {
        mCurrentHost = currentHost;
    }

    /**
     * Returns whatever the controller's runOpener reports. onSuccess uses that value to decide
     * whether to notify the listener directly.
     */
    private boolean openInfoActivity(String action, String text) {
        LibTermiusInfoActivityController.InfoActivityRequest request
                = new LibTermiusInfoActivityController.InfoActivityRequest(action, text, mIsTerminalSession, this);
        return mInfoActivityController.runOpener(request);

    }

    /**
     * Closes the info screen through the controller. It is called after success, after a cancel,
     * and when a host key request arrives after cancelling.
     */
    public void unlock() {
        mInfoActivityController.close();
    }

    public void setSession(BaseSession session) {
        mSession = session;
    }

    public BaseSession getSession() {
        return mSession;
    }

    public void setOnClientStateChangedListener(OnClientStateChangedListener onClientStateChanged) {
        mOnClientStateChanged = onClientStateChanged;
    }

    public boolean getCanUseMultipleChannels() {
        return mCanUseMultipleChannels;
    }

    @Override
    public String[] getKnownhosts() {
        // Reads the stored known-host names from the application on every call.
        return App.getInstance().getKnownHostNames();
    }

    @Override
    public KnownhostAlias getKnownhostAlias() {
        // Reads both fields into locals and returns an alias only when the origin host and the
        // origin port are both set.
        String originHostAddress = this.originHostAddress;
        String originPort = this.originPort;
        if ((originHostAddress != null) && (originPort != null)) {
            return new KnownhostAlias(originHostAddress, originPort);
        }
        return null;
    }

    @Override
    public boolean showSessionInfo() {
        return true;
    }

    /**
     * Stores the key under the alias's host and port when one is given, otherwise under this
     * connection's host and port.
     */
    private void addPublicKeyToKnownHosts(String pubkey, KnownhostAlias alias) {
        String host = getHost(), port = String.valueOf(getPort());

        if (alias != null) {
            host = alias.getHost();
            port = alias.getPort();
        }

        // Known host entry is stored as [host]:port
        String publicHost = String.format("[%s]:%s", host, port);
        KnownHostsDBModel knownHost = new KnownHostsDBModel(publicHost, pubkey.trim());

        KnownHostsUtils.addKnownHost(knownHost);
    }

    /**
     * Receives the prompt screens' replies. It is bound to the main looper, so onReceiveResult
     * runs on the main thread. It holds one acceptor, which the next prompt replaces.
     */
    private final class LibTermiusInfoReceiver extends ResultReceiver {

        private InfoAcceptor mAcceptor;
        private LibTermiusConnectListener mConnectListener;
        private LibTermiusResultListener mResultListener;
        private SshOptions mParent;

        public LibTermiusInfoReceiver(SshOptions parent, LibTermiusResultListener resultListener) {
            super(new Handler(Looper.getMainLooper()));
            mParent = parent;
            mResultListener = resultListener;
        }

        /**
         * Decline and cancel clear the stored secrets and set the canceled flag before notifying,
         * so a later onFailed is suppressed. The other codes pass values to this object or to the
         * result listener.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle data) {
            switch (resultCode) {
                case RESULT_CODE_ACCEPT_BIOMETRIC:
                case RESULT_CODE_ACCEPT_CONNECTION:
                    mAcceptor.accept();
                    break;
                case RESULT_CODE_DECLINE_CONNECTION:
                case RESULT_CODE_REJECT_BIOMETRIC:
                    mParent.setKeyboardInteractive(null);
                    mParent.setPassphrase(null);
                    mParent.setPassword(null);
                    // Set before decline runs, so the known-host and sign acceptors, and onFailed,
                    // see the cancel.
                    mParent.setCanceled(true);
                    mAcceptor.decline();
                    break;
                case RESULT_CODE_SET_PASSWORD:
                    String password = data.getString(EXTRA_PASSWORD);
                    mParent.setPassword(password);
                    break;
                case RESULT_CODE_SET_PASSPHRASE:
                    String passphrase = data.getString(EXTRA_PASSPHRASE);
                    mResultListener.onSetPassphrase(passphrase);
                    break;
                case RESULT_CODE_SET_USERNAME:
                    Identity identity = data.getParcelable(EXTRA_IDENTITY);
                    mResultListener.onSetIdentity(identity);
                    break;
                case RESULT_CODE_RETRY_CONNECTION:
                    // getInt yields 0 when the extra is missing.
                    Integer failedSessionId = data.getInt(EXTRA_FAILED_SESSION_ID);
                    mResultListener.onRetry(failedSessionId);
                    break;
                case RESULT_CODE_CLOSE_DIALOG:
                    // While a host-chain session id is set, the screen stays open so the chain can
                    // continue.
                    if (mParent.getHostChainSessionId() == null) {
                        mParent.unlock();
                    }

                    if (mConnectListener != null) {
                        mConnectListener.onConnect();
                    }
                    break;
                case RESULT_CODE_SET_KEYBOARD_INTERACTIVE:
                    String keyboardInteractive = data.getString(EXTRA_PASSWORD);
                    mParent.setKeyboardInteractive(keyboardInteractive);
                    break;
                case RESULT_CODE_CLOSE_CANCELED_DIALOG:
                    // The connection used here is the outer SshOptions's, because this class is a
                    // non-static inner class.
                    AnalyticsTracker
                            .getInstance()
                            .logCancelledConnection(mConnection,
                                    mConnection.getType().name());
                    mParent.setCanceled(true);
                    mParent.setKeyboardInteractive(null);
                    mParent.setPassphrase(null);
                    mParent.setPassword(null);
                    mResultListener.onCancel();
                    mParent.unlock();
                    break;
                case RESULT_CODE_CONNECTION_TYPE_SELECTED:
                    String connectionType = data.getString(EXTRA_CONNECTION_TYPE);
                    boolean useMosh = data.getBoolean(EXTRA_SSH_USE_MOSH, false);
                    // Only the exact telnet enum name selects telnet. Any other value, including
                    // null, means SSH.
                    ConnectionType selectedConnectionType = ConnectionType.ssh;
                    selectedConnectionType =
                            ConnectionType.telnet.name().equals(connectionType) ?
                                    ConnectionType.telnet : selectedConnectionType;
                    mResultListener.onConnectionTypeSelected(selectedConnectionType, useMosh);
                    break;
                case RESULT_CODE_HOST_CHAIN_CONNECTED:
                    // Both values default to 0 when their extras are missing.
                    int sessionId = data.getInt(EXTRA_HOST_CHAIN_SESSION_ID);
                    int port = data.getInt(EXTRA_HOST_CHAIN_LAST_PORT);
                    mResultListener.onChainConnected(sessionId, port);
                    break;

            }
        }

        public void setConnectListener(LibTermiusConnectListener connectListener) {
            mConnectListener = connectListener;
        }

        /**
         * Replaces any previously registered acceptor, so only the latest prompt gets the accept
         * or decline.
         */
        public void addAcceptor(InfoAcceptor acceptor) {
            mAcceptor = acceptor;

        }
    }

    /**
     * Notified once the connection is established, from onSuccess or from
     * RESULT_CODE_CLOSE_DIALOG.
     */
    public interface LibTermiusConnectListener {
        void onConnect();
    }

    /**
     * Receives the user's choices from the prompt screens that this object does not store itself.
     */
    public interface LibTermiusResultListener {
        void onSetIdentity(Identity identity);

        void onSetPassphrase(String password);

        void onCancel();

        void onRetry(Integer failedSessionId);

        void onConnectionTypeSelected(ConnectionType type, boolean isMosh);

        void onChainConnected(Integer readySessionId, int readyPort);

    }

    /**
     * Returns the material of the first certificate stored for the key, or null when certificates
     * are disabled or none exists.
     */
    private String findCertificate(long sshKeyId) {
        if (AppSettings.getInstance().isCertificatesEnabled()) {
            List<SshCertificateDBModel> certificates = App.getInstance().getDatabaseRepository().getCertificatesBySshKeyId(sshKeyId);
            final SshCertificateDBModel cert = certificates.isEmpty() ? null : certificates.get(0);
            return cert == null ? null : cert.getMaterial();
        } else {
            return null;
        }
    }

    public void setHostAddress(String hostAddress) {
        mHostAddress = hostAddress;
    }

    public String getOriginHost() {
        return originHostAddress;
    }

    public void setOriginHost(String originHostAddress) {
        this.originHostAddress = originHostAddress;
    }

    public String getOriginPort() {
        return originPort;
    }

    public void setOriginPort(String originPort) {
        this.originPort = originPort;
    }

    public Integer getHostChainSessionId() {
        return mHostChainSessionId;
    }

    /**
     * While non-null, closing the dialog keeps the info screen open.
     */
    public void setHostChainSessionId(Integer hostChainSessionId) {
        mHostChainSessionId = hostChainSessionId;
    }

    public String getHostChainKnownHost() {
        return mHostChainKnownHost;
    }

    public void setHostChainKnownHost(String hostChainKnownHost) {
        mHostChainKnownHost = hostChainKnownHost;
    }

    /**
     * Defers signing until the user passes the biometric prompt. The initialised Signature is
     * wrapped in a CryptoObject and stored in AppSettings before the screen opens.
     */
    private void requestUserSignForBiometricKey(final SignRequest request, Signature signature) {
        setAccepted(false);

        BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(signature);
        AppSettings.getInstance().setBiometricCryptoObject(cryptoObject);

        if (mInfoReceiver != null) {
            mInfoReceiver.addAcceptor(new InfoAcceptor() {

                @Override
                public void accept() {
                    try {
                        // Signing runs only after a successful biometric prompt. A
                        // SignatureException is logged and the request is cancelled.
                        signature.update(request.getData());
                        byte[] signedData = signature.sign();
                        request.resolve(signedData);
                    } catch (SignatureException e) {
                        ErrorLogger.instance.logException(e);
                        request.cancel();
                    }
                }

                @Override
                public void decline() {
                    request.cancel();
                }
            });
        }

        openInfoActivity("action_prompt_biometric_auth", "");
    }

    /**
     * Looks up the entry with no protection parameter. A missing entry or one that is not a
     * private key gives null.
     */
    private KeyStore.PrivateKeyEntry openBiometricKeyFromAndroidKeyStore(String alias)
            throws UnrecoverableEntryException, KeyStoreException, NoSuchAlgorithmException {
        KeyStore keyStore =
                ((TermiusApplication) TermiusApplication.getInstance()).getKeyStore();

        KeyStore.Entry entry = keyStore.getEntry(alias, null);

        if (entry instanceof KeyStore.PrivateKeyEntry) {
            return (KeyStore.PrivateKeyEntry) entry;
        }

        return null;
    }

    /**
     * Reads KeyInfo through a KeyFactory from the Android key store provider to see whether the
     * key needs user authentication before each use.
     */
    private boolean isBiometricUserAuthenticationRequired(KeyStore.PrivateKeyEntry entry)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        PrivateKey privateKey = entry.getPrivateKey();

        KeyFactory factory = KeyFactory.getInstance(
                privateKey.getAlgorithm(), TermiusApplication.ANDROID_KEYSTORE_PROVIDER);

        KeyInfo keyInfo = factory.getKeySpec(privateKey, KeyInfo.class);

        return keyInfo.isUserAuthenticationRequired();
    }

    /**
     * initSign runs first on both paths. Keys that need user authentication go through the
     * biometric prompt; the others sign the request data at once.
     */
    private void startBiometricSignatureSign(KeyStore.PrivateKeyEntry entry, SignRequest request)
            throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException,
            NoSuchProviderException, SignatureException {
        Signature signature = Signature.getInstance(biometricKeySignMethodName);

        signature.initSign(entry.getPrivateKey());

        if (isBiometricUserAuthenticationRequired(entry)) {
            requestUserSignForBiometricKey(request, signature);
        } else {
            signature.update(request.getData());

            byte[] signedData = signature.sign();
            request.resolve(signedData);
        }
    }

    /**
     * Signs with biometric keys only. Each early exit cancels the request: no connection, no SSH
     * properties, no key, no biometric alias, or no key store entry.
     */
    @Override
    public void onSignRequest(SignRequest request) {
        final Connection connection = mConnection;
        if (connection == null) {
            request.cancel();
            return;
        }

        final SshProperties properties = connection.getSshProperties();
        if (properties == null) {
            request.cancel();
            return;
        }

        final SshKeyDBModel key = properties.getSshKey();
        if (key == null) {
            request.cancel();
            return;
        }

        String alias = key.getBiometricAlias();
        if (alias == null) {
            // SSH key is not biometric
            request.cancel();
            return;
        }

        try {
            KeyStore.PrivateKeyEntry entry = openBiometricKeyFromAndroidKeyStore(alias);

            if (entry != null) {
                startBiometricSignatureSign(entry, request);
            } else {
                request.cancel();
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException
                | NoSuchProviderException | InvalidKeyException | SignatureException
                | InvalidKeySpecException e) {
            ErrorLogger.instance.logException(e);
            request.cancel();
        }
    }

}
