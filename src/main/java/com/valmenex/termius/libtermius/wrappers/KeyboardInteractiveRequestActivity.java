/*
 * Shows the prompts of a connection attempt on screen, taken from the launching intent, and
 * reports each answer to the ResultReceiver in that intent as an integer code, with a Bundle for
 * the entered value where there is one. getParams turns the extras into a ConnectionDialogInfo and
 * picks a screen by the intent action, the view manager draws it, and each ButtonClickListener
 * sends its codes and then switches to the progress view or closes. One-time codes can also come
 * from a YubiKey: NDEF text over NFC in PAM mode, or an OATH session over NFC (TagDispatcher, then
 * tagDiscovered) or over USB. All of these end in useCodesFromYubiKey, which puts the code into
 * the view. The view manager must exist before getParams runs, and the USB detach receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valmenex.terminal.transport.ssh.HostAppModel;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.yubikey.KeyManager;
import com.server.auditor.ssh.client.yubikey.NeoDevice;
import com.server.auditor.ssh.client.yubikey.NfcDisabledDialog;
import com.server.auditor.ssh.client.yubikey.NfcEnabledDialog;
import com.server.auditor.ssh.client.yubikey.NfcUnavailableDialog;
import com.server.auditor.ssh.client.yubikey.YubiKeyCode;
import com.server.auditor.ssh.client.yubikey.TotpListener;
import com.server.auditor.ssh.client.yubikey.exceptions.AppletMissingException;
import com.server.auditor.ssh.client.yubikey.exceptions.AppletSelectException;
import com.server.auditor.ssh.client.yubikey.exceptions.PasswordMissingException;
import com.server.auditor.ssh.client.yubikey.exceptions.UnsupportedAppletException;
import com.server.auditor.ssh.client.yubikey.oath.OathManager;
import com.server.auditor.ssh.client.yubikey.oath.OathSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.log.Logger;
import nordpol.android.AndroidCard;
import nordpol.android.OnDiscoveredTagListener;
import nordpol.android.TagDispatcher;

/**
 * Activity that is launched when we need user to interact with it.
 */
public class KeyboardInteractiveRequestActivity extends AppCompatActivity implements TotpListener, OnDiscoveredTagListener {

    /**
     * Extra keys read by getParams; the Connection, ResultReceiver and HostAppModel arrive as
     * parcelables, the rest as plain values.
     */
    public static final String EXTRA_CONNECTION = "extra_host_id";
    public static final String EXTRA_RESULT_HANDLER = "handler";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SESSION_ID = "extra_session_id";
    public static final String IS_TERMINAL_SESSION = "isTerminalSession";
    public static final String HOST_CHAIN_SESSION_ID = "hostChainSessionId";
    public static final String CHAINING_HOST = "chaining_host";
    public static final String CANCELED_BY_USER_MESSAGE = "Canceled by user";

    /**
     * Intent actions that getParams matches to choose which screen to show; other actions show
     * nothing new.
     */
    public static final String ACTION_PROMPT_CONNECTION_TYPE = "action_prompt_connection_type";
    public static final String ACTION_PROMPT_USERNAME = "action_prompt_username";
    public static final String ACTION_PROMPT_PASSWORD = "action_prompt_password";
    public static final String ACTION_PROMPT_PASSPHRASE = "action_prompt_passphrase";
    public static final String ACTION_PROMPT_KEYBOARD_INTERACTIVE = "action_prompt_keyboard_interactive";
    public static final String ACTION_PROMPT_YES_NO = "action_prompt_yes_no";
    public static final String ACTION_PROMPT_BIOMETRIC_AUTH = "action_prompt_biometric_auth";
    public static final String ACTION_SUCCESS = "action_success";
    public static final String ACTION_FAILED = "action_failed";
    public static final String ACTION_SIMPLY_BRING_TO_FRONT = "action_simply_bring_to_front";
    public static final String ACTION_SHOW_CONNECTION_LOGS = "show_connection_logs";

    // Number of currently created instances of this activity.
    public static int sIsOpened = 0;
    /**
     * Fallback dialog info shared by all instances; getParams uses it only when the intent carries
     * no Connection and this value is non-null.
     */
    public static ConnectionDialogInfo sDialogInfo;

    /**
     * Used when parsing NDEF payloads in onNewIntent: the payload is split on the "/" symbol, and
     * one leading "#" is stripped from the last piece.
     */
    public static final String NFC_SHARP_PREFIX = "#";
    /**
     * Same string as the platform's NFC tech-discovered action; onNewIntent compares incoming
     * actions against it.
     */
    public static final String NFC_DISCOVERED = "android.nfc.action.TECH_DISCOVERED";
    public static final String NFC_PAYLOAD_SPLIT_SYMBOL = "/";

    /**
     * Request code matched in onActivityResult to decide between showing the real letters and
     * keeping dots.
     */
    public static final int SHOW_PASS_REQUEST_CODE = 100;

    /**
     * Action of the broadcast PendingIntent passed to UsbManager.requestPermission.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Name of the SharedPreferences file handed to KeyManager in onCreate.
     */
    private static final String NEO_STORE = "NEO_STORE";

    private boolean mIsNfcEnabled = false;
    private boolean mIsNfcAvailable = false;

    //Neo
    private KeyManager mKeyManager;
    private UsbManager mUsbManager;
    private TagDispatcher mTagDispatcher;
    private TotpListener mTotpListener;
    /**
     * Last USB device seen; set on attach or by tryGetCodesAgain, cleared by the detach receiver.
     */
    private UsbDevice mConnectedUsbDevice;
    private long mStartTimestamp;
    /**
     * Current prompt state; replaced on every getParams call, including calls from onNewIntent.
     */
    private ConnectionDialogInfo mConnectionDialogInfo;
    private KeyboardInteractiveRequestViewManager mViewManager;
    private BroadcastReceiver mUsbDetachReciever;
    /**
     * Makes onResume pass the starting intent to the tag dispatcher only on the first resume.
     */
    private boolean mReadOnResume = true;

    /**
     * Hides the keyboard, then finishes with no exit animation because of the zero transition
     * resources. The last step sends result code 9 when the user declined and 7 otherwise, so
     * every path that ends here reports exactly one of those two codes to the receiver.
     */
    private void closeDialog(boolean userDecline) {
        mViewManager.hideKeyboard(userDecline, mConnectionDialogInfo.isTerminalSession);
        finish();
        overridePendingTransition(0, 0);
        if(userDecline) {
            mConnectionDialogInfo.resultReceiver.send(9, null);
        } else {
            mConnectionDialogInfo.resultReceiver.send(7, null);
        }
    }

    /**
     * Reads one intent into mConnectionDialogInfo and shows the matching screen; it is called from
     * onCreate and again from onNewIntent, and a later call replaces the earlier state.
     */
    private void getParams(Intent intent) {
        Logger.log("--- getParams: " + intent);
        // A null intent or missing extras is only logged; the method returns and shows nothing.
        if (intent == null) {
            ErrorLogger.instance.logException(new NullPointerException("Intent can't be null."));
            return;
        }
        // Intents that only bring the activity forward, or that are NDEF or USB-attach events,
        // close the activity when they reach this method.
        if(ACTION_SIMPLY_BRING_TO_FRONT.equals(intent.getAction())
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())
                || UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            finish();
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            ErrorLogger.instance.logException(new NullPointerException("Bundle can't be null. Action = " + getIntent().getAction()));
            return;
        }
        String action = intent.getAction();

        String message = bundle.getString(EXTRA_MESSAGE, "");
        boolean isTerminalSession = bundle.getBoolean(IS_TERMINAL_SESSION, false);
        // -1 is the "absent" default for both ids; any other host chain id marks the prompt as
        // nested, and a nested success does not auto-close.
        int hostChainSessionId = bundle.getInt(HOST_CHAIN_SESSION_ID, -1);
        boolean isNested = hostChainSessionId != -1;
        Connection connection = bundle.getParcelable(EXTRA_CONNECTION);
        int sessionId = bundle.getInt(EXTRA_SESSION_ID, -1);
        ResultReceiver extraHandler = bundle.getParcelable(EXTRA_RESULT_HANDLER);
        HostAppModel chainingHost = bundle.getParcelable(CHAINING_HOST);

        mConnectionDialogInfo = new ConnectionDialogInfo(connection, sessionId, chainingHost, action, message, isTerminalSession, isNested,
                extraHandler);
        if (connection == null) {
            ErrorLogger.instance.logException(new NullPointerException("Bundle is corrupted; \nBundle = " + bundle + "\n DialogInfo = " + mConnectionDialogInfo));
            // With no Connection in the extras, the shared static dialog info replaces the one
            // just built, unless that static value is null.
            if (sDialogInfo != null) {
                mConnectionDialogInfo = sDialogInfo;
            }
        }
        mViewManager.setDialogInfo(mConnectionDialogInfo);

        // Success shows the connected state and closes after 1000 ms. The Handler is bound to the
        // looper of the calling thread, so the close runs on that same thread.
        if (ACTION_SUCCESS.equals(mConnectionDialogInfo.action)
                && !mConnectionDialogInfo.isNested) {
            mViewManager.showConnected();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeDialog(false);
                }
            }, 1000);
        } else if (ACTION_PROMPT_CONNECTION_TYPE.equals(mConnectionDialogInfo.action)) {
            showConnectionType();
        } else if (ACTION_PROMPT_USERNAME.equals(mConnectionDialogInfo.action)) {
            showPromptUsername();
        } else if (ACTION_PROMPT_PASSWORD.equals(mConnectionDialogInfo.action)) {
            showPromptPassword();
        } else if (ACTION_PROMPT_PASSPHRASE.equals(mConnectionDialogInfo.action)) {
            showPromptPassphrase();
        } else if (ACTION_PROMPT_KEYBOARD_INTERACTIVE.equals(mConnectionDialogInfo.action)) {
            showKeyboardInteractive();
        } else if (ACTION_PROMPT_BIOMETRIC_AUTH.equals(mConnectionDialogInfo.action)) {
            showBiometricPrompt();
        } else if (ACTION_PROMPT_YES_NO.equals(mConnectionDialogInfo.action)) {
            showPromptYesNo();
        } else if (ACTION_FAILED.equals(mConnectionDialogInfo.action)) {
            onFailed();
        } else if (ACTION_SUCCESS.equals(mConnectionDialogInfo.action)
                && !mConnectionDialogInfo.isNested) {
            closeDialog(false);
        }
    }

    /**
     * Must run before getParams, which calls setDialogInfo and the show methods on the view
     * manager.
     */
    private void initViewManager() {
        mViewManager = new KeyboardInteractiveRequestViewManager(this, getLayoutInflater());
    }

    /**
     * A null or empty message, or the cancel text, closes quietly with code 7; any other message
     * opens the error log screen.
     */
    private void onFailed() {
        if (mConnectionDialogInfo.message == null || mConnectionDialogInfo.message.isEmpty() ||
                mConnectionDialogInfo.message.equals(CANCELED_BY_USER_MESSAGE))
            closeDialog(false);
        else
            showErrorLogs();
    }

    /**
     * Each button sends its own code (12 accept, 13 refuse) and then closeDialog adds 7 or 9, so
     * the receiver gets two codes per answer.
     */
    private void showBiometricPrompt() {
        mViewManager.showBiometric(new ButtonClickListener<Void>() {
            @Override
            public void onPositiveClick(Void data) {
                mConnectionDialogInfo.resultReceiver.send(12, null);
                closeDialog(false);
            }

            @Override
            public void onNegativeClick() {
                mConnectionDialogInfo.resultReceiver.send(13, null);
                closeDialog(true);
            }
        });
    }

    /**
     * One listener serves all three connection-type rows, and the clicked view id decides the
     * result. Mosh keeps the ssh default, so its bundle holds "connection_type" = "ssh" together
     * with use_mosh = true. The cancel listener is dismissed before code 10 is sent, and then the
     * progress view replaces the chooser.
     */
    private void showConnectionType() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                mViewManager.dismissCancelListener();

                ConnectionType connectionType = ConnectionType.ssh;
                switch (v.getId()) {
                    case R.id.ssh_layout:
                        connectionType = ConnectionType.ssh;
                        break;
                    case R.id.telnet_layout:
                        connectionType = ConnectionType.telnet;
                        break;
                    case R.id.mosh_layout:
                        bundle.putBoolean("use_mosh", true);
                        break;
                }

                bundle.putString("connection_type", connectionType.name());
                mConnectionDialogInfo.resultReceiver.send(10, bundle);
                showProgressLayout();
            }
        };
        mViewManager.showConnectionType(listener);
    }

    /**
     * Positive closes the screen with code 7. Negative sends code 6 with the failed session id so
     * the caller can act on that session, then shows progress.
     */
    private void showErrorLogs() {
        ButtonClickListener<Void> listener = new ButtonClickListener<Void>() {
            @Override
            public void onPositiveClick(Void data) {
                closeDialog(false);
            }

            @Override
            public void onNegativeClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("failed_session_id", mConnectionDialogInfo.sessionId);
                mConnectionDialogInfo.resultReceiver.send(6, bundle);
                showProgressLayout();
            }
        };
        mViewManager.showErrorLogs(listener);
    }

    /**
     * An answer sends code 8 with the text under "password" and then code 1. Both are sent before
     * the progress view appears, and the activity stays open waiting for the next intent.
     */
    private void showKeyboardInteractive() {
        ButtonClickListener<String> listener = new ButtonClickListener<String>() {
            @Override
            public void onPositiveClick(String data) {
                Bundle bundle = new Bundle();
                bundle.putString("password", data);
                mConnectionDialogInfo.resultReceiver.send(8, bundle);
                mConnectionDialogInfo.resultReceiver.send(1, null);
                showProgressLayout();
            }

            @Override
            public void onNegativeClick() {
                closeDialog(true);
            }
        };
        mViewManager.showKeyboardInteractive(listener);
    }

    /**
     * The progress view's positive button does nothing; only cancel acts, closing with code 9.
     */
    private void showProgressLayout() {
        ButtonClickListener<Void> listener = new ButtonClickListener<Void>() {
            @Override
            public void onPositiveClick(Void data) {

            }

            @Override
            public void onNegativeClick() {
                closeDialog(true);
            }
        };
        mViewManager.showProgress(listener);
    }

    /**
     * Sends code 4 with the passphrase and no follow-up code, unlike the password prompts, which
     * also send 1.
     */
    private void showPromptPassphrase() {
        ButtonClickListener<String> listener = new ButtonClickListener<String>() {
            @Override
            public void onPositiveClick(String data) {
                Bundle bundle = new Bundle();
                bundle.putString("passphrase", data);
                mConnectionDialogInfo.resultReceiver.send(4, bundle);
                showProgressLayout();
            }

            @Override
            public void onNegativeClick() {
                closeDialog(true);
            }
        };
        mViewManager.showPromptPassphrase(listener);
    }

    /**
     * Sends code 3 with the password, then code 1, then waits in the progress view.
     */
    private void showPromptPassword() {
        ButtonClickListener<String> listener = new ButtonClickListener<String>() {
            @Override
            public void onPositiveClick(String data) {
                Bundle bundle = new Bundle();
                bundle.putString("password", data);
                mConnectionDialogInfo.resultReceiver.send(3, bundle);
                mConnectionDialogInfo.resultReceiver.send(1, null);
                showProgressLayout();
            }

            @Override
            public void onNegativeClick() {
                closeDialog(true);
            }
        };
        mViewManager.showPromptPassword(listener);
    }

    /**
     * The chosen identity is forwarded as a parcelable under "identity" with code 5.
     */
    private void showPromptUsername() {
        ButtonClickListener<Parcelable> listener = new ButtonClickListener<Parcelable>() {
            @Override
            public void onPositiveClick(Parcelable identity) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("identity", identity);
                mConnectionDialogInfo.resultReceiver.send(5, bundle);
                showProgressLayout();
            }

            @Override
            public void onNegativeClick() {
                closeDialog(true);
            }
        };
        mViewManager.showPromptUsername(listener);
    }

    /**
     * Yes sends 1 and keeps the activity open in progress; No sends 2 and then closeDialog adds 9.
     */
    private void showPromptYesNo() {
        ButtonClickListener<Void> listener = new ButtonClickListener<Void>() {
            @Override
            public void onPositiveClick(Void data) {
                mConnectionDialogInfo.resultReceiver.send(1, null);
                showProgressLayout();
            }

            @Override
            public void onNegativeClick() {
                mConnectionDialogInfo.resultReceiver.send(2, null);
                closeDialog(true);
            }
        };
        mViewManager.showPromptYesNo(listener);
    }

    /**
     * The number of entries decides the outcome. With zero, only a log line is written. With one,
     * its "code" value fills the field directly. With two or more, each map's "code" and "label"
     * become a YubiKeyCode row for the user to pick from.
     */
    private void useCodesFromYubiKey(List<Map<String, String>> codes) {
        int countCodes = codes.size();
        if (countCodes == 0) {
            Logger.log("YubiKey is not contains auth data");
        } else if (countCodes == 1) {
            String code = codes.get(0).get("code");
            mViewManager.applyCodeFromYubiKey(code);
        } else {
            ArrayList<YubiKeyCode> otpEntries = new ArrayList<>();
            for (int index = 0; index < codes.size(); index++) {
                Map<String, String> item = codes.get(index);
                otpEntries.add(new YubiKeyCode(item.get("code"), item.get("label")));
            }
            mViewManager.showYubiKeysRecyclerView(otpEntries);
        }
    }

    /**
     * Unlocks the session if needed and passes it to mTotpListener, which onCreate sets to this
     * activity. Any failure is printed and dropped, so no code reaches the view.
     */
    private void useOath(OathSession session) {
        try {
            if (session.isLocked()) {
                session.unlock();
            }

            mTotpListener.onYubiKeyNeo(session);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void useUsbDevice(UsbDevice device) {
        try {
            // Opens an OATH connection to the device through the UsbManager; this needs USB
            // permission, which both callers check before calling.
            OathSession session = new OathSession(mKeyManager, OathManager.Companion.connect(mUsbManager, device));
            useOath(session);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only SHOW_PASS_REQUEST_CODE is handled; results with other request codes, or with other
     * result values, leave the view unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SHOW_PASS_REQUEST_CODE: {
                if (resultCode == RESULT_OK) {
                    mViewManager.showRealLetters();
                } else if (resultCode == RESULT_CANCELED) {
                    mViewManager.stayPointsInsteadLetters();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Counts the instance before any setup, matched by the decrement in onDestroy.
        sIsOpened++;
        super.onCreate(savedInstanceState);
        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        initViewManager();
        getParams(getIntent());

        // mTotpListener is assigned after getParams, so any YubiKey callback reached during that
        // first call finds it null.
        mStartTimestamp = System.currentTimeMillis();

        mTotpListener = this;
        SharedPreferences sharedPreferences = getSharedPreferences(NEO_STORE, 0);
        mKeyManager = new KeyManager(sharedPreferences);
        mTagDispatcher = TagDispatcher.get(this, this, false, false, true, false, true);
        // On detach, only the remembered device reference is dropped; the next tryGetCodesAgain
        // then scans the device list.
        mUsbDetachReciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                    if (mConnectedUsbDevice != null) {
                        mConnectedUsbDevice = null;
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(mUsbDetachReciever, filter);
    }

    @Override
    protected void onDestroy() {
        sIsOpened--;
        super.onDestroy();
        unregisterReceiver(mUsbDetachReciever);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Three kinds of intent arrive here while the activity is running: NFC tags, USB attach
        // events and new prompt requests.
        super.onNewIntent(intent);
        if (NFC_DISCOVERED.equals(intent.getAction())) {
            // In PAM mode the NDEF payload bytes are widened one by one into chars, split on "/"
            // and the last piece kept, with one leading "#" removed; for example a payload ending
            // in "/#123456" yields "123456". Other NFC intents go to the tag dispatcher, which
            // calls tagDiscovered.
            if (mViewManager.isPAMYubikey()) {
                NdefMessage msg = (NdefMessage) intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)[0];
                byte[] data = msg.toByteArray();
                char[] dataChar = new char[data.length];
                for (int k = 0; k < data.length; k++) {
                    dataChar[k] = (char)data[k];
                }

                String[] info = String.copyValueOf(dataChar).split(NFC_PAYLOAD_SPLIT_SYMBOL);
                String codeFromYubiKey = info[info.length - 1];

                if (codeFromYubiKey.startsWith(NFC_SHARP_PREFIX)) {
                    codeFromYubiKey = codeFromYubiKey.replaceFirst(NFC_SHARP_PREFIX, "");
                }

                mViewManager.applyCodeFromYubiKey(codeFromYubiKey);
            } else {
                mTagDispatcher.interceptIntent(intent);
            }
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            // With permission already granted the device is read right away unless PAM mode is on.
            // Without permission the system is asked to grant it, and the device stays remembered
            // either way.
            mConnectedUsbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (mConnectedUsbDevice != null) {
                if (mUsbManager.hasPermission(mConnectedUsbDevice)) {
                    if (!mViewManager.isPAMYubikey()) {
                        useUsbDevice(mConnectedUsbDevice);
                    }
                } else {
                    PendingIntent mPermissionIntent;
                    mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
                    mUsbManager.requestPermission(mConnectedUsbDevice, mPermissionIntent);
                }
            }
        }else if (!ACTION_SIMPLY_BRING_TO_FRONT.equals(intent.getAction())) {
            getParams(intent);
        }
    }

    @Override
    public void onPasswordMissing(KeyManager keyManager, byte[] serialNumber, boolean currentTry) { }

    /**
     * Exclusive NFC is turned off here because onResume turns it on again. When screen protection
     * is on, FLAG_SECURE is set, which stops screenshots and recent-task previews while the
     * activity is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        mTagDispatcher.disableExclusiveNfc();
        if (AppSettings.getInstance().isScreenProtectionEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The secure flag is cleared while in the foreground and set again in onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        if (mReadOnResume) {
            // Pass the intent that started the activity to the tag dispatcher only once.
            mTagDispatcher.interceptIntent(this.getIntent());
            mReadOnResume = false;
        }

        // The returned state sets the two flags that showEnableNFCDialog reads; any value other
        // than NOT_AVAILABLE and AVAILABLE_DISABLED counts as enabled.
        switch (mTagDispatcher.enableExclusiveNfc()) {
            case NOT_AVAILABLE:
                Logger.log(getString(R.string.no_nfc));
                mIsNfcEnabled = false;
                mIsNfcAvailable = false;
                break;
            case AVAILABLE_DISABLED:
                mIsNfcEnabled = false;
                mIsNfcAvailable = true;
                break;
            default:
                mIsNfcEnabled = true;
                mIsNfcAvailable = true;
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A zero transition removes the enter animation, matching the zero exit in closeDialog.
        overridePendingTransition(0, 0);

    }

    @Override
    public void onYubiKeyNeo(NeoDevice neo) throws IOException {
        // Time step is the Unix time in seconds plus 10, divided by 30. For example at second 1015
        // it gives 1025 / 30 = 34, while the plain step would be 33, so from the 20th second of a
        // 30-second window the next window's codes are requested.
        Long timestamp = System.currentTimeMillis() / 1000;
        useCodesFromYubiKey(neo.getCodes((timestamp + 10L) / 30));
    }

    @Override
    public void onYubiKeyNeo(OathSession oathSession) throws IOException {
        Long timestamp = System.currentTimeMillis() / 1000;
        useCodesFromYubiKey(oathSession.getCodes((timestamp + 10L) / 30));
    }

    /**
     * A fragment already tagged "dialog" is removed in the same transaction, so only one NFC
     * dialog is shown. The choice reads the flags from the last onResume; before any resume both
     * are false, which gives the unavailable dialog.
     */
    public void showEnableNFCDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        DialogFragment newFragment;
        if (!mIsNfcAvailable) {
            newFragment = new NfcUnavailableDialog();
        } else if (mIsNfcEnabled) {
            newFragment = new NfcEnabledDialog();
        } else {
            newFragment = new NfcDisabledDialog();
        }
        newFragment.show(fragmentTransaction, "dialog");
    }

    @Override
    public void tagDiscovered(Tag tag) {
        final Tag tagCopy = tag;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mTotpListener == null) return;

                NeoDevice neo = null;
                try {
                    // The device is unlocked if locked and then read. A missing password goes to
                    // onPasswordMissing with the serial number and the try flag; each other
                    // failure shows a Toast and logs. The finally block closes the device whenever
                    // it was created, even after a failure.
                    neo = new NeoDevice(mKeyManager, AndroidCard.get(tagCopy));
                    if (neo.isLocked()) {
                        neo.unlock();
                    }
                    mTotpListener.onYubiKeyNeo(neo);
                } catch (PasswordMissingException e) {
                    mTotpListener.onPasswordMissing(mKeyManager, e.getSerialNumber(), e.isCurrentTry());
                } catch (IOException e) {
                    Toast.makeText( KeyboardInteractiveRequestActivity.this, R.string.tag_error, Toast.LENGTH_SHORT).show();
                    Log.e("yubioath", "IOException in handler", e);
                } catch (AppletMissingException e) {
                    Toast.makeText( KeyboardInteractiveRequestActivity.this, R.string.applet_missing, Toast.LENGTH_SHORT).show();
                    Log.e("yubioath", "AppletMissingException in handler", e);
                } catch (UnsupportedAppletException e) {
                    Toast.makeText( KeyboardInteractiveRequestActivity.this, R.string.unsupported_applet_version, Toast.LENGTH_SHORT).show();
                    Log.e("yubioath", "UnsupportedAppletException in handler", e);
                } catch (AppletSelectException e) {
                    Toast.makeText( KeyboardInteractiveRequestActivity.this, R.string.tag_error, Toast.LENGTH_SHORT).show();
                    Log.e("yubioath", "AppletSelectException in handler", e);
                } finally {
                    if (neo != null) {
                        try {
                            neo.close();
                        } catch (IOException closeException) {
                            Toast.makeText( KeyboardInteractiveRequestActivity.this, R.string.tag_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
    }

    /**
     * Without a remembered device, the first device in the list that has permission is used and
     * remembered, even in PAM mode where it is not read. The list comes from a HashMap, so when
     * several devices qualify, which one comes first is not defined.
     */
    public void tryGetCodesAgain() {
        if (mConnectedUsbDevice == null) {
            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            ArrayList<UsbDevice> usbDevices = new ArrayList<>(deviceList.values());
            for (UsbDevice usbDevice : usbDevices) {
                if (mUsbManager.hasPermission(usbDevice)) {
                    if (!mViewManager.isPAMYubikey()) {
                        useUsbDevice(usbDevice);
                    }
                    mConnectedUsbDevice = usbDevice;
                    break;
                }
            }
        } else {
            if (!mViewManager.isPAMYubikey()) {
                useUsbDevice(mConnectedUsbDevice);
            }
        }
    }

    /**
     * Callback for one prompt screen: positive carries the entered value typed T (String for text
     * fields, Parcelable for an identity, Void for plain buttons), and negative carries nothing.
     */
    public interface ButtonClickListener<T> {
        void onPositiveClick(T data);

        void onNegativeClick();
    }
}
