/*
 * Backs the screen for creating or editing one port-forwarding rule, with a local, remote or
 * dynamic rule type, a chosen host, ports, host, bound address and label. Edit-text watchers copy
 * each keystroke into a view model, and the rule-type LiveData observer re-renders the fields
 * whenever the type changes. Two validation passes share the same checks: a silent one decides
 * whether saving is allowed, and a visible one runs on save and marks the bad fields. Save builds
 * a database model from the view model, then inserts it (create) or updates it (edit). After a
 * successful write it starts a full sync and pops the back stack.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.content.res.Configuration;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.fragments.groupeditor.BaseSnippetFragment;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostPicker;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.databinding.PortForwardingRuleViewModel;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.PopupMenuHelper;
import com.server.auditor.ssh.client.utils.SshUriUtils;
import com.server.auditor.ssh.client.utils.animation.ViewAnimations;
import com.server.auditor.ssh.client.widget.InputValidators.FieldValidator;
import com.server.auditor.ssh.client.widget.SyncWarningBottomSheet;

import java.net.URI;

public class PortForwardingRuleFragment extends BaseSnippetFragment implements ConnectionCallbacks {

    /**
     * Port written for a missing or non-positive port value; see validPortOrDefault.
     */
    private static final Integer defaultPort = 0;

    /**
     * Null while creating a rule and non-null while editing one. It is read from the fragment
     * arguments in onCreate, and it is the object that buildRuleModel mutates on the edit path.
     */
    private RuleDBModel ruleModel;
    /**
     * Holds the live form state. It is scoped to this fragment through ViewModelProvider, so its
     * values survive configuration changes while the views are rebuilt.
     */
    private PortForwardingRuleViewModel viewModel;

    private MaterialEditText localPortEdit;
    private MaterialEditText remotePortEdit;
    private MaterialEditText labelEdit;
    private MaterialEditText hostEdit;
    private MaterialEditText boundAddressEdit;
    private View ruleTypeLayout;
    private View ruleTypeTitle;
    private View ruleLabelLayout;
    private View ruleLabelTitle;
    private TextInputLayout hostnameInputLayout;
    private TextView localHostText;
    private LinearLayout destinationPortLayout;
    private TextView ruleTypeValue;
    private ImageView advancedTextView;
    private HostPicker hostPicker;
    private LinearLayout boundAddressLayout;
    private SimpleDraweeView boundAddressHelpImage;
    private SimpleDraweeView ruleHelpImage;
    private LinearLayout parentLayout;
    private LinearLayout underHelpLayout;
    private View ruleTypeAbout;

    private PopupMenuHelper ruleTypePopup;

    /**
     * Each validator wraps one edit text. validate shows an error message on its field, while
     * check only returns the result; see validateFields and validateFieldsSilently.
     */
    private FieldValidator localPortValidator;
    private FieldValidator remotePortValidator;
    private FieldValidator hostValidator;
    private FieldValidator boundAddressValidator;
    private FieldValidator labelValidator;

    // Keeps only the digit characters of the entered text
    private final InputFilter digitsFilter = SequenceInputFilter.INSTANCE;

    /**
     * Walks source from start up to end and keeps only the digit characters. It always returns a
     * String, never null, so under InputFilter rules the typed or pasted text is replaced by this
     * result; for example, "8a 0" becomes "80".
     */
    static CharSequence filterSequence(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        for (int index = start; index < end; index++) {
            char character = source.charAt(index);
            if (Character.isDigit(character) && !Character.isWhitespace(character)) {
                builder.append(character);
            }
        }
        return builder.toString();
    }
    /**
     * Caps a port field at five characters, so values reach at most 99999; the 65535 upper bound
     * is enforced later, by the validators.
     */
    private final InputFilter lengthFilter = new InputFilter.LengthFilter(5);

    /**
     * Uses the silent pass so that deciding whether saving is allowed never paints error messages
     * on fields the user has not finished.
     */
    @Override
    public boolean isSaveDisabled() {
        return !validateFieldsSilently();
    }

    @Override
    public void addTextWatchers() {
        // The digits filter runs before the length cap, so the five-character limit counts only
        // the digits that were kept.
        localPortEdit.setFilters(new InputFilter[]{digitsFilter, lengthFilter});
        remotePortEdit.setFilters(new InputFilter[]{digitsFilter, lengthFilter});
        
        // Every field gets its own watcher instance, and onTextChanged uses that instance's view
        // to decide which view-model property to update.
        localPortEdit.addTextChangedListener(new RuleTextWatcher(localPortEdit));
        remotePortEdit.addTextChangedListener(new RuleTextWatcher(remotePortEdit));
        hostEdit.addTextChangedListener(new RuleTextWatcher(hostEdit));
        boundAddressEdit.addTextChangedListener(new RuleTextWatcher(boundAddressEdit));
        labelEdit.addTextChangedListener(new RuleTextWatcher(labelEdit));
    }

    @Override
    protected void onSaveClicked() {
        // validateFields must pass before anything is written, and buildRuleModel relies on it
        // having rejected a null host id.
        try {
            if (!validateFields()) {
                return;
            }

            // Create path: postItem returns the new row id. Any value below 1 is treated as a
            // failure and thrown as SQLiteConstraintException, which the catch below turns into
            // the duplicate-rule toast.
            if (ruleModel == null) {
                RuleDBModel newRule = buildRuleModel();
                long ruleId = App.getInstance().getPFApiAdapter().postItem(newRule);
                if (ruleId < 1) throw new SQLiteConstraintException();
                // Storing the id and keeping the new rule as ruleModel makes a repeated save
                // within this fragment take the edit path.
                newRule.setIdInDatabase(ruleId);
                ruleModel = newRule;

                // The sync starts only after a successful local write, and the screen is popped
                // only then, so a failed save leaves the form open.
                App.getInstance().getSyncServiceHelper().startFullSync();
                getParentFragmentManager().popBackStack();
            } else {
                // Edit path: buildRuleModel updates the existing ruleModel in place with the form
                // values, keeping its database id.
                ruleModel = buildRuleModel();
                long idInDatabase = ruleModel.getIdInDatabase();
                // Any open forwarding session whose id equals this rule's database id is
                // disconnected before the updated rule is written. The Integer from the list is
                // unboxed and widened to long for the comparison.
                for (Integer id : SessionManager.getInstance().getPFSessionsIds()) {
                    if (id == idInDatabase) {
                        SessionManager.getInstance().disconnectPFSession(idInDatabase);
                    }
                }
                // An update count below 1 goes to the same catch and toast as a failed insert.
                if (App.getInstance().getPFApiAdapter().putItem(ruleModel) < 1) throw new SQLiteConstraintException();
                App.getInstance().getSyncServiceHelper().startFullSync();
                getParentFragmentManager().popBackStack();
            }
        } catch (SQLiteConstraintException ex) {
            showToast(R.string.toast_this_rule_has_already_existed);
        }
    }

    @Override
    public int getTitleRes() {
        // The title follows the mode: it reads create while ruleModel is null and edit otherwise.
        if (ruleModel == null) return R.string.create_new_rule;
        else return R.string.edit_pf_rule;
    }

    /**
     * Mirrors one edit text into the matching view-model property on every change, including the
     * changes made by setText in refreshFields.
     */
    private class RuleTextWatcher implements TextWatcher {

        private final View view;

        private RuleTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rebuilds the options menu on each change, so the menu state follows the current
            // field contents.
            requireActivity().invalidateOptionsMenu();
            if (view == localPortEdit) {
                // Empty text is skipped because Integer.parseInt("") throws NumberFormatException.
                // The digits filter and the five-character cap keep non-empty text parseable
                // within int range.
                if (!TextUtils.isEmpty(localPortEdit.getText())) {
                    viewModel.setLocalPort(Integer.parseInt(getLocalPortText()));
                }
            } else if (view == remotePortEdit) {
                if (!TextUtils.isEmpty(remotePortEdit.getText())) {
                    viewModel.setRemotePort(Integer.parseInt(getRemotePortText()));
                }
            } else if (view == hostEdit) {
                viewModel.setHost(getHostText());
            } else if (view == boundAddressEdit) {
                viewModel.setBoundAddress(getBoundAddressText());
            } else if (view == labelEdit) {
                viewModel.setLabel(getLabelText());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Do nothing
        }
    }

    /**
     * With a null model no arguments are set, and onCreate then leaves ruleModel null, which means
     * create mode. Otherwise the rule is passed under the same key that onCreate reads.
     */
    public static PortForwardingRuleFragment newInstance(RuleDBModel ruleModel) {
        PortForwardingRuleFragment ruleFragment = new PortForwardingRuleFragment();
        if (ruleModel != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_pf_key", ruleModel);
            ruleFragment.setArguments(bundle);
        }
        return ruleFragment;
    }

    /**
     * The text getters return an empty string when the Editable is null. The host, bound address
     * and label are trimmed; the port getters are not, since the digits filter already removes
     * whitespace.
     */
    private String getBoundAddressText() {
        Editable boundAddress = boundAddressEdit.getText();
        if (boundAddress == null) return "";
        else return boundAddress.toString().trim();
    }

    private String getHostText() {
        Editable host = hostEdit.getText();
        if (host == null) return "";
        else return host.toString().trim();
    }

    private String getLabelText() {
        Editable label = labelEdit.getText();
        if (label == null) return "";
        else return label.toString().trim();
    }

    private String getLocalPortText() {
        Editable localPort = localPortEdit.getText();
        if (localPort == null) return "";
        else return localPort.toString();
    }

    private String getRemotePortText() {
        Editable localPort = remotePortEdit.getText();
        if (localPort == null) return "";
        else return localPort.toString();
    }

    /**
     * Any unrecognised type string falls through to the local-rule image, because default shares
     * the Local Rule branch. A null ruleType throws NullPointerException, as a switch on a String
     * does in Java.
     */
    public static void setHelpImage(SimpleDraweeView helpImage, String ruleType) {
        switch (ruleType) {
            case "Local Rule":
            default:
                helpImage.setActualImageResource(AppThemeUtils.resolveThemeAttrResourceId(helpImage.getContext(), R.attr.pf_help_local_image));
                break;
            case "Remote Rule":
                helpImage.setActualImageResource(AppThemeUtils.resolveThemeAttrResourceId(helpImage.getContext(), R.attr.pf_help_remote_image));
                break;
            case "Dynamic Rule":
                helpImage.setActualImageResource(AppThemeUtils.resolveThemeAttrResourceId(helpImage.getContext(), R.attr.pf_help_dynamic_image));
                break;
        }
    }

    private void showToast(int messageId) {
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Restores the host picker selection in edit mode. Nothing happens when the id is null or when
     * the repository has no host with that id.
     */
    private void loadHost() {
        if (viewModel.getHostId() != null) {
            Host host = App.getInstance().getHostDBRepository().getHost(viewModel.getHostId());
            if (host != null) hostPicker.onHostSelected(host);
        }
    }

    /**
     * Sets the view to full width and returns a height scaled from a 1200-unit design width. On a
     * phone whose visible frame has right = 1080, the scale is 0.9 and an 800 design height gives
     * 720. On a tablet with density 2 the width is 1100, so 430 becomes 394.
     */
    private int computeHelpWidth(View target, float designHeight) {
        Rect screen = new Rect();
        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(screen);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        float density = getResources().getDisplayMetrics().density;
        int designRatioWidth = isTablet ? (int) (550f * density) : screen.right;
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        float scale = designRatioWidth / 1200f;
        int fitToWidthHeight = (int) (designHeight * scale);
        params.height = fitToWidthHeight;
        target.setLayoutParams(params);
        return fitToWidthHeight;
    }

    private RuleDBModel buildRuleModel() {
        int localPort = validPortOrDefault(viewModel.getLocalPort());
        int remotePort = validPortOrDefault(viewModel.getRemotePort());
        String host = orDefaultHost(viewModel.getHost());
        String boundAddress = orDefaultHost(viewModel.getBoundAddress());
        String label = viewModel.getLabel();

        // On the edit path a Dynamic rule leaves the stored host and remote port untouched. Only
        // the other rule types overwrite them.
        if (ruleModel != null) {
            ruleModel.setType(viewModel.getRuleType());
            // validateFields runs first in onSaveClicked and rejects a null host id, so the unboxing
            // here cannot see null.
            ruleModel.setHostId(viewModel.getHostId().intValue());
            ruleModel.setLocalPort(localPort);
            if (!viewModel.getRuleType().equals("Dynamic Rule")) {
                ruleModel.setHost(host);
                ruleModel.setRemotePort(remotePort);
            }
            ruleModel.setBoundAddress(boundAddress);
            ruleModel.setLabel(label);
            return ruleModel;
        } else {
            // On the create path the defaulted host and bound address are written back into the
            // view model, so toDBModel sees the defaulted values.
            viewModel.setHost(host);
            viewModel.setBoundAddress(boundAddress);
            return viewModel.toDBModel();
        }
    }

    /**
     * Pushes view-model state into the widgets for the current rule type. Each setText fires the
     * RuleTextWatchers, which write the same values back into the view model.
     */
    private void refreshFields() {
        String ruleType = viewModel.getRuleType();
        setHelpImage(ruleHelpImage, ruleType);

        ruleTypeValue.setText(viewModel.getRuleType());

        // A Dynamic rule uses its own local-port hint and a plain port label. It also hides the
        // hostname input and the destination-port row below, and the remaining rule types show
        // them.
        int localHint = ruleType.equals("Dynamic Rule")
            ? R.string.hint_pf_dynamic_local : R.string.hint_local_port;
        localPortEdit.setHint(getString(localHint));

        int localLabel = ruleType.equals("Dynamic Rule")
            ? R.string.port : R.string.port_from;
        localPortEdit.setFloatingLabelText(getString(localLabel));
        localPortEdit.setText(viewModel.getLocalPortAsString());

        int hostnameVis = ruleType.equals("Dynamic Rule")
            ? View.GONE : View.VISIBLE;
        hostnameInputLayout.setVisibility(hostnameVis);
        hostnameInputLayout.getEditText().setText(viewModel.getHost());

        int localHostLabel = ruleType.equals("Dynamic Rule")
            ? R.string.dynamic_host : R.string.host_from;
        localHostText.setText(getString(localHostLabel));

        int destVis = !ruleType.equals("Dynamic Rule")
            ? View.VISIBLE : View.GONE;
        destinationPortLayout.setVisibility(destVis);

        remotePortEdit.setHint(getString(R.string.hint_dest_port));
        remotePortEdit.setFloatingLabelText(getString(R.string.port_to));
        remotePortEdit.setText(viewModel.getRemotePortAsString());

        boundAddressEdit.setText(viewModel.getBoundAddress());
        labelEdit.setText(viewModel.getLabel());
    }

    /**
     * Examples: null gives 0, -5 gives 0, and 8080 stays 8080.
     */
    private int validPortOrDefault(Integer port) {
        if (!(port == null || port <= 0)) {
            return port;
        }
        return defaultPort;
    }

    /**
     * Both an empty string and null map to the loopback address. This is used for the host and for
     * the bound address alike.
     */
    private String orDefaultHost(String boundAddress) {
        if (!TextUtils.isEmpty(boundAddress)) {
            return boundAddress;
        }
        return "127.0.0.1";
    }

    /**
     * A missing host id stops validation with a toast before any field is checked, so no field
     * errors are shown in that case.
     */
    private boolean validateFields() {
        if (viewModel.getHostId() == null) {
            showToast(R.string.toast_incorrect_chosen_host);
            return false;
        }

        // && binds tighter than ||, so a Dynamic rule skips both host checks. Otherwise the format
        // check runs only after the required check passes. A host counts as well-formed when it
        // can build an SSH URI with a placeholder user and port 22.
        boolean isHostValid = viewModel.getRuleType().equals("Dynamic Rule") ||
            hostValidator.validate(R.string.required_field, text -> !TextUtils.isEmpty(text)) &&
            hostValidator.validate(R.string.error_incorrect_format,
                text -> SshUriUtils.createSshUri("root", text, 22) != null);
        // The range check accepts empty text only because the required check before it has already
        // rejected that case. For example, 65535 passes and 65536 fails; 0 passes here.
        boolean isLocalPortValid = localPortValidator.validate(R.string.required_field, text -> !TextUtils.isEmpty(text))
            && localPortValidator.validate(R.string.error_incorrect_port,
                text -> TextUtils.isEmpty(text) || Integer.parseInt(text) < 65536);

        boolean result = isLocalPortValid && isHostValid;

        // The remote port is validated only for Local and Remote rules, matching the
        // destination-port row that refreshFields hides for Dynamic.
        if (!viewModel.getRuleType().equals("Dynamic Rule")) {
            boolean isRemotePortValid = remotePortValidator.validate(R.string.required_field, text -> !TextUtils.isEmpty(text))
                && remotePortValidator.validate(R.string.error_incorrect_port,
                    text -> TextUtils.isEmpty(text) || Integer.parseInt(text) < 65536);

            result = result && isRemotePortValid;
        }

        // A Remote rule has no bound-address check. Every other type must have a bound address
        // that is "*" or parses as a URI host.
        if (viewModel.getRuleType().equals("Remote Rule")) {
            result = result && true;
        } else {
            boolean isBoundAddressValid = boundAddressValidator.validate(R.string.error_incorrect_format, this::isValidBoundAddress);
            result = result && isBoundAddressValid;
        }

        return result;
    }

    /**
     * Mirrors validateFields without showing any messages, and returns false at once when no host
     * is chosen.
     */
    private boolean validateFieldsSilently() {
        if (viewModel.getHostId() == null) return false;

        // The host checks run here but do not affect the result
        if (!viewModel.getRuleType().equals("Dynamic Rule")
            && hostValidator.check(text -> !TextUtils.isEmpty(text))) {
            hostValidator.check(text -> SshUriUtils.createSshUri("root", text, 22) != null);
        }

        boolean isLocalPortValid = localPortValidator.check(text -> !TextUtils.isEmpty(text)) &&
            localPortValidator.check(text -> TextUtils.isEmpty(text) || Integer.parseInt(text) < 65536);

        boolean result = isLocalPortValid;
        if (!viewModel.getRuleType().equals("Dynamic Rule")) {
            boolean isRemotePortValid = remotePortValidator.check(text -> !TextUtils.isEmpty(text)) &&
                remotePortValidator.check(text -> TextUtils.isEmpty(text) || Integer.parseInt(text) < 65536);
            result = result && isRemotePortValid;
        }

        if (viewModel.getRuleType().equals("Remote Rule")) {
            result = result && true;
        } else {
            boolean isBoundAddressValid = boundAddressValidator.check(this::isBoundAddressFormatValid);
            result = result && isBoundAddressValid;
        }
        return result;
    }

    /**
     * The 800 design height sizes the animation. After expanding, a one-shot pre-draw listener
     * recomputes the size at the next draw and then removes itself.
     */
    public void toggleRuleHelp() {
        int fitToWidthHeight = computeHelpWidth(ruleHelpImage, 800f);
        if (ruleHelpImage.isShown())
            ViewAnimations.collapseHeight(ruleHelpImage, underHelpLayout, parentLayout,
                fitToWidthHeight, 500L);
        else {
            ViewAnimations.expandHeight(ruleHelpImage, underHelpLayout, parentLayout,
                fitToWidthHeight, 500L);
            ruleHelpImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ruleHelpImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        computeHelpWidth(ruleHelpImage, 800f);
                        return true;
                    }
                }
            );
        }
    }

    private void setupAboutClick() {
        ruleTypeAbout.setOnClickListener(new FilterClickListener(this));
    }

    /**
     * The picker reports each selection, or its clearing, through setHost. It is created in
     * onCreate because onCreateView inflates it immediately.
     */
    private void createHostPicker() {
        hostPicker = new HostPicker(getActivity(), getParentFragmentManager(), R.id.content_frame,
            ContainerViewMode.DisplayMode.PortForwarding, this::setHost);
    }

    /**
     * Must run before refreshFields and the help toggles, which dereference these views.
     */
    private void bindViews(View root) {
        ruleTypePopup = new PopupMenuHelper(getContext());
        ruleLabelLayout = root.findViewById(R.id.rule_label_layout);
        ruleLabelTitle = root.findViewById(R.id.rule_label_title);
        ruleTypeLayout = root.findViewById(R.id.rule_type_layout);
        ruleTypeTitle = root.findViewById(R.id.rule_type_title);
        boundAddressLayout = root.findViewById(R.id.bound_address_layout);
        underHelpLayout = root.findViewById(R.id.pf_under_help);
        parentLayout = root.findViewById(R.id.pf_parent_layout);
        boundAddressHelpImage = root.findViewById(R.id.pf_help_bound_address_image_view);
        ruleHelpImage = root.findViewById(R.id.pf_help_image_view);
        ruleTypeAbout = root.findViewById(R.id.pf_rule_type_about);

        destinationPortLayout = (LinearLayout) root.findViewById(R.id.layoutDestinationPort);
        hostnameInputLayout = root.findViewById(R.id.hostname_input_layout);
        localHostText = root.findViewById(R.id.tvLocalHost);
        ruleTypeValue = root.findViewById(R.id.rule_type_value);

        advancedTextView = root.findViewById(R.id.advanced_text_view);
        advancedTextView.setOnClickListener(new SortClickListener(this));
        ruleTypeLayout.setOnClickListener(createRuleTypeClickListener());
    }

    /**
     * Creates the edit-text references and their validators. Both the watchers and the validation
     * passes need them, so this must run before either is used.
     */
    private void initEditTexts(View view) {
        localPortEdit = (MaterialEditText) view.findViewById(R.id.editForLPort);
        remotePortEdit = (MaterialEditText) view.findViewById(R.id.editForRPort);
        hostEdit = (MaterialEditText) view.findViewById(R.id.editForHost);
        boundAddressEdit = (MaterialEditText) view.findViewById(R.id.editForBoundAddress);
        labelEdit = (MaterialEditText) view.findViewById(R.id.editForLabel);

        localPortValidator = new FieldValidator(localPortEdit);
        remotePortValidator = new FieldValidator(remotePortEdit);
        hostValidator = new FieldValidator(hostEdit);
        boundAddressValidator = new FieldValidator(boundAddressEdit);
        labelValidator = new FieldValidator(labelEdit);
    }

    private boolean isValidBoundAddress(String name) {
        String baNewName = orDefaultHost(viewModel.getBoundAddress());
        URI uri = SshUriUtils.createSshUri("root", baNewName, 22);
        return "*".equals(baNewName) || uri != null;
    }

    private boolean isBoundAddressFormatValid(String name) {
        String baNewName = orDefaultHost(viewModel.getBoundAddress());
        URI uri = SshUriUtils.createSshUri("root", baNewName, 22);
        return "*".equals(baNewName) || uri != null;
    }

    private PopupMenu.OnMenuItemClickListener createRuleTypeMenuListener() {
        return new MenuItemClickListener(this);
    }

    private View.OnClickListener createRuleTypeClickListener() {
        return new SearchClickListener(this);
    }

    /**
     * Each menu entry stores its type in the view model and swaps the help image at once. This
     * method returns true for every item, including unknown ones.
     */
    public boolean onPopupMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dynamic_rule_type:
                viewModel.setRuleType("Dynamic Rule");
                setHelpImage(ruleHelpImage, "Dynamic Rule");
                return true;
            case R.id.local_rule_type:
                viewModel.setRuleType("Local Rule");
                setHelpImage(ruleHelpImage, "Local Rule");
                return true;
            case R.id.remote_rule_type:
                viewModel.setRuleType("Remote Rule");
                setHelpImage(ruleHelpImage, "Remote Rule");
                return true;
        }
        return true;
    }

    public void onRuleTypeClick(View view) {
        ruleTypePopup.show(R.menu.pf_rule_type_popup_menu, ruleTypeTitle, createRuleTypeMenuListener());
    }

    public void onRuleHelpClick(View view) {
        toggleRuleHelp();
    }

    /**
     * Clearing the host sets a null id, which makes both validation passes fail. The menu is
     * rebuilt so it reflects the change.
     */
    private void setHost(Host host) {
        if (host != null) viewModel.setHostId(host.getId());
        else viewModel.setHostId(null);
        requireActivity().invalidateOptionsMenu();
    }

    public void onBoundAddressHelpClick(View view) {
        toggleBoundAddressHelp();
    }

    public void onRuleChange(String ruleType) {
        refreshFields();
    }

    /**
     * Here the one-shot size recompute is registered before the toggle, unlike toggleRuleHelp. The
     * 430 design height applies to both the immediate measurement and the recompute.
     */
    public void toggleBoundAddressHelp() {
        boundAddressHelpImage.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    boundAddressHelpImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    computeHelpWidth(boundAddressHelpImage, 430f);
                    return true;
                }
            }
        );

        int fitToWidthHeight = computeHelpWidth(boundAddressHelpImage, 430f);

        if (boundAddressHelpImage.isShown())
            ViewAnimations.collapseHeight(boundAddressHelpImage, boundAddressLayout,
                parentLayout, fitToWidthHeight, 500L);
        else
            ViewAnimations.expandHeight(boundAddressHelpImage, boundAddressLayout,
                parentLayout, fitToWidthHeight, 500L);
    }

    /**
     * Any open help image is hidden, because its height was computed from the previous screen
     * width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (boundAddressHelpImage.isShown())
            boundAddressHelpImage.setVisibility(View.GONE);
        if (ruleHelpImage.isShown())
            ruleHelpImage.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When an edit argument is present, the view model is initialised from that rule. Without
        // one, ruleModel stays null and the screen is in create mode.
        viewModel = new ViewModelProvider(this).get(PortForwardingRuleViewModel.class);
        if (getArguments() != null && getArguments().containsKey("bundle_pf_key")) {
            ruleModel = getArguments().getParcelable("bundle_pf_key");
            viewModel.initFromModel(ruleModel);
        }

        createHostPicker();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (AppSettings.getInstance().hasUnsyncedData()) {
            inflater.inflate(R.menu.unsynced_menu, menu);
        }
        AppThemeUtils.tintMenuIcons(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.port_forwarding_create_fragment, container, false);
        // The host picker is inflated and restored before the other views are bound, so its
        // selection is in place when the form first renders.
        hostPicker.inflateInto((ViewGroup) view.findViewById(R.id.host_picker_root));
        loadHost();

        bindViews(view);
        setupAboutClick();
        initEditTexts(view);

        // onRuleChange refreshes the fields whenever the rule type changes.
        viewModel.getRuleLiveData().observe(getViewLifecycleOwner(), new SearchQueryObserver(this));

        // An explicit first render fills the fields from the view model, including values restored
        // after a configuration change.
        refreshFields();

        return wrapInBaseLayout(view, R.layout.base_scroll_fragment_with_bg, R.dimen.layout_util_no_top_margin);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The unsynced-data item opens the warning sheet and then dims its own icon. Every other
        // item goes to the base class.
        if (item.getItemId() == R.id.unsynced_data) {
            String unsyncTitle = String.format(getString(R.string.unsynced_title), "rule");
            new SyncWarningBottomSheet(unsyncTitle, item)
                .show(requireActivity().getSupportFragmentManager(), "UnsyncedBottomSheetDialogTag");
            item.setIcon(R.drawable.ic_unsynced_attention);
            item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
