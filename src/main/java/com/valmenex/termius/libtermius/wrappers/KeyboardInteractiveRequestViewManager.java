/*
 * Drives a single non-cancelable AlertDialog whose ViewFlipper pages walk a connection through its
 * prompts: connection type, username or stored identity, password, passphrase,
 * keyboard-interactive answer, yes/no confirmation, biometric check, progress, error log and the
 * connected state. The hosting activity first calls setDialogInfo, then one show method per step;
 * each page switches the flipper, calls showDialog to obtain or create the two buttons, and then
 * prepareButtons binds them to a ButtonClickListener that reports the user's answer. State is
 * shared across pages through mConnectionDialogInfo, the button fields, mLastEditFocused, the
 * identity adapter and the YubiKey flags. Lifecycle callbacks add and remove a layout listener
 * that guesses whether the soft keyboard is open.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.app.AlertDialog;
import com.valmenex.terminal.utils.log.ErrorLogger;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.terminal.transport.ssh.HostAppModel;
import com.google.android.material.textfield.TextInputLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.credentials.ConnectionCredentials;
import com.server.auditor.ssh.client.credentials.IdentityAdapter;
import com.server.auditor.ssh.client.utils.KeyboardUtils;
import com.server.auditor.ssh.client.credentials.PromptViewBuilder;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.pincode.PinCodeHelper;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.yubikey.OnYubiKeyCodeClickListener;
import com.server.auditor.ssh.client.yubikey.YubiKeyCode;
import com.server.auditor.ssh.client.yubikey.YubiKeyCodesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the activity lifecycle in the constructor, so pause and resume run
 * automatically with the activity.
 */
public class KeyboardInteractiveRequestViewManager implements LifecycleObserver {

    /**
     * Used for blank model fields, for clearing input fields, and as the fallback byte source for
     * secure-storage and team-name reads.
     */
    private final static String emptyValue = "";

    /**
     * Created once in initDialog and reused for every page; each page calls show() again on the
     * same instance.
     */
    private AlertDialog mDialog;
    private AppCompatActivity mAppCompatActivity;
    private View mRootView;
    private ViewFlipper mRequestTypeViewFlipper;
    private TextView mStateTitle;
    /**
     * Assigned in showDialog from the dialog's own negative button. It stays null until the first
     * showDialog call, so prepareButtons must not run before that.
     */
    private Button mNegativeButton;
    /**
     * Found or created in showDialog as an extra button next to the negative one; it is not the
     * AlertDialog's built-in positive button, which is kept hidden.
     */
    private Button mPositiveButton;
    /**
     * Shown or hidden by the global layout listener installed in resume, depending on the
     * keyboard-open heuristic.
     */
    private View mInvisibleView;
    private ProgressBar mConnectionProgressBar;
    /**
     * Set by preparePromptKeyboardInteractive; applyCodeFromYubiKey writes a received code into
     * it.
     */
    private MaterialEditText mVerificationEditText;
    /**
     * Holds the code list that showYubiKeysRecyclerView fills; null until a keyboard-interactive
     * page has been prepared.
     */
    private RecyclerView mVerificationKeysFromYubiKey;
    private LinearLayout mYubiKeyLayout;

    /**
     * See {@link #pause()} and {@link #resume()} for details.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardStateListener = null;

    /**
     * Stored only by showKeyboardInteractive, so that applyCodeFromYubiKey can submit a code
     * without a button press.
     */
    private KeyboardInteractiveRequestActivity.ButtonClickListener<String> mKeyboardInteractiveListener;

    /**
     * Last edit field prepared by an init method; hideKeyboard passes it to KeyboardUtils as the
     * view that currently owns input.
     */
    private View mLastEditFocused;

    /**
     * Must be assigned through setDialogInfo before any show method, since every page reads its
     * connection, message, host or receiver.
     */
    private ConnectionDialogInfo mConnectionDialogInfo;

    private RecyclerView mIdentityRecyclerView;

    private IdentityAdapter mIdentityAdapter;
    /**
     * True when the keyboard-interactive message asks for a verification code or mentions YubiKey;
     * showYubiKeysRecyclerView requires it.
     */
    private boolean mIsReadyForYubiKey = false;
    /**
     * True only for messages containing "YubiKey" without "Verification code:"; in that case the
     * code list is not shown.
     */
    private boolean mIsPAMAuth = false;

    /**
     * Remembers the page whose lock toggle started a PIN confirmation. showRealLetters reveals
     * that page's text afterwards, and stayPointsInsteadLetters clears it.
     */
    private View mLayoutWithToggleLockButton;
    private String mConnectionLogs;

    /**
     * Order matters: the root view must be inflated before initDialog attaches it, and the
     * progress bar must be found before getAccentColorByCurrentTheme, which reads its context.
     */
    public KeyboardInteractiveRequestViewManager(AppCompatActivity context, LayoutInflater layoutInflater) {
        mAppCompatActivity = context;
        mRootView = layoutInflater.inflate(R.layout.connection_flow_dialog, null);
        mAppCompatActivity.getLifecycle().addObserver(this);
        initDialog();
        mConnectionProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress);
        // The same accent color tints both the determinate and indeterminate drawables, so the bar
        // matches the theme in either mode.
        int color = getAccentColorByCurrentTheme();
        mConnectionProgressBar.setProgressTintList(ColorStateList.valueOf(color));
        mConnectionProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        mRequestTypeViewFlipper = (ViewFlipper) mRootView.findViewById(R.id.flipper);
        mStateTitle = (TextView) mRootView.findViewById(R.id.state);
        mInvisibleView = mRootView.findViewById(R.id.invisible_view);
    }

    /**
     * Only stops the indeterminate animation; showProgress turns it back on.
     */
    private void dismissProgress() {
        mConnectionProgressBar.setIndeterminate(false);
    }

    /**
     * Declaring a negative button gives showDialog a real button whose parent row can hold the
     * custom positive button. Replacing its click listener later in prepareButtons also removes
     * AlertDialog's automatic dismiss on click, so pages stay open until code closes them.
     */
    private void initDialog() {
        mDialog = new AlertDialog.Builder(mAppCompatActivity)
                .setNegativeButton(R.string.no, null)
                .create();

        mDialog.setView(mRootView);
        // The dialog starts non-cancelable; promptConnectionType enables outside-touch cancel, and
        // dismissCancelListener turns it off again.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A null text hides the button and a non-null string resource shows it with that label. Any
     * button value other than BUTTON_POSITIVE is treated as the negative button.
     */
    private void prepareButton(final int button, Integer text) {
        if (text == null) {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                mPositiveButton.setVisibility(View.GONE);
            } else {
                mNegativeButton.setVisibility(View.GONE);
            }
        } else {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                mPositiveButton.setVisibility(View.VISIBLE);
                mPositiveButton.setText(text);
            } else {
                mNegativeButton.setVisibility(View.VISIBLE);
                mNegativeButton.setText(text);
            }
        }

    }

    /**
     * Listeners are attached even to hidden buttons; a null listener clears any earlier one, so a
     * click from a previous page cannot fire on the current one.
     */
    private void prepareButtons(Integer positiveTxt, Integer negativeTxt,
                                View.OnClickListener positive, View.OnClickListener negative) {
        prepareButton(DialogInterface.BUTTON_POSITIVE, positiveTxt);
        prepareButton(DialogInterface.BUTTON_NEGATIVE, negativeTxt);
        mPositiveButton.setOnClickListener(positive);
        mNegativeButton.setOnClickListener(negative);

        // The boxed resource id is compared by value. For example, showErrorLogs passes the retry
        // text here, so its negative button ends up hidden and only OK is visible.
        if (negativeTxt != null && negativeTxt.equals(R.string.retry_dialog_button_text)) {
            mNegativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the keyboard-interactive page and sets the YubiKey flags from the server message, but
     * does not switch the flipper; promptPassword does that with the returned view.
     */
    private View preparePromptKeyboardInteractive(String message) {
        String connectionUuid = null;
        if(mConnectionDialogInfo.connection != null) {
            connectionUuid = mConnectionDialogInfo.connection.getUUID();
        }
        final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.trackAuthPrompt(AnalyticsEvents.AuthEventType.KEYBOARD_INTERACTIVE, connectionUuid);
        mStateTitle.setText(mAppCompatActivity.getString(R.string.keyboard_interactive_request));

        final View includeLayout = mRootView.findViewById(R.id.password_layout);
        final View layoutView = new PromptViewBuilder(includeLayout)
            .withHostName(true)
            .withKeyboardInteractiveMessage(true)
            .withEditText(true)
            .build();

        mVerificationEditText = (MaterialEditText) layoutView.findViewById(R.id.authPromptEditText);
        mVerificationKeysFromYubiKey = (RecyclerView) layoutView.findViewById(R.id.yubikey_codes_recycler_view);
        mYubiKeyLayout = (LinearLayout) layoutView.findViewById(R.id.yubikey_layout);
        final TextView message_tv = (TextView) layoutView.findViewById(R.id.keyboard_interactive_message);

        // Branch order decides the mode. "Verification code:" wins even when the message also
        // contains "YubiKey" and shows a fixed localized text. A message with only "YubiKey" keeps
        // its own text and marks PAM mode. Anything else is shown as plain text with both flags
        // cleared.
        if (message.contains("Verification code:")) {
            mIsReadyForYubiKey = true;
            mIsPAMAuth = false;
            message_tv.setText(R.string.nfc_verification_message);
        } else if (message.contains("YubiKey")) {
            mIsReadyForYubiKey = true;
            mIsPAMAuth = true;
            message_tv.setText(message);
        } else {
            mIsReadyForYubiKey = false;
            mIsPAMAuth = false;
            message_tv.setText(message);
        }

        ((KeyboardInteractiveRequestActivity) mAppCompatActivity).tryGetCodesAgain();

        TextView host_tv = (TextView) layoutView.findViewById(R.id.hostname_text_view);
        fillHostName(host_tv);
        return layoutView;
    }

    /**
     * Shows the server message on the message page with Connect and Cancel. Connect reports null
     * as the positive answer.
     */
    private void promptRequestFingerprint(String message, KeyboardInteractiveRequestActivity.ButtonClickListener listener) {
        mStateTitle.setText(mAppCompatActivity.getString(R.string.requesting_fingerprint));

        final View layoutView = mRootView.findViewById(R.id.messageLayout);
        mRequestTypeViewFlipper.setDisplayedChild(mRequestTypeViewFlipper.indexOfChild(layoutView));

        TextView message_tv = (TextView) layoutView.findViewById(R.id.message);
        // Doubles every line break, so "a\nb" is displayed as "a", an empty line, then "b".
        message = message.replaceAll("\n", "\n\n");
        message_tv.setText(message);

        // Must come before prepareButtons, because showDialog assigns the button fields that
        // prepareButtons writes to.
        showDialog(null);

        View.OnClickListener positiveListener = v -> listener.onPositiveClick(null);
        View.OnClickListener negativeListener = v -> listener.onNegativeClick();

        prepareButtons(R.string.connect, R.string.cancel, positiveListener, negativeListener);

    }

    /**
     * Shows the dialog and then fixes up its buttons; when an edit field is given, it also focuses
     * that field and refreshes the keyboard.
     */
    private void showDialog(final EditText editText) {

        // show() has to run first, because the dialog window and its buttons are only available
        // once the dialog has been shown.
        mDialog.show();
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The built-in positive button is hidden every time; the custom button found or created
        // below takes its role.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        mNegativeButton = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        mNegativeButton.setTextColor(getAccentColorByCurrentTheme());

        ViewGroup parent = (ViewGroup) mNegativeButton.getParent();
        // A fixed view id lets repeated showDialog calls find the button added earlier instead of
        // adding another one to the same row.
        final int positiveId = 663940970;
        mPositiveButton = parent.findViewById(positiveId);

        if (mPositiveButton == null) {

            ContextThemeWrapper ctw =
                    new ContextThemeWrapper(mAppCompatActivity, R.style.buttonAccent);
            mPositiveButton = new AppCompatButton(ctw);
            mPositiveButton.setBackgroundTintList(ColorStateList.valueOf(getAccentColorByCurrentTheme()));
            mPositiveButton.setId(positiveId);
            parent.addView(mPositiveButton);
        }

        if (editText != null) {
            KeyboardUtils.updateKeyboard(mAppCompatActivity);
            // The accessibility events are posted so they run after the current layout pass, when
            // the field is attached and focusable.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                }

            });
            editText.requestFocus();
        }
    }

    /**
     * Turns three blocks into choices that all share the caller's listener, so the listener has to
     * tell them apart by the clicked view. Both dialog buttons are hidden on this page.
     */
    private void promptConnectionType(final View.OnClickListener listener) {
        String connectionUuid = null;
        if(mConnectionDialogInfo.connection != null) {
            connectionUuid = mConnectionDialogInfo.connection.getUUID();
        }
        final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.trackAuthPrompt(AnalyticsEvents.AuthEventType.PROTOCOL, connectionUuid);

        // This page is the only one that can be dismissed by touching outside it. Cancelling hides
        // the keyboard, closes the dialog, finishes the activity without a transition, and sends
        // result code 9 with no data to the caller's receiver.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideKeyboard(true, mConnectionDialogInfo.isTerminalSession);
                KeyboardInteractiveRequestViewManager.this.closeDialog();
                mAppCompatActivity.finish();
                mAppCompatActivity.overridePendingTransition(0, 0);
                mConnectionDialogInfo.resultReceiver.send(9, null);
            }
        });

        mStateTitle.setText(mAppCompatActivity.getString(R.string.determining_connection_type));

        View layoutView = mRootView.findViewById(R.id.connection_type_layout);
        mRequestTypeViewFlipper.setDisplayedChild(mRequestTypeViewFlipper.indexOfChild(layoutView));

        ViewGroup sshBLock = (ViewGroup) layoutView.findViewById(R.id.ssh_layout);
        ViewGroup telnetBlock = (ViewGroup) layoutView.findViewById(R.id.telnet_layout);
        ViewGroup moshBlock = (ViewGroup) layoutView.findViewById(R.id.mosh_layout);

        int color = getAccentColorByCurrentTheme();
        sshBLock.setBackgroundColor(color);
        telnetBlock.setBackgroundColor(color);
        moshBlock.setBackgroundColor(color);

        sshBLock.setOnClickListener(listener);
        telnetBlock.setOnClickListener(listener);
        moshBlock.setOnClickListener(listener);

        showDialog(null);
        prepareButtons(null, null, null, null);
    }

    /**
     * Two paths. If the identity list is visible with a selection, the first selected identity is
     * reported. Otherwise a non-empty typed name is wrapped in a new Identity and reported, after
     * being saved to the connection when the save checkbox row is visible and checked. An empty
     * name only shows a required-field error and reports nothing.
     */
    private void confirmUsername(final MaterialEditText usernameEditText, KeyboardInteractiveRequestActivity.ButtonClickListener listener,
                                final View layoutView, View softKeyboardView) {
        if (mIdentityRecyclerView.getVisibility() == View.VISIBLE && mIdentityAdapter.getSelectedCount() != 0) {
            // The field is disabled before the callback so its contents cannot change while the
            // answer is processed.
            usernameEditText.setEnabled(false);
            usernameEditText.setShowClearButton(false);
            Identity identity = mIdentityAdapter.getItem(mIdentityAdapter.getSelectedPositions().get(0));
            if (identity != null && identity.isMultiKey()) {
                AnalyticsTracker.getInstance().trackMultiKeyUsed();
            }
            listener.onPositiveClick(identity);
        } else {
            final String username = usernameEditText.getText().toString();
            if (!TextUtils.isEmpty(username)) {

                usernameEditText.setEnabled(false);
                usernameEditText.setShowClearButton(false);

                final Identity identity = new Identity(username, null, null, false);

                if (isNeedSave(layoutView)) {
                    ConnectionCredentials.setUsername(mConnectionDialogInfo.connection, username);
                }

                listener.onPositiveClick(identity);

            } else {
                usernameEditText.setError(mAppCompatActivity.getString(R.string.required_field));
            }
        }
    }

    /**
     * Removes the keyboard listener while the activity is paused; clearing the field lets resume
     * install a fresh one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) void pause() {
        if (mRootView != null && mKeyboardStateListener != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardStateListener);
            mKeyboardStateListener = null;
        }
    }

    /**
     * Installs the keyboard heuristic at most once per resume, because the null check skips the
     * install when a listener already exists.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) void resume() {
        if (mKeyboardStateListener == null && mRootView != null) {
            mKeyboardStateListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    Rect visibleRect = new Rect();
                    mRootView.getWindowVisibleDisplayFrame(visibleRect);

                    int rootViewHeight = mRootView.getRootView().getHeight();

                    // Height of the screen area below the visible window frame, which grows when
                    // the soft keyboard covers part of the window.
                    int heightDiff = rootViewHeight - visibleRect.bottom;

                    final View layoutPassword = mRootView.findViewById(R.id.passphrase_layout);
                    final View layoutUsername = mRootView.findViewById(R.id.username_layout);

                    // The keyboard counts as open when the hidden strip exceeds 15% of the root
                    // height. For example, with a root of 2000 px and a visible bottom of 1200 px,
                    // the difference of 800 px is above 300 px. mInvisibleView is then shown, but
                    // only while the passphrase or username page is displayed.
                    if ((heightDiff > rootViewHeight * 0.15) &&
                            (mRequestTypeViewFlipper.getDisplayedChild() == mRequestTypeViewFlipper.indexOfChild(layoutPassword) ||
                            mRequestTypeViewFlipper.getDisplayedChild() == mRequestTypeViewFlipper.indexOfChild(layoutUsername))) {
                        // keyboard is probable visible

                        mInvisibleView.setVisibility(View.VISIBLE);
                    } else {
                        // keyboard is probable not visible

                        mInvisibleView.setVisibility(View.GONE);
                    }
                }
            };

            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardStateListener);
        }
    }

    public boolean isPAMYubikey() {
        return mIsPAMAuth;
    }

    /**
     * Does nothing unless a keyboard-interactive page and its listener are set. Otherwise it fills
     * the field and submits the code directly, skipping the empty-text check of the OK button,
     * then hides the code list.
     */
    public void applyCodeFromYubiKey(String code) {
        if (mVerificationEditText != null && mKeyboardInteractiveListener != null) {
            mVerificationEditText.setText(code);
            mKeyboardInteractiveListener.onPositiveClick(code);
            if (mYubiKeyLayout != null)
                mYubiKeyLayout.setVisibility(View.GONE);
        }
    }

    void closeDialog() {
        mDialog.dismiss();
    }

    /**
     * Replaces promptConnectionType's cancel handler with a no-op and makes the dialog
     * non-cancelable again, so later pages cannot be closed by back or outside touches.
     */
    public void dismissCancelListener() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    public void showConnectionType(final View.OnClickListener listener) {
        promptConnectionType(listener);
    }

    /**
     * Does not call showDialog, so it relies on the buttons assigned by an earlier page's
     * showDialog; only a Cancel button is shown.
     */
    public void showProgress(final KeyboardInteractiveRequestActivity.ButtonClickListener listener) {
        mStateTitle.setText(mAppCompatActivity.getString(R.string.connecting));

        mConnectionProgressBar.setIndeterminate(true);

        View.OnClickListener negativeListener = v -> listener.onNegativeClick();
        prepareButtons(null, R.string.cancel, null, negativeListener);
    }

    /**
     * The message comes from the dialog info set earlier; the prepared view is handed to
     * promptPassword, which shows it and wires OK and Cancel.
     */
    public void showKeyboardInteractive(final KeyboardInteractiveRequestActivity.ButtonClickListener<String> listener) {
        mKeyboardInteractiveListener = listener;
        View layoutView = preparePromptKeyboardInteractive(mConnectionDialogInfo.message);
        promptPassword(layoutView, listener);
    }

    public void showPromptUsername(final KeyboardInteractiveRequestActivity.ButtonClickListener<Parcelable> listener) {
        promptUsername(listener);
    }

    /**
     * Keeps the selection to a single item by clearing any previous one before selecting the new
     * position, then redraws the whole list.
     */
    void selectIdentityAt(int position) {
        mIdentityRecyclerView.requestFocus();
        if (mIdentityAdapter.getSelectedCount() > 0) {
            mIdentityAdapter.clearSelection();
        }
        mIdentityAdapter.selectItem(position);
        mIdentityAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when the checkbox row is visible and its checkbox is checked. It also
     * re-tints the checkbox as a side effect.
     */
    private boolean isNeedSave(View layoutView) {
        LinearLayout checkboxLayout = (LinearLayout) layoutView.findViewById(R.id.checkbox_layout);
        CheckBox checkBox = (AppCompatCheckBox) layoutView.findViewById(androidx.appcompat.R.id.checkbox);
        checkBox.setButtonTintList(ColorStateList.valueOf(getAccentColorByCurrentTheme()));
        return checkboxLayout.getVisibility() == View.VISIBLE && checkBox.isChecked();
    }

    public void showPromptYesNo(KeyboardInteractiveRequestActivity.ButtonClickListener listener) {
        promptRequestFingerprint(mConnectionDialogInfo.message, listener);
    }

    /**
     * The friction and terminal-session flags are passed through unchanged to KeyboardUtils
     * together with the last focused edit field.
     */
    public void hideKeyboard(boolean friction, boolean isTerminalSession) {
        KeyboardUtils.hideKeyboard(mAppCompatActivity, mLastEditFocused, friction, isTerminalSession);
    }

    public void showPromptPassword(final KeyboardInteractiveRequestActivity.ButtonClickListener<String> listener) {
        View layoutView = preparePromptPasswordView();
        promptPassword(layoutView, listener);
    }

    public void showPromptPassphrase(final KeyboardInteractiveRequestActivity.ButtonClickListener<String> listener) {
        promptPassphrase(listener);
    }

    /**
     * Meant to run after a successful PIN confirmation. It does nothing when no lock toggle was
     * remembered; otherwise it marks the toggle as unlocked and removes the field's masking.
     */
    public void showRealLetters() {
        if (mLayoutWithToggleLockButton!= null) {
            ToggleButton toggleButton = initToggleButtonForPassword(mLayoutWithToggleLockButton);
            toggleButton.setChecked(true);
            toggleButton.setBackgroundResource(R.drawable.btn_pass_unlock);
            TextInputLayout inputLayout = initTextInputLayoutForPassword(mLayoutWithToggleLockButton);
            inputLayout.getEditText().setTransformationMethod(null);
            KeyboardUtils.updateKeyboard(mAppCompatActivity);
        }
    }

    /**
     * Forgets the remembered page, so a later showRealLetters call does nothing.
     */
    public void stayPointsInsteadLetters() {
        mLayoutWithToggleLockButton = null;
        KeyboardUtils.updateKeyboard(mAppCompatActivity);
    }

    /**
     * Runs the system biometric prompt with strong authenticators only. Success reports a positive
     * answer; any error, including the prompt's own cancel button, reports a negative one. Both
     * paths first clear the pending biometric value in settings.
     */
    public void showBiometric(final KeyboardInteractiveRequestActivity.ButtonClickListener<Void> listener) {
        BiometricPrompt bioPrompt = new BiometricPrompt(mAppCompatActivity,
                ContextCompat.getMainExecutor(mAppCompatActivity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                AppSettings.getInstance().setPendingBiometricValue(null);
                listener.onNegativeClick();
            }

            @Override
            public void onAuthenticationFailed() {
                // A single unrecognised attempt is not final; the prompt stays open for a retry.
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                AppSettings.getInstance().setPendingBiometricValue(null);
                listener.onPositiveClick(null);
            }
        });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(mAppCompatActivity.getResources().getString(R.string.app_name))
                .setNegativeButtonText(mAppCompatActivity.getResources().getString(android.R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();

        // The prompt is bound to the cipher object held in AppSettings, so success means that
        // object was unlocked by the biometric check.
        bioPrompt.authenticate(promptInfo, AppSettings.getInstance().getBiometricCipher());
    }

    /**
     * Only acts on a prepared keyboard-interactive page in verification-code mode (ready and not
     * PAM). Each code row submits through applyCodeFromYubiKey, and the keyboard is hidden so the
     * list is not covered.
     */
    public void showYubiKeysRecyclerView(ArrayList<YubiKeyCode> codes) {
        if (mVerificationKeysFromYubiKey != null && mIsReadyForYubiKey && !mIsPAMAuth) {
            YubiKeyCodesAdapter codesAdapter = new YubiKeyCodesAdapter(mAppCompatActivity, codes);
            codesAdapter.setOnItemClickListener(new OnYubiKeyCodeClickListener() {
                @Override
                public void onItemClick(YubiKeyCode yubiKeyCode) {
                    applyCodeFromYubiKey(yubiKeyCode.getCode());
                }
            });
            mVerificationKeysFromYubiKey.setLayoutManager(new LinearLayoutManager(mAppCompatActivity));
            mVerificationKeysFromYubiKey.setAdapter(codesAdapter);
            mYubiKeyLayout.setVisibility(View.VISIBLE);
            hideKeyboard(true, mConnectionDialogInfo.isTerminalSession);
        }
    }

    /**
     * Shows the stored message as a log that scrolls to its end. OK reports positive; the negative
     * button gets the retry label, which prepareButtons hides.
     */
    public void showErrorLogs(final KeyboardInteractiveRequestActivity.ButtonClickListener<Void> listener) {
        mStateTitle.setText(mAppCompatActivity.getString(R.string.connection_failed));
        showLogs(mConnectionDialogInfo.message);

        View.OnClickListener positiveListener = v -> listener.onPositiveClick(null);
        View.OnClickListener negativeListener = v -> listener.onNegativeClick();

        prepareButtons(R.string.ok, R.string.retry_dialog_button_text, positiveListener, negativeListener);
    }

    /**
     * Does nothing when the dialog is not showing. Otherwise it swaps a host's OS icon for its
     * active variant, switches to the empty page and hides both buttons.
     */
    public void showConnected() {
        if(mDialog.isShowing()) {
            if (mConnectionDialogInfo.connection instanceof Host) {
                final ImageView osIcon = (ImageView) mRootView.findViewById(R.id.host_icon);
                osIcon.setImageDrawable(OsIconProvider.forOsType(mConnectionDialogInfo.connection.getOsModelType())
                        .getActiveIcon(mAppCompatActivity));
            }
            mStateTitle.setText(mAppCompatActivity.getString(R.string.connected));
            View layoutView = mRootView.findViewById(R.id.empty_layout);
            mRequestTypeViewFlipper.setDisplayedChild(mRequestTypeViewFlipper.indexOfChild(layoutView));

            mPositiveButton.setVisibility(View.GONE);
            mNegativeButton.setVisibility(View.GONE);
        }
    }


    /**
     * Collects a key passphrase on the passphrase page. On OK a non-empty value is reported first
     * and then saved to the connection when the save row is visible and checked; an empty value
     * only shows an error.
     */
    private void promptPassphrase(final KeyboardInteractiveRequestActivity.ButtonClickListener<String> listener) {
        String connectionUuid = null;
        if(mConnectionDialogInfo.connection != null) {
            connectionUuid = mConnectionDialogInfo.connection.getUUID();
        }
        final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.trackAuthPrompt(AnalyticsEvents.AuthEventType.PASSPHRASE, connectionUuid);

        mStateTitle.setText(mAppCompatActivity.getString(R.string.requesting_passphrase));

        final View layoutView = mRootView.findViewById(R.id.passphrase_layout);
        mRequestTypeViewFlipper.setDisplayedChild(mRequestTypeViewFlipper.indexOfChild(layoutView));

        final MaterialEditText editForPassword = initEditTextForPassword(layoutView);
        final TextInputLayout passwordInputLayout = initTextInputLayoutForPassword(layoutView);
        final ToggleButton toggleButtonForLock = initToggleButtonForPassphrase(layoutView);

        // The lock toggle is optional; without it the field stays masked by its password input
        // type.
        if (toggleButtonForLock != null)
            setOnClickListenerForUnlockButton(toggleButtonForLock, layoutView, editForPassword);
        editForPassword.setEnabled(true);
        // Applied after the edit field is reset, so the builder's layout is in place before the
        // hint and label are set.
        preparePromptPassphraseView(layoutView);
        editForPassword.setHint(mAppCompatActivity.getString(R.string.pass_phrase));
        editForPassword.setFloatingLabelText(mAppCompatActivity.getString(R.string.pass_phrase));

        editForPassword.setPrimaryColor(getAccentColorByCurrentTheme());

        showDialog(editForPassword);

        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = editForPassword.getText().toString();
                if (!TextUtils.isEmpty(password)) {

                    editForPassword.setEnabled(false);
                    passwordInputLayout.setPasswordVisibilityToggleEnabled(false);
                    listener.onPositiveClick(password);

                    if (isNeedSave(layoutView)) {
                        ConnectionCredentials.savePassphrase(mConnectionDialogInfo.connection, password);
                    }

                } else {
                    editForPassword.setError(
                            KeyboardInteractiveRequestViewManager.this.mAppCompatActivity.getString(R.
                                    string.required_field));
                }

            }
        };

        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick();
            }
        };

        prepareButtons(R.string.ok, R.string.cancel, positiveListener, negativeListener);

    }

    /**
     * The caller supplies the page and its title, so both the password prompt and the
     * keyboard-interactive prompt share this flow. A non-empty value is reported and then, if the
     * save row is visible and checked, stored for the connection's current session id.
     */
    private void promptPassword(final View layoutView,
                                final KeyboardInteractiveRequestActivity.ButtonClickListener<String> listener) {
        String connectionUuid = null;
        if(mConnectionDialogInfo.connection != null) {
            connectionUuid = mConnectionDialogInfo.connection.getUUID();
        }
        final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.trackAuthPrompt(AnalyticsEvents.AuthEventType.PASSWORD, connectionUuid);
        
        mRequestTypeViewFlipper.setDisplayedChild(mRequestTypeViewFlipper.indexOfChild(layoutView));

        // Resets the field to empty each time, so text typed on an earlier round does not carry
        // over.
        final MaterialEditText editForPassword = initEditTextForPassword(layoutView);
        final TextInputLayout passwordInputLayout = initTextInputLayoutForPassword(layoutView);
        final ToggleButton toggleButtonForLock = initToggleButtonForPassword(layoutView);
        if (toggleButtonForLock != null)
            setOnClickListenerForUnlockButton(toggleButtonForLock, layoutView, editForPassword);
        editForPassword.setEnabled(true);
        editForPassword.setHint(mAppCompatActivity.getString(R.string.prompt_password));
        editForPassword.setFloatingLabelText(mAppCompatActivity.getString(R.string.prompt_password));

        editForPassword.setPrimaryColor(getAccentColorByCurrentTheme());

        showDialog(editForPassword);

        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = editForPassword.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    editForPassword.setEnabled(false);
                    passwordInputLayout.setPasswordVisibilityToggleEnabled(false);
                    listener.onPositiveClick(password);

                    if (isNeedSave(layoutView)) {
                        ConnectionCredentials.setPasswordForSession(mConnectionDialogInfo.connection,
                                mConnectionDialogInfo.sessionId, password);
                    }

                } else {
                    editForPassword.setError(
                            KeyboardInteractiveRequestViewManager.this.mAppCompatActivity.getString(R.
                                    string.required_field));
                }

            }
        };

        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick();
            }
        };

        prepareButtons(R.string.ok, R.string.cancel, positiveListener, negativeListener);
    }

    /**
     * Shows the username page with the stored identities. OK goes through confirmUsername, which
     * decides between the selected identity and the typed name.
     */
    private void promptUsername(final KeyboardInteractiveRequestActivity.ButtonClickListener<Parcelable> listener) {
        String connectionUuid = null;
        if(mConnectionDialogInfo.connection != null) {
            connectionUuid = mConnectionDialogInfo.connection.getUUID();
        }
        final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        analyticsTracker.trackAuthPrompt(AnalyticsEvents.AuthEventType.USERNAME, connectionUuid);
        
        mStateTitle.setText(mAppCompatActivity.getString(R.string.requesting_username));

        final View layoutView = mRootView.findViewById(R.id.username_layout);
        // The lock toggle is shared with the password layouts, so it is hidden here because a
        // username is not masked.
        initToggleButtonForUsername(layoutView);
        mRequestTypeViewFlipper.setDisplayedChild(mRequestTypeViewFlipper.indexOfChild(layoutView));

        preparePromptUsernameView(layoutView);

        final MaterialEditText editForUserName = initEditTextForUserName(layoutView);
        editForUserName.setEnabled(true);
        editForUserName.setHint(mAppCompatActivity.getString(R.string.username));
        editForUserName.setFloatingLabelText(mAppCompatActivity.getString(R.string.username));
        // Must run before the user types, because the text watcher from initEditTextForUserName
        // toggles mIdentityRecyclerView.
        initIdentityListView(layoutView);
        editForUserName.setPrimaryColor(getAccentColorByCurrentTheme());

        showDialog(editForUserName);

        View.OnClickListener positiveListener = v -> confirmUsername(editForUserName, listener, layoutView, v);
        View.OnClickListener negativeListener = v -> listener.onNegativeClick();

        prepareButtons(R.string.ok, R.string.cancel, positiveListener, negativeListener);
    }
    /**
     * Lists all stored identities. When a non-deleted multikey model exists and its first entry
     * has a username, a synthetic multikey identity is put at index 0, labeled with the team name
     * and pre-selected.
     */
    private void initIdentityListView(View layoutViewView) {

        List<Identity> identities = new ArrayList<>();
        identities.addAll(App.getInstance().getIdentityManager().getAllIdentities());
        AppCompatTextView textView = layoutViewView.findViewById(R.id.use_multikey);
        List<MultiKeyDBModel> list = App.getInstance().getMultiKeyDBAdapter().getItemListWhichNotDeleted();
        if (textView != null && list.size() > 0) {
            String username = list.get(0).getUsername();
            if (!TextUtils.isEmpty(username)) {
                // Reads a key string from secure storage under a fixed entry name, using
                // emptyValue bytes as the default when the entry is absent.
                String privateKey = new String(AppSettings.getInstance().getSecureStorage().getBytes(
                        "7465616D5F6465766963655F7373685F707269766174655F6B6579", emptyValue.getBytes()));
                // A missing team name becomes an empty string, so the formatted title still
                // builds.
                byte[] teamNameBytes = AppSettings.getInstance().getTeamNameBytes();
                if (teamNameBytes == null){
                    teamNameBytes = emptyValue.getBytes();
                }
                String useName = new String(teamNameBytes);
                SshKeyDBModel key = new SshKeyDBModel(emptyValue, emptyValue, privateKey, emptyValue);
                Identity fromMultiKey = new Identity(username, emptyValue, key, false);
                fromMultiKey.setMultiKey(true);
                fromMultiKey.setTitle(layoutViewView.getContext().getString(R.string.multikey_with_team_name, useName));
                identities.add(0, fromMultiKey);
                textView.setVisibility(View.VISIBLE);
            }
        }
        mIdentityRecyclerView = (RecyclerView) layoutViewView.findViewById(R.id.identity_list_view);
        mIdentityAdapter = new IdentityAdapter(mAppCompatActivity, identities, new KeyboardInteractiveRequestAdapter(this));
        // Uses the same username test as above to pre-select index 0, so the synthetic multikey
        // entry starts selected.
        if (list.size() > 0 && !TextUtils.isEmpty(list.get(0).getUsername())){
            mIdentityAdapter.selectItem(0);
        }
        mIdentityRecyclerView.setAdapter(mIdentityAdapter);
        mIdentityRecyclerView.setLayoutManager(new LinearLayoutManager(mAppCompatActivity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Sets up the password page. The save checkbox is only built when the connection has a
     * positive host id, so a null or zero id gives no save option. The connection must be non-null
     * here.
     */
    private View preparePromptPasswordView() {
        mStateTitle.setText(mAppCompatActivity.getString(R.string.requesting_password));

        final View includeLayout = mRootView.findViewById(R.id.password_layout);
        final View layoutView = new PromptViewBuilder(includeLayout)
                .withHostName(true)
                .withEditText(true)
                .withSaveCheckbox(mConnectionDialogInfo.connection.getHostId() != null &&
                        mConnectionDialogInfo.connection.getHostId() > 0)
                .build();

        TextView host_tv = (TextView) layoutView.findViewById(R.id.hostname_text_view);
        CheckBox save_password_cb = (AppCompatCheckBox) layoutView.findViewById(androidx.appcompat.R.id.checkbox);
        save_password_cb.setButtonTintList(ColorStateList.valueOf(getAccentColorByCurrentTheme()));
        if (!isCheckboxAllowed())
            save_password_cb.setVisibility(View.GONE);
        fillHostName(host_tv);
        save_password_cb.setHint(mAppCompatActivity.getString(R.string.save_password));
        return layoutView;
    }

    /**
     * The save-username checkbox is visible only for connections with a positive host id;
     * otherwise it is hidden and isNeedSave returns false.
     */
    private void preparePromptUsernameView(View pv) {
        View checkboxLayout = new PromptViewBuilder(pv)
                .withHostName(true)
                .withEditText(true)
                .withIdentityList(true)
                .build();

        TextView host_tv = (TextView) checkboxLayout.findViewById(R.id.hostname_text_view);
        CheckBox save_password_cb = (AppCompatCheckBox) checkboxLayout.findViewById(androidx.appcompat.R.id.checkbox);
        save_password_cb.setButtonTintList(ColorStateList.valueOf(getAccentColorByCurrentTheme()));

        fillHostName(host_tv);

        if (mConnectionDialogInfo.connection.getHostId() != null &&
                mConnectionDialogInfo.connection.getHostId() > 0) {
            save_password_cb.setVisibility(View.VISIBLE);
            save_password_cb.setHint(mAppCompatActivity.getString(R.string.save_username));
        } else {
            save_password_cb.setVisibility(View.GONE);
        }
    }

    private boolean isCheckboxAllowed() {
        boolean hasProper = true;
        return hasProper;
    }

    /**
     * Sets up the passphrase page with a key label and a save checkbox. The label is filled only
     * when a chaining host is present and keeps its previous text otherwise.
     */
    private void preparePromptPassphraseView(View pv) {
        View checkboxLayout = new PromptViewBuilder(pv)
                .withHostName(true)
                .withKeyLabel(true)
                .withEditText(true)
                .withSaveCheckbox(true)
                .build();

        TextView host_tv = (TextView) checkboxLayout.findViewById(R.id.hostname_text_view);
        TextView key_tv = (TextView) checkboxLayout.findViewById(R.id.keyTextView);
        CheckBox save_password_cb = (CheckBox) checkboxLayout.findViewById(androidx.appcompat.R.id.checkbox);
        fillHostName(host_tv);

        HostAppModel host = mConnectionDialogInfo.chainingHost;

        if (host != null) {
            key_tv.setText(host.getSshKeyLabel());
        }

        save_password_cb.setHint(mAppCompatActivity.getString(R.string.save_passphrase));
    }

    /**
     * The scroll is posted so it runs after the new text has been laid out, when the full scroll
     * height is known.
     */
    private void showLogs(String logs) {
        final View layoutView = mRootView.findViewById(R.id.log_layout);
        mRequestTypeViewFlipper.setDisplayedChild(mRequestTypeViewFlipper.indexOfChild(layoutView));
        final ScrollView logScrollView = (ScrollView) layoutView.findViewById(R.id.log_scroll_view);
        final TextView logTextView = (TextView) layoutView.findViewById(R.id.log_text_view);

        logTextView.setText(logs);

        logTextView.post(new Runnable() {
            @Override
            public void run() {
                logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        showDialog(null);
    }

    /**
     * Uses the chaining host's address and user when present, otherwise the connection's. An empty
     * user is shown as "[user]", so host "example.org" with no user is formatted as "[user]" plus
     * that host.
     */
    private void fillHostName(TextView host_tv) {

        String hostName;
        String username;

        HostAppModel host = mConnectionDialogInfo.chainingHost;

        if (host != null) {
            hostName = host.getHost();
            username = host.getUsername();
        } else {
            hostName = mConnectionDialogInfo.connection.getHost();
            username = mConnectionDialogInfo.connection.getSafeSshProperties().getUser();
        }
        if (TextUtils.isEmpty(username)) {
            username = "[user]";
        }
        String text = String.format(mAppCompatActivity.getString(R.string.host_format), username, hostName);
        host_tv.setText(text);
    }

    /*
        Util methods to switch and glue together view components
     */
    private MaterialEditText initEditTextForPassword(final View layoutView) {
        // Wires Enter to the positive button, forces a masked password input type, clears old
        // text, and records the field for hideKeyboard.
        final MaterialEditText editText = (MaterialEditText) layoutView.findViewById(R.id.authPromptEditText);
        editText.setOnEditorActionListener(mOnEditorActionListener);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setText(emptyValue);
        editText.setShowClearButton(false);
        editText.setPrimaryColor(getAccentColorByCurrentTheme());
        mLastEditFocused = editText;
        return editText;
    }

    /**
     * Turns off the layout's built-in eye icon; the separate lock toggle controls visibility
     * instead.
     */
    private TextInputLayout initTextInputLayoutForPassword(final View layoutView) {
        final TextInputLayout parentTextInputLayoutForShowPassword =
                (TextInputLayout) layoutView.findViewById(R.id.authPromptEditTextLayout);
        parentTextInputLayoutForShowPassword.setPasswordVisibilityToggleEnabled(false);
        return parentTextInputLayoutForShowPassword;
    }

    private ToggleButton initToggleButtonForPassphrase(final View layoutView) {
        final ToggleButton toggleButton = (ToggleButton) layoutView.findViewById(R.id.pass_lock_button);

        // in case of password prompt and passphrase buttons are the same
        return toggleButton;
    }

    /**
     * Wires Enter and shows a clear button. Typing any text hides the identity list and shows the
     * save row (when allowed); clearing the field back to empty restores the list and hides the
     * row. The field is recorded for hideKeyboard.
     */
    private MaterialEditText initEditTextForUserName(final View layoutView) {
        final MaterialEditText editText = (MaterialEditText) layoutView.findViewById(R.id.authPromptEditText);
        editText.setOnEditorActionListener(mOnEditorActionListener);
        editText.setShowClearButton(true);
        editText.setPrimaryColor(getAccentColorByCurrentTheme());
        

        final LinearLayout layout = (LinearLayout) layoutView.findViewById(R.id.checkbox_layout);

        final boolean isAllowed = isCheckboxAllowed();

        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIdentityRecyclerView.setVisibility(View.GONE);
                if (isAllowed) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    layout.setVisibility(View.GONE);
                    mIdentityRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        mLastEditFocused = editText;
        return editText;
    }

    private ToggleButton initToggleButtonForUsername(final View layoutView) {
        final ToggleButton toggleButton =
                (ToggleButton) layoutView.findViewById(R.id.pass_lock_button);
        toggleButton.setVisibility(View.GONE);

        return toggleButton;
    }

    private ToggleButton initToggleButtonForPassword(final View layoutView) {
        final ToggleButton toggleButton = (ToggleButton) layoutView.findViewById(R.id.pass_lock_button);

        return toggleButton;
    }

    /**
     * Checking the toggle reveals the text. When PIN protection is enabled, the page is
     * remembered, the PIN screen starts with request code 100, and the toggle is reset to
     * unchecked until showRealLetters runs on the result. Otherwise the mask is removed at once.
     * Unchecking restores the mask and the lock icon.
     */
    private void setOnClickListenerForUnlockButton(ToggleButton toggleButton, final View layoutView, final EditText editTextForLock) {
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleButton toggleButton = (ToggleButton) v;
                if (toggleButton.isChecked()) {
                    // unlock letters
                    PinCodeHelper pinCodeHelper = new PinCodeHelper();
                    if (pinCodeHelper.isPinProtectionEnabled(AppSettings.getInstance().getSecureStorage())) {
                        mLayoutWithToggleLockButton = layoutView;
                        KeyboardUtils.preparePinConfirmation(mAppCompatActivity, editTextForLock);
                        Intent intent = new Intent(mAppCompatActivity, PinScreenActivity.class);
                        intent.setAction("pin_screen_action_confirm_4");
                        toggleButton.setChecked(false);
                        mAppCompatActivity.startActivityForResult(intent, 100);
                    } else {
                        toggleButton.setBackgroundResource(R.drawable.btn_pass_unlock);
                        editTextForLock.setTransformationMethod(null);
                    }
                } else {
                    // lock letters
                    toggleButton.setBackgroundResource(R.drawable.btn_pass_lock);
                    editTextForLock.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action, including Enter, submits through the positive button. The key up
            // that follows a hardware Enter is only consumed. Returning true consumes the action.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
            // Depends on mPositiveButton having been assigned by showDialog for the current page.
            mPositiveButton.performClick();
            return true;
        }
    };

    /**
     * Theme value 0 gives blue and any other value gives green. The color is resolved from the
     * progress bar's context, so the bar must already be found.
     */
    private int getAccentColorByCurrentTheme() {
        int result = ContextCompat.getColor(mConnectionProgressBar.getContext(), R.color.palette_blue);
        if(AppSettings.getInstance().getTheme() != 0) {
            result = ContextCompat.getColor(mConnectionProgressBar.getContext(), R.color.palette_green);
        }
        return result;
    }

    /**
     * Must run before any show method. It refreshes the header and stops the indeterminate
     * progress left over from an earlier step.
     */
    void setDialogInfo(ConnectionDialogInfo dialogInfo) {
        mConnectionDialogInfo = dialogInfo;
        updateTitle();
        dismissProgress();
    }

    /**
     * Sets the host's OS icon for Host connections and a title from the alias, falling back to the
     * host address when the alias is empty. A null connection is logged as an exception and the
     * activity is finished.
     */
    private void updateTitle() {

        if(mConnectionDialogInfo.connection instanceof Host){
            final ImageView osIcon = (ImageView) mRootView.findViewById(R.id.host_icon);
            osIcon.setImageDrawable(OsIconProvider.forOsType(mConnectionDialogInfo.connection.getOsModelType())
                    .getDrawable(mAppCompatActivity));
        }

        if (mConnectionDialogInfo.connection != null) {
            final String host = mConnectionDialogInfo.connection.getHost();

            String title = !TextUtils.isEmpty(mConnectionDialogInfo.connection.getAlias()) ?
                    mConnectionDialogInfo.connection.getAlias() : host;

            final TextView aliasTextView = (TextView) mRootView.findViewById(R.id.alias);
            aliasTextView.setText(title);
        } else {
            String message = "DialogInfo = " + mConnectionDialogInfo;
            ErrorLogger.instance.logException(new NullPointerException(message));
            mAppCompatActivity.finish();
        }
    }
}
