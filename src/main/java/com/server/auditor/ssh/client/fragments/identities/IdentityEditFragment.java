/*
 * Screen for creating or editing one identity (title, username, password and an optional SSH or
 * biometric key) and saving it through the identity API adapter. A caller may hand in the identity
 * and its local id with setEditedItem before the view exists; onCreateView then fills the editor
 * and locks it for shared identities when the user is not team owner. On save, onSaveClicked
 * validates, buildIdentityModel turns the editor state into an IdentityDBModel, and a duplicate
 * check either saves at once or shows a discard dialog whose listener gets this fragment and the
 * model. Saving pops the back stack and starts a full sync, and the password toggle needs PIN
 * confirmation when PIN protection is on.
 */
package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.utils.properties.SshPropertiesHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.fragments.groupeditor.BaseSnippetFragment;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.pincode.PinCodeHelper;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.SharedCredentialsManager;
import com.server.auditor.ssh.client.utils.SimpleTextWatcher;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.dialogs.DialogHelper;
import com.server.auditor.ssh.client.widget.SyncWarningBottomSheet;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

public class IdentityEditFragment extends BaseSnippetFragment implements ConnectionCallbacks {
    /**
     * Starts as an empty identity so a fresh create screen has a model to fill; setEditedItem
     * replaces it.
     */
    private Identity identity = new Identity();
    /**
     * -1 marks a new identity; any value above 0 is a stored row, which switches saving to
     * putItem, makes buildIdentityModel copy server fields, and picks the edit title.
     */
    private long localId = -1;

    private EditText titleEditText;
    private IdentityEditorLayout identityEditorLayout;
    private ToggleButton passLockButton;
    private MaterialEditText passwordEditText;

    /**
     * Public entry that runs the save once the user confirms in the duplicate dialog; the dialog
     * interface and button index are passed along but the save does not use them.
     */
    public void confirmSave(IdentityDBModel identityDBModel, DialogInterface dialogInterface, int i) {
        onSaveConfirmed(identityDBModel, dialogInterface, i);
    }

    /**
     * Must be called before onCreateView to show on the form, because the view reads identity only
     * while it is being built.
     */
    public void setEditedItem(long localId, Identity identity) {
        this.localId = localId;
        this.identity = identity;
    }

    /**
     * Null becomes an empty string and other values are trimmed, e.g. " root " is stored and shown
     * as "root". titleEditText must already be bound, so this only works once onCreateView has
     * run.
     */
    public void setTitleText(String title) {
        String validTitle = "";
        if (title != null) {
            validTitle = title.trim();
        }
        identity.setTitle(validTitle);
        titleEditText.setText(validTitle);
    }

    /**
     * Returns true when a matching non-deleted identity exists and the discard dialog was shown,
     * leaving the save to the dialog's positive button; false tells the caller to save directly.
     */
    private boolean warnIfDuplicate(IdentityDBModel identityDBModel, DialogInterface.OnClickListener positiveButtonListener) {
        boolean isDuplicate = App.getInstance().getIdentityDBAdapter().checkOnRepeatInNotDeletedItems(identityDBModel);
        if (isDuplicate) {
            DialogHelper.showDiscardDialog(getActivity(), positiveButtonListener);
            return true;
        }
        return false;
    }

    private void onSaveConfirmed(IdentityDBModel identityDBModel, DialogInterface dialogInterface, int i) {
        saveIdentity(identityDBModel);
    }

    /**
     * Stored rows (localId > 0) are updated with putItem; new ones are posted and counted for
     * analytics. Shared identities also get their groups refreshed by database id. The back stack
     * is popped to close this screen before the full sync is requested.
     */
    private void saveIdentity(IdentityDBModel identityDBModel) {
        if (localId > 0) {
            App.getInstance().getIdentityApiAdapter().putItem(identityDBModel);
        } else {
            App.getInstance().getIdentityApiAdapter().postItem(identityDBModel);
            trackIdentityStats();
        }

        if (identityDBModel.isShared()) {
            SharedCredentialsManager.Companion.updateGroupsForIdentity(identityDBModel.getIdInDatabase());
        }
        getParentFragmentManager().popBackStack();

        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Splits non-deleted SSH keys by whether they carry a biometric alias: with three keys of
     * which one has an alias, the event gets 1 biometric and 2 on-device keys. One identity total
     * counts every non-deleted identity, the other only visible ones.
     */
    private void trackIdentityStats() {
        int fullIdentitiesCountInSyncedItems = App.getInstance().getIdentityDBAdapter().getItemsCountWhichNotDeleted();
        IdentityDBAdapter identityDBAdapter = App.getInstance().getIdentityDBAdapter();
        DbAdapterAbstract keyDbAdapter = App.getInstance().getSshKeyDBAdapter();
        int identityCount = identityDBAdapter.getVisibleItemsCountWhichNotDeleted();
        int onDeviceKeyCount = 0;
        int onDeviceBiometricKeyCount = 0;
        for (Object item : keyDbAdapter.getItemListWhichNotDeleted()) {
            if (((SshKeyDBModel) item).getBiometricAlias() != null) {
                onDeviceBiometricKeyCount++;
            } else {
                onDeviceKeyCount++;
            }
        }
        AnalyticsTracker.getInstance().sendItemAddedEvent(
                onDeviceBiometricKeyCount,
                identityCount,
                onDeviceKeyCount,
                fullIdentitiesCountInSyncedItems,
                AnalyticsEvents.StorageType.LOCAL,
                AnalyticsEvents.ImportSource.PASTED,
                AnalyticsEvents.ItemType.IDENTITY);
    }

    /**
     * Also hides the soft keyboard as a side effect, so the keyboard closes even when the caller
     * ends up not saving the model.
     */
    public IdentityDBModel buildIdentityModel() {
        IdentityDBModel model = new IdentityDBModel(
                identityEditorLayout.getUsername(),
                identityEditorLayout.getPassword(),
                getTitleText(),
                false);

        // A key with a biometric alias is linked through the biometric key id and any other key
        // through the SSH key id, so at most one of the two ids is set.
        if (identityEditorLayout.getIdentity().getSshKey() != null) {
            SshKeyDBModel sshKeyDBModel = identityEditorLayout.getIdentity().getSshKey();
            if (sshKeyDBModel.getBiometricAlias() != null) {
                model.setBiometricKeyId(sshKeyDBModel.getIdInDatabase());
            } else {
                model.setSshKeyId(sshKeyDBModel.getIdInDatabase());
            }
        }
        // For a stored row the server id, update time and shared flag are copied from the database
        // so the update targets the same record and keeps its sharing state.
        if (localId > 0) {
            SyncableModel storedItem = App.getInstance().getIdentityDBAdapter().getItemByLocalId(localId);
            model.setIdOnServer(storedItem.getIdOnServer());
            model.setUpdatedAtTime(storedItem.getUpdatedAtTime());
            model.setIdInDatabase(localId);
            model.setShared(storedItem.isShared());
        }

        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Set unconditionally, so a saved identity is visible whatever the stored row held.
        model.setVisibility(true);
        return model;
    }

    private DialogInterface.OnClickListener createOverwriteListener(final IdentityDBModel identityDBModel) {
        return new IdentityDialogClickListener(this, identityDBModel);
    }

    /**
     * Returns the trimmed title, or an empty string when the field has no text.
     */
    public String getTitleText() {
        String title = "";
        Editable editable = titleEditText.getText();
        if (editable != null) {
            title = editable.toString().trim();
        }
        return title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 100 is the request code the lock listener passes to startActivityForResult; only a
        // successful PIN confirmation reaches this branch, which re-checks the toggle and shows
        // the password in plain text.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            passLockButton.setChecked(true);
            // Color scheme 0 picks the blue drawables and any other value the green ones, the same
            // rule the lock listener uses.
            if (AppSettings.getInstance().getColorScheme() == 0) {
                passLockButton.setBackgroundResource(R.drawable.btn_pass_unlock_blue);
            } else {
                passLockButton.setBackgroundResource(R.drawable.btn_pass_unlock_green);
            }
            passwordEditText.setTransformationMethod(null);
        }
    }

    private final View.OnClickListener passLockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (passLockButton.isChecked()) {
                // With PIN protection on, the toggle is reset to unchecked before the PIN screen
                // starts, so the password stays masked unless onActivityResult receives RESULT_OK.
                if (new PinCodeHelper().isPinProtectionEnabled(AppSettings.getInstance().getKeyValueStorage())) {
                    Intent pinCodeIntent = new Intent(getActivity(), PinScreenActivity.class);
                    pinCodeIntent.setAction("pin_screen_action_confirm_4");
                    ((ToggleButton) view).setChecked(false);
                    startActivityForResult(pinCodeIntent, 100);
                } else {
                    if (AppSettings.getInstance().getColorScheme() == 0) {
                        passLockButton.setBackgroundResource(R.drawable.btn_pass_unlock_blue);
                    } else {
                        passLockButton.setBackgroundResource(R.drawable.btn_pass_unlock_green);
                    }
                    // A null transformation method shows the password characters unmasked.
                    passwordEditText.setTransformationMethod(null);
                }
            } else {
                if (AppSettings.getInstance().getColorScheme() == 0) {
                    passLockButton.setBackgroundResource(R.drawable.btn_pass_lock_blue);
                } else {
                    passLockButton.setBackgroundResource(R.drawable.btn_pass_lock_green);
                }
                // Unchecking masks the password again with the lock drawable for the current
                // scheme.
                passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
        // this screen is open.
        if (activity != null && AppSettings.getInstance().isSecureScreenEnabled()) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        AppSettings settings = AppSettings.getInstance();
        // The unsynced menu is inflated only when unsynced data exists; otherwise the menu only
        // gets its icons tinted.
        if (settings.hasUnsyncedData()) {
            inflater.inflate(R.menu.unsynced_menu, menu);
        }
        AppThemeUtils.tintMenuIcons(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.create_identity, container, false);

        titleEditText = (EditText) view.findViewById(R.id.title_edit_text);
        identityEditorLayout = (IdentityEditorLayout) view.findViewById(R.id.identity_editor_layout);
        identityEditorLayout.bindGroup(getParentFragmentManager(), null);
        identityEditorLayout.setUsernamePasswordSaveEnabled(true);
        passLockButton = (ToggleButton) identityEditorLayout.findViewById(R.id.pass_lock_button);
        passLockButton.setOnClickListener(passLockClickListener);
        passwordEditText = (MaterialEditText) identityEditorLayout.findViewById(R.id.password_edit_text);

        if (identity != null) {
            setTitleText(identity.getTitle());
            identityEditorLayout.setIdentity(identity);
            // Shared identities are read-only for anyone but the team owner: the title is disabled
            // and greyed and the editor turns off its fields; onSaveClicked repeats the same
            // check.
            if (identity.isShared() && !AppSettings.getInstance().isTeamOwner()) {
                int colorSecondary = AppThemeUtils.getThemeGreyColor(getContext());
                titleEditText.setEnabled(false);
                titleEditText.setTextColor(colorSecondary);
                titleEditText.setHintTextColor(colorSecondary);
                identityEditorLayout.disableEditing();
            }
        }

        return wrapInBackground(view);
    }

    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        if (activity != null) {
            // Cleared unconditionally so the flag set in onCreate does not stay on the activity
            // window after this fragment is gone.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onDestroy();
    }

    @Override
    public int getTitleResId() {
        // Only localId above 0 means edit mode, so -1 or 0 shows the create title.
        return localId > 0 ? R.string.edit_ssh_identity : R.string.create_new_identity;
    }

    @Override
    protected void onSaveClicked() {
        // Non-owners editing a shared identity only get an alert; nothing is validated or saved.
        if (identity.isShared() && !AppSettings.getInstance().isTeamOwner()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        if (!identityEditorLayout.validateRequiredAndFormat()) {
            return;
        }

        IdentityDBModel identityDBModel = buildIdentityModel();

        // With no duplicate the model is saved immediately; otherwise saving waits for the
        // dialog's positive button.
        if (!warnIfDuplicate(
                identityDBModel,
                createOverwriteListener(identityDBModel))) {
            saveIdentity(identityDBModel);
        }
        EventBusProvider.getInstance().post(new IdentityEditedEvent(SshPropertiesHelper.toIdentity(identityDBModel)));
    }

    @Override
    public boolean isSaveDisabled() {
        // Save is disabled whenever the editor reports any field as invalid.
        return !identityEditorLayout.validateAllFields();
    }

    @Override
    public void addTextWatchers() {
        // Each username edit invalidates the options menu so it is recreated against the current
        // field contents.
        identityEditorLayout.getUsernameEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                requireActivity().invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shows a bottom sheet with the unsynced title formatted with "identity", then swaps the
        // icon and sets its alpha from the save_item_alpha_50 integer resource; returning true
        // marks the item handled.
        if (item.getItemId() == R.id.unsynced_data) {
            String actingType = "identity";
            String text = String.format(getString(R.string.unsynced_title), actingType);
            SyncWarningBottomSheet bottomSheet = new SyncWarningBottomSheet(text, item);
            bottomSheet.show(requireActivity().getSupportFragmentManager(),
                    "UnsyncedBottomSheetDialogTag");
            item.setIcon(R.drawable.ic_unsynced_attention);
            item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
