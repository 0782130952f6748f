/*
 * Provides a compound Android view for editing a host's or group's login credentials: username,
 * password, an optional SSH key and an optional saved identity, any of which can be inherited from
 * a parent group and shown as hints. The current state lives in the identity field. setIdentity
 * and setMergeIdentity replace it or overlay hints on it, and updateIdentityFromFields rebuilds it
 * from the text fields whenever getIdentity is called. Edits to either text field, key picks and
 * identity picks notify an IdentityChangedListener with the rebuilt identity. bindGroup must be
 * called before a picker opens, since the pickers use its FragmentManager and the key detach path
 * reads its group's SSH config.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.Styleables;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.fragments.identities.IdentitySelectFragment;
import com.server.auditor.ssh.client.fragments.identities.KeySelectFragment;
import com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment;
import com.server.auditor.ssh.client.keymanager.SshKeyItem;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.SpannableTextKt;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.StringValidationUtils;
import com.server.auditor.ssh.client.utils.animation.FlipAnimation;
import com.server.auditor.ssh.client.widget.FieldValidator;

public class IdentityEditorLayout extends LinearLayout {

    private final Context context;
    /**
     * Read from the first styleable attribute; when false the SSH key row stays hidden,
     * setIdentity skips key data and hasAuthDataFlag ignores the key.
     */
    private boolean keyLayoutVisible;
    /**
     * Read from the second styleable attribute; decides whether the attach/detach identity flip is
     * shown.
     */
    private boolean identityFlipVisible;
    /**
     * Supplied by bindGroup; both pickers push their fragments through it, so it must be set
     * before any attach button or the empty key row is tapped.
     */
    private FragmentManager fragmentManager;

    private AppCompatTextView topDisclaimer;
    private View bottomDisclaimer;
    /**
     * The host's own credentials, or null when nothing is entered; inherited values are shown only
     * as hints and are not copied in here.
     */
    private Identity identity;
    /**
     * Group name shown beside inherited username and password hints; set from a non-null merge
     * identity and kept when the merge identity is later cleared.
     */
    private String groupTitle = "";
    private FieldValidator editTextValidator;
    private GroupDBModel group;
    private IdentityChangedListener identityChangedListener;

    private MaterialEditText usernameEditText;
    private LinearLayout passwordAndKeyLayout;
    private MaterialEditText passwordEditText;
    private LinearLayout inheritedUsernameLayout;
    private LinearLayout inheritedKeyLayout;
    private LinearLayout inheritedPasswordLayout;
    private LinearLayout inheritedIdentityLayout;
    private ToggleButton passLockButton;

    private AppCompatTextView inheritedIdentityTitle;
    private AppCompatTextView inheritedKeyTitle;
    private AppCompatTextView inheritedUsernameTitle;
    private AppCompatTextView inheritedPasswordTitle;

    private ConstraintLayout keyLayout;
    private AppCompatTextView keyText;
    private TextView sshKeyLabel;
    private ImageView attachKeyButton;
    private ImageView detachKeyButton;
    private RelativeLayout keyFlipLayout;

    private RelativeLayout identityFlipLayout;
    private AppCompatTextView identityText;

    private TextView identityLabel;
    private View identityDivider;

    /**
     * Identity inherited from the parent group; detaching the own identity can fall back to
     * showing it as hints.
     */
    private Identity mergeIdentity;
    /**
     * One shared listener for the attach/detach buttons and the key row, dispatched by view id.
     */
    private ButtonClickListener clickListener = new ButtonClickListener();

    private ImageButton attachIdentityButton;
    private ImageButton detachIdentityButton;

    /**
     * Without attributes both flags stay false, so the key row and the identity flip start hidden.
     */
    public IdentityEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public IdentityEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Indices 0 and 1 follow the attribute order of the IdentityEditorLayout styleable; both
        // flags must be read before initViews, which applies them to visibility.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.IdentityEditorLayout);
        keyLayoutVisible = array.getBoolean(0, false);
        identityFlipVisible = array.getBoolean(1, false);
        array.recycle();

        initViews();
    }

    public IdentityEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.IdentityEditorLayout, defStyleAttr, 0);
        keyLayoutVisible = array.getBoolean(0, false);
        identityFlipVisible = array.getBoolean(1, false);
        array.recycle();

        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the children to it and returns this layout, so
        // every lookup below searches its own children.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.identity_editor_item_layout,
                this);

        inheritedUsernameLayout = root.findViewById(R.id.inherited_title_username_layout);
        inheritedPasswordLayout = root.findViewById(R.id.inherited_title_password_layout);
        inheritedKeyLayout =  root.findViewById(R.id.inherited_title_key_layout);
        inheritedIdentityLayout = root.findViewById(R.id.inherited_title_identity_layout);

        inheritedIdentityTitle = root.findViewById(R.id.inherited_identity_title);
        inheritedKeyTitle = root.findViewById(R.id.inherited_key_title);
        inheritedUsernameTitle = root.findViewById(R.id.inherited_username_title);
        inheritedPasswordTitle = root.findViewById(R.id.inherited_password_title);

        usernameEditText = root.findViewById(R.id.username_edit_text);
        identityLabel = root.findViewById(R.id.identity_label);
        identityDivider = root.findViewById(R.id.identity_divider);
        identityText = root.findViewById(R.id.identity_text_view);
        identityFlipLayout = root.findViewById(R.id.flip_animation_identity_layout);

        attachIdentityButton = root.findViewById(R.id.attach_identity_button);
        detachIdentityButton = root.findViewById(R.id.detach_identity_button);

        passwordAndKeyLayout = root.findViewById(R.id.password_and_key_layout);
        passwordEditText = root.findViewById(R.id.password_edit_text);
        passLockButton = root.findViewById(R.id.pass_lock_button);

        // changeWatcher already exists here because field initializers run before the constructor
        // body; each edit rebuilds the identity and notifies the listener.
        usernameEditText.addTextChangedListener(changeWatcher);
        passwordEditText.addTextChangedListener(changeWatcher);

        keyLayout = root.findViewById(R.id.key_layout);
        keyText = root.findViewById(R.id.key_text_view);
        sshKeyLabel = root.findViewById(R.id.ssh_key_label);
        keyFlipLayout = root.findViewById(R.id.flip_animation_key_layout);

        attachKeyButton = root.findViewById(R.id.attach_key_button);
        detachKeyButton = root.findViewById(R.id.detach_key_button);

        // Visibility comes from the styleable flags read in the constructor before this call.
        identityFlipLayout.setVisibility(identityFlipVisible ? VISIBLE : GONE);
        keyLayout.setVisibility(keyLayoutVisible ? VISIBLE : GONE);

        attachIdentityButton.setOnClickListener(clickListener);
        detachIdentityButton.setOnClickListener(clickListener);
        keyLayout.setOnClickListener(clickListener);
        attachKeyButton.setOnClickListener(clickListener);
        detachKeyButton.setOnClickListener(clickListener);

        // Only the username field is validated; all three validate methods act on this validator.
        editTextValidator = new FieldValidator(usernameEditText);

        topDisclaimer = root.findViewById(R.id.identity_top_disclaimer);
        bottomDisclaimer = root.findViewById(R.id.identity_bottom_disclaimer);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                getContext().getString(R.string.group_sharing_identity_not_shares_disclaimer_text)
        );
        String learnMoreHighlight = getContext().getString(
                R.string.group_sharing_identity_not_shares_learn_more_highlight
        );
        String learnMoreUrl = "https://docs.vendor.example/teams/data-sharing";

        // The learn-more phrase inside the disclaimer gets both a click handler and bold style.
        SpannableTextKt.applySpans(spannableString, learnMoreHighlight,
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(learnMoreUrl));
                        // ACTION_VIEW is started only when some activity can handle it, since
                        // startActivity would otherwise throw ActivityNotFoundException; without a
                        // handler a dialog shows the address text instead.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        } else {
                            new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.message_could_not_open_browser)
                                    .setMessage(learnMoreUrl)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .show();
                        }
                    }
                }, new StyleSpan(Typeface.BOLD));

        topDisclaimer.setText(spannableString, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod routes taps to the ClickableSpan; the transparent highlight hides the
        // box drawn over the span on tap.
        topDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        topDisclaimer.setHighlightColor(Color.TRANSPARENT);
    }

    private boolean hasIdentityFlag() {
        return identity != null;
    }

    /**
     * The key counts as credentials only while the key row is shown; for example, an empty
     * username and password with an attached key give true when keyLayoutVisible is set and false
     * otherwise.
     */
    private boolean hasAuthDataFlag() {
        if (keyLayoutVisible) {
            return !TextUtils.isEmpty(getUsername()) || !TextUtils.isEmpty(getPassword()) || getSshKey() != null;
        } else {
            return !TextUtils.isEmpty(getUsername()) || !TextUtils.isEmpty(getPassword());
        }
    }

    private void showPasswordKeyLayout() {
        passwordAndKeyLayout.setVisibility(VISIBLE);
    }

    // One bullet per character, used as a hint for an inherited password
    private CharSequence maskPassword(String password) {
        StringBuilder maskedPasswordBuilder = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            maskedPasswordBuilder.append("\u2022");
        }
        return maskedPasswordBuilder.toString();
    }

    /**
     * An inherited non-null key clears the own key and shows the inherited key name as a hint with
     * the group title, leaving the buttons as they are. Any other call clears the hint and the
     * inherited title, shows the key name in keyText with the model in its tag, and flips the
     * buttons to match the own key.
     */
    private void applySshKey(SshKeyDBModel sshKeyDBModel, boolean inheritedValue, boolean isAnimated,
                             String inheritedTile) {
        if (inheritedValue && sshKeyDBModel != null) {
            keyText.setTag(null);
            setSshKey(null);
            keyText.setText("");
            keyText.setHint(sshKeyDBModel.toString());
            showInheritedTitle(inheritedKeyLayout, inheritedKeyTitle, inheritedTile);
        } else {
            keyText.setHint("");
            hideLayout(inheritedKeyLayout);
            // Only a non-inherited key is stored and reported; an inherited null clears the
            // display but keeps the own key in identity.
            if (!inheritedValue) {
                setSshKey(sshKeyDBModel);
                if (identityChangedListener != null) {
                    identityChangedListener.onIdentityChanged(getIdentity());
                }
            }
            if (keyText != null) {
                if (sshKeyDBModel == null) {
                    keyText.setText("");
                } else {
                    keyText.setText(sshKeyDBModel.toString());
                }
                keyText.setTag(sshKeyDBModel);
            }

            updateKeyButtons(isAnimated);
        }
    }

    /**
     * Replaces the content frame with the identity list and pops it once a choice is made. The
     * choice is reloaded from the database by local id and applied as the own, non-inherited
     * identity with an animated button flip.
     */
    private void openIdentityPicker() {
        IdentitySelectFragment fragment = new IdentitySelectFragment();
        fragment.setArguments(new Bundle());
        fragment.setSelectionCallback(new BaseSelectorFragment.ItemSelectedCallback<Object>() {
            @Override
            public void onItemSelected(Object item) {
                // Items of any other type keep -1 and are looked up with that id; nothing is
                // applied when the lookup returns null.
                long localId = -1;
                if (item instanceof SshKeyItem) {
                    SshKeyItem sshKeyItem = (SshKeyItem) item;
                    localId = sshKeyItem.getId();
                } else if (item instanceof Identity) {
                    Identity identity = (Identity) item;
                    localId = identity.getId();
                }
                IdentityDBModel identityDBModel = App.getDatabaseManager().getIdentityDBAdapter().getItemByLocalId(localId);
                if (identityDBModel != null) {
                    SshKeyDBModel keyDBModel = null;
                    // The identity row stores only a key id, so the key model is loaded separately
                    // when that id is present.
                    if (identityDBModel.getSshKeyId() != null) {
                        keyDBModel = App.getDatabaseManager().getSshKeyDBAdapter()
                                .getItemByLocalId(identityDBModel.getSshKeyId());
                    }
                    Identity identity = new Identity(identityDBModel.getTitle(),
                            identityDBModel.getUsername(),
                            identityDBModel.getPassword(),
                            keyDBModel,
                            identityDBModel.getIdInDatabase(),
                            true);
                    setIdentity(identity, false, true);
                }
                // Runs whether or not an identity was found, so the picker closes after every
                // selection.
                fragmentManager.popBackStack();
            }
        });
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void showInheritedTitle(LinearLayout inheritedLayout, AppCompatTextView titleView, String data) {
        titleView.setText(data);
        inheritedLayout.setVisibility(VISIBLE);
    }

    /**
     * Same flow as the identity picker, but the chosen key is loaded from the key table and
     * attached as the own key, which also notifies the listener and flips the key buttons.
     */
    private void openKeyPicker() {
        KeySelectFragment fragment = new KeySelectFragment();
        fragment.setArguments(new Bundle());
        fragment.setSelectionCallback(new BaseSelectorFragment.ItemSelectedCallback<Object>() {
            @Override
            public void onItemSelected(Object item) {
                long localId = -1;
                if (item instanceof SshKeyItem) {
                    SshKeyItem sshKeyItem = (SshKeyItem) item;
                    localId = sshKeyItem.getId();
                } else if (item instanceof Identity) {
                    Identity identity = (Identity) item;
                    localId = identity.getId();
                }
                SshKeyDBModel sshKeyDBModel= App.getDatabaseManager().getSshKeyDBAdapter().getItemByLocalId(localId);
                if (sshKeyDBModel != null) {
                    applySshKey(sshKeyDBModel, false, true, "");
                }
                fragmentManager.popBackStack();
            }
        });
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    private SshKeyDBModel getSshKey() {
        return identity != null ? identity.getSshKey() : null;
    }

    private void hidePasswordKeyLayout() {
        passwordAndKeyLayout.setVisibility(GONE);
    }

    private void setPassword(String password) {
        passwordEditText.setText(password);
    }

    /**
     * Creates an empty identity on demand so a key can be stored before any username or password
     * is typed; updateIdentityFromFields may drop it again if it carries no credentials.
     */
    private void setSshKey(SshKeyDBModel sshKey) {
        if (identity == null) identity = new Identity();
        identity.setSshKey(sshKey);
    }

    /**
     * Trims the value and turns null into an empty string, matching getUsername, which also trims.
     */
    private void setUsername(String username) {
        if (username != null) {
            username = username.trim();
        } else {
            username = "";
        }

        usernameEditText.setText(username);
    }

    /**
     * Runs when the own key is detached. The group's configured key, if any, is shown as
     * inherited. With no group, no config id, or a config without a key, the own key is cleared
     * and the listener notified. When the config converts to null, nothing changes.
     */
    private void applyGroupSshConfig() {
        if (group == null || group.getSshConfigId() == null) {
            this.applySshKey(null, false, true, "");
            return;
        }
        SshProperties properties = App.getDatabaseManager().getSshConfigDBAdapter()
                .getItemByLocalId(group.getSshConfigId())
                .convertToSshConfig();
        if (properties != null) {
            SshKeyDBModel sshKey = properties.getSshKey();
            if (sshKey != null) {
                applySshKey(sshKey, true, true, group.getTitle());
                // The inherited branch of applySshKey leaves the buttons alone, so they are
                // flipped here; the own key was just cleared, so the flip runs reversed.
                updateKeyButtons(true);
            } else {
                applySshKey(null, false, true, "");
            }
        }
    }

    /**
     * Animated mode flips between the attach and detach buttons, reversed for a null identity,
     * while a non-visible (typed) identity returns early without animating. Non-animated mode
     * shows detach only for a visible identity and attach otherwise.
     */
    private void updateIdentityButtons(Identity identity, boolean isAnimated) {
        if (isAnimated) {
            FlipAnimation an = new FlipAnimation(attachIdentityButton, detachIdentityButton);
            if (identity == null) {
                an.reverse();

            } else if (!identity.isVisible()) {
                return;
            }

            identityFlipLayout.startAnimation(an);

        } else {
            if (identity == null || !identity.isVisible()) {
                attachIdentityButton.setVisibility(VISIBLE);
                detachIdentityButton.setVisibility(GONE);
            } else {
                attachIdentityButton.setVisibility(GONE);
                detachIdentityButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Driven only by the own key: with no key the flip runs reversed, or attach is shown and
     * detach hidden.
     */
    private void updateKeyButtons(boolean isAnimated) {
        if (isAnimated) {
            FlipAnimation an = new FlipAnimation(attachKeyButton, detachKeyButton);
            if (getSshKey() == null) {
                an.reverse();
            }
            keyFlipLayout.startAnimation(an);
        } else {
            attachKeyButton.setVisibility(getSshKey() == null ? VISIBLE : GONE);
            detachKeyButton.setVisibility(getSshKey() == null ? GONE : VISIBLE);
        }
    }

    public interface IdentityChangedListener {
        void onIdentityChanged(Identity newIdentity);
    }

    /**
     * Falls back to the username when the title is null or empty.
     */
    private CharSequence getDisplayTitle(Identity identity) {
        String title = identity.getTitle();

        if (TextUtils.isEmpty(title)) {
            return identity.getUsername();
        } else {
            return title;
        }
    }

    private void hideLayout(LinearLayout layout) {
        layout.setVisibility(GONE);
    }

    public void hideDisclaimers() {
        topDisclaimer.setVisibility(GONE);
        bottomDisclaimer.setVisibility(GONE);
    }

    /**
     * saveEnabled false stops both fields from restoring their text from saved view state.
     */
    public void setUsernamePasswordSaveEnabled(boolean saveEnabled) {
        usernameEditText.setSaveEnabled(saveEnabled);
        passwordEditText.setSaveEnabled(saveEnabled);
    }

    /**
     * Android saves and restores view state by id, so distinct ids per instance keep two editors
     * on one screen from restoring each other's text.
     */
    public void configureSaveState(boolean saveEnabled, int usernameId, int passwordId) {
        setUsernamePasswordSaveEnabled(saveEnabled);
        usernameEditText.setId(usernameId);
        passwordEditText.setId(passwordId);
    }

    public void bindGroup(FragmentManager fragmentManager, GroupDBModel item) {
        this.fragmentManager = fragmentManager;
        this.group = item;
    }

    /**
     * Checks format only; emptiness is not tested here.
     */
    public boolean validateUsernameFormat() {
        return editTextValidator.validate(R.string.error_incorrect_format,
                text -> StringValidationUtils.isValidFormat(text));
    }

    /**
     * The required check runs first and && short-circuits, so an empty field shows only the
     * required-field error.
     */
    public boolean validateRequiredAndFormat() {
        return editTextValidator.validate(R.string.required_field, text -> !TextUtils.isEmpty(text))
                && editTextValidator.validate(R.string.error_incorrect_format,
                text -> StringValidationUtils.isValidFormat(text));
    }

    /**
     * Same two checks in the same order, using the validator overload that takes no error message
     * id.
     */
    public boolean validateAllFields() {
        return (editTextValidator.validate(text -> !TextUtils.isEmpty(text)) &&
                editTextValidator.validate(text -> StringValidationUtils.isValidFormat(text)));
    }

    /**
     * Greys out and disables the fields and removes the key click listeners so no key picker can
     * open; the identity buttons are disabled but keep their listener.
     */
    public void disableEditing() {
        int disabledColor = AppThemeUtils.getThemeGreyColor(getContext());
        Drawable passLockIcon = AppThemeUtils.getPassLockDisabledIcon(getContext());

        usernameEditText.setTextColor(disabledColor);
        usernameEditText.setHintTextColor(disabledColor);
        usernameEditText.setEnabled(false);

        passwordEditText.setTextColor(disabledColor);
        passwordEditText.setHintTextColor(disabledColor);
        passLockButton.setBackgroundDrawable(passLockIcon);
        passwordEditText.setEnabled(false);
        passLockButton.setEnabled(false);

        keyLayout.setOnClickListener(null);
        keyText.setOnClickListener(null);
        sshKeyLabel.setOnClickListener(null);
        attachKeyButton.setOnClickListener(null);
        detachKeyButton.setOnClickListener(null);
        sshKeyLabel.setHintTextColor(disabledColor);
        keyText.setTextColor(disabledColor);
        keyText.setEnabled(false);
        sshKeyLabel.setEnabled(false);
        attachKeyButton.setEnabled(false);
        detachKeyButton.setEnabled(false);

        identityText.setTextColor(disabledColor);
        identityLabel.setHintTextColor(disabledColor);

        attachIdentityButton.setEnabled(false);
        detachIdentityButton.setEnabled(false);
    }

    public void showDisclaimers() {
        topDisclaimer.setVisibility(VISIBLE);
        bottomDisclaimer.setVisibility(VISIBLE);
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.attach_identity_button:
                    openIdentityPicker();
                    break;
                case R.id.detach_identity_button:
                    // When exactly one of the own and inherited identities is set, the editor
                    // clears to the empty editable state with animation. When both are set, it
                    // clears the own identity without animation and then shows the inherited one
                    // as hints. When neither is set, nothing happens.
                    if ((identity == null && mergeIdentity != null)
                            || (identity != null && mergeIdentity == null)) {
                        setIdentity(null, false, true);
                    } else if (identity != null && mergeIdentity != null) {
                        setIdentity(null, false, false);
                        setIdentity(mergeIdentity, true, false);
                    }
                    break;
                case R.id.key_layout:
                    // Tapping the row picks a key only when none is attached; with a key attached,
                    // the detach button is the way to change it.
                    if (getSshKey() == null) {
                        openKeyPicker();
                    }
                    break;
                case R.id.attach_key_button:
                    openKeyPicker();
                    break;
                case R.id.detach_key_button:
                    applyGroupSshConfig();
                    break;
            }
        }

    }

    public MaterialEditText getUsernameEditText() {
        return usernameEditText;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Also toggles the detach identity button, since ViewGroup.setEnabled changes only this
        // view and not its children.
        super.setEnabled(enabled);
        detachIdentityButton.setEnabled(enabled);
    }

    /**
     * Loads a stored identity into the fields with changeWatcher detached, so the programmatic
     * setText calls do not notify the listener. The key is applied as the own key, which still
     * notifies once through applySshKey. The argument must be non-null because its getters are
     * called directly.
     */
    public void setIdentity(Identity identity) {
        usernameEditText.removeTextChangedListener(changeWatcher);
        passwordEditText.removeTextChangedListener(changeWatcher);

        this.identity = identity;
        setUsername(identity.getUsername());
        setPassword(identity.getPassword());
        applySshKey(identity.getSshKey(), false, false, "");

        usernameEditText.addTextChangedListener(changeWatcher);
        passwordEditText.addTextChangedListener(changeWatcher);
    }

    /**
     * Rebuilds the identity from the fields first, so calling it can create, update or null the
     * stored identity.
     */
    public Identity getIdentity() {
        updateIdentityFromFields();
        return identity;
    }

    /**
     * The argument chooses one of three display modes: null shows an empty editable username and
     * password; a non-visible identity keeps the fields, filled or, when inherited, shown as
     * hints; a visible identity hides the fields and shows its title instead. Only a non-inherited
     * identity is stored and reported to the listener.
     */
    public void setIdentity(Identity identity, boolean isInherited, boolean isAnimated) {
        // Fields stay editable for null or non-visible identities; a visible one is shown
        // read-only.
        boolean isUserIdentity = identity == null || !identity.isVisible();

        setUsername("");
        setPassword("");

        passwordEditText.setEnabled(isUserIdentity);
        usernameEditText.setEnabled(isUserIdentity);

        if (identity == null) {
            showPasswordKeyLayout();

            usernameEditText.setHint(R.string.user_edit_hint);
            passwordEditText.setHint(R.string.password_edit_hint);

            identityLabel.setVisibility(GONE);
            identityDivider.setVisibility(GONE);
            identityText.setVisibility(GONE);
            identityText.setText("");
            usernameEditText.setVisibility(VISIBLE);

            hideLayout(inheritedUsernameLayout);
            hideLayout(inheritedPasswordLayout);
            hideLayout(inheritedIdentityLayout);

        } else if (!identity.isVisible()) {
            showPasswordKeyLayout();

            if (isInherited) {
                if (!TextUtils.isEmpty(identity.getUsername())) {
                    usernameEditText.setHint(identity.getUsername());
                    usernameEditText.addTextChangedListener(usernameWatcher);
                    // The watcher fires only on later edits, so it is called once now to show or
                    // hide the inherited title for the current text.
                    usernameWatcher.onTextChanged(usernameEditText.getText(), 0, 0, 0);
                    usernameEditText.setFloatingLabelAlwaysShown(true);
                }
                if (!TextUtils.isEmpty(identity.getPassword())) {
                    // A three-character inherited password appears as three bullets, so its length
                    // shows but not its text.
                    passwordEditText.setHint(maskPassword(identity.getPassword()));
                    passwordEditText.addTextChangedListener(passwordWatcher);
                    passwordWatcher.onTextChanged(passwordEditText.getText(), 0, 0, 0);
                    passwordEditText.setFloatingLabelAlwaysShown(true);
                }
            } else {
                setUsername(identity.getUsername());
                setPassword(identity.getPassword());
            }
            // Key data is applied only while the key row is shown.
            if (keyLayoutVisible) {
                applySshKey(identity.getSshKey(), isInherited, false, identity.getGroupTitle());
            }
        } else {
            hidePasswordKeyLayout();
            identityLabel.setVisibility(VISIBLE);
            identityDivider.setVisibility(VISIBLE);
            identityText.setVisibility(VISIBLE);
            usernameEditText.setVisibility(GONE);

            CharSequence displayTitle = getDisplayTitle(identity);

            if (isInherited) {
                identityText.setHint(displayTitle);
                showInheritedTitle(inheritedIdentityLayout, inheritedIdentityTitle, identity.getGroupTitle());
            } else {
                // A shared identity is shown only as a hint while sharing is disallowed in app
                // settings.
                if (identity.isShared() && !AppSettings.getInstance().isSharingAllowed()) {
                    identityText.setHint(displayTitle);
                } else {
                    identityText.setText(displayTitle);
                }
            }
        }

        // Inherited identities are displayed but not stored, so getIdentity keeps returning the
        // own values.
        if (!isInherited) {
            this.identity = identity;
            if (identityChangedListener != null) {
                identityChangedListener.onIdentityChanged(getIdentity());
            }
        } else if (keyLayoutVisible && identity == null) {
            applySshKey(null, true, false, "");
        }

        updateIdentityButtons(identity, isAnimated);
    }

    public void setIdentityChangedListener(IdentityChangedListener identityChangedListener) {
        this.identityChangedListener = identityChangedListener;
    }

    /**
     * With no own identity, the inherited one (or null) is displayed only while both fields are
     * empty, so typed text is not wiped. With a typed own identity, a typed inherited identity is
     * overlaid as hints and its key is shown only when no own key is attached, while a null one
     * restores the default hints. Any other combination changes only the stored merge identity and
     * group title.
     */
    public void setMergeIdentity(Identity mergeIdentity) {
        this.mergeIdentity = mergeIdentity;
        if (mergeIdentity != null) {
            groupTitle = mergeIdentity.getGroupTitle();
        }
        if (this.identity == null) {
            // Only show the inherited identity while both fields are still empty
            if ((this.usernameEditText == null || TextUtils.isEmpty(this.usernameEditText.getText()))
                    && (this.passwordEditText == null || TextUtils.isEmpty(this.passwordEditText.getText()))) {
                setIdentity(mergeIdentity, true, false);
            }
            return;
        }

        if (!this.identity.isVisible()) {
            if (mergeIdentity != null && !mergeIdentity.isVisible()) {
                if (this.usernameEditText != null && !TextUtils.isEmpty(mergeIdentity.getUsername())) {
                    this.usernameEditText.setHint(mergeIdentity.getUsername());
                    this.usernameEditText.addTextChangedListener(usernameWatcher);
                    usernameWatcher.onTextChanged(this.usernameEditText.getText(), 0, 0, 0);
                    this.usernameEditText.setFloatingLabelAlwaysShown(true);
                }
                if (this.passwordEditText != null && !TextUtils.isEmpty(mergeIdentity.getPassword())) {
                    this.passwordEditText.setHint(maskPassword(mergeIdentity.getPassword()));
                    this.passwordEditText.addTextChangedListener(passwordWatcher);
                    passwordWatcher.onTextChanged(this.passwordEditText.getText(), 0, 0, 0);
                    this.passwordEditText.setFloatingLabelAlwaysShown(true);
                }
                if (this.keyLayoutVisible && this.getSshKey() == null) {
                    if (mergeIdentity.getSshKey() != null) {
                        applySshKey(mergeIdentity.getSshKey(), true, false, mergeIdentity.getGroupTitle());
                    }
                }
            } else if (mergeIdentity == null) {
                if (this.usernameEditText != null) {
                    this.usernameEditText.setHint(R.string.user_edit_hint);
                    this.usernameEditText.removeTextChangedListener(usernameWatcher);
                    hideLayout(this.inheritedUsernameLayout);
                }
                if (this.passwordEditText != null) {
                    this.passwordEditText.setHint(R.string.password_edit_hint);
                    this.passwordEditText.removeTextChangedListener(passwordWatcher);
                    hideLayout(this.inheritedPasswordLayout);
                }
                if (this.keyText != null) {
                    this.keyText.setHint("");
                    hideLayout(this.inheritedKeyLayout);
                }
            }
        }
    }

    /**
     * Drops the group and both inherited-title watchers; changeWatcher stays attached.
     */
    public void release() {
        this.group = null;
        this.usernameEditText.removeTextChangedListener(usernameWatcher);
        this.passwordEditText.removeTextChangedListener(passwordWatcher);
    }

    /**
     * Shows the group title label while the username is empty and hides it once text is typed;
     * with an empty group title, nothing is shown.
     */
    private final TextWatcher usernameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;

            if (s.length() == 0) {
                if (usernameEditText != null && !TextUtils.isEmpty(groupTitle)) {
                    showInheritedTitle(inheritedUsernameLayout, inheritedUsernameTitle, groupTitle);
                }
            } else {
                if (usernameEditText != null) {
                    hideLayout(inheritedUsernameLayout);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same rule for the password field and its inherited title.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;

            if (s.length() == 0) {
                if (passwordEditText != null && !TextUtils.isEmpty(groupTitle)) {
                    showInheritedTitle(inheritedPasswordLayout, inheritedPasswordTitle, groupTitle);
                }
            } else {
                if (passwordEditText != null) {
                    hideLayout(inheritedPasswordLayout);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Notifies in afterTextChanged so the rebuilt identity sees the final text of each edit.
     */
    private final TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            if (identityChangedListener != null) {
                identityChangedListener.onIdentityChanged(getIdentity());
            }
        }
    };

    /**
     * Returned untrimmed, unlike getUsername, so spaces in a password are kept.
     */
    public String getPassword() {
        Editable passwordText = passwordEditText.getText();
        return (passwordText != null) ? passwordText.toString() : "";
    }

    public String getUsername() {
        Editable usernameText = usernameEditText.getText();
        return (usernameText != null) ? usernameText.toString().trim() : "";
    }

    /**
     * A stored non-visible identity takes the current field values and is reset to null when
     * hasAuthDataFlag finds no credentials; a visible identity is left alone. Without a stored
     * identity, a new one is made only when the fields hold data, e.g. typing "root" with no
     * identity creates one with that username and no key.
     */
    public void updateIdentityFromFields() {
        if (hasIdentityFlag()) {
            if (!identity.isVisible()) {
                identity.setUsername(getUsername());
                identity.setPassword(getPassword());
                // getSshKey reads this same identity, so the key stays as it was.
                identity.setSshKey(getSshKey());
                if (!hasAuthDataFlag()) {
                    identity = null;
                }
            }
        } else {
            if (hasAuthDataFlag()) {
                identity = new Identity(getUsername(), getPassword(), getSshKey(), false);
            }
        }
    }
}
