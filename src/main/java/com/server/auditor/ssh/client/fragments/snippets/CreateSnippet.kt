/*
 * Runs a screen that creates or edits a snippet. onCreate copies the arguments (an optional stored
 * snippet, a package id and a panel flag) into fields before any view exists. onViewCreated wires
 * the views, and the first onStart of each view fills them from the stored snippet. The package
 * picker (a navigation destination in panel mode, an activity otherwise) and the hosts picker
 * write back into selectedPackageId and selectedHosts, and the team-mode package controls read
 * those fields to choose a layout. Saving builds a model from the fields, posts or puts it,
 * reconciles host links against the database, starts a full sync, posts an update event and leaves
 * the screen.
 */
package com.server.auditor.ssh.client.fragments.snippets

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.binding.CreateSnippetBinding
import com.server.auditor.ssh.client.utils.KeyboardUtils
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.fragments.groupeditor.BaseSnippetFragment
import com.server.auditor.ssh.client.fragments.hostngroups.GroupSaveState
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.ConnectionChecker
import com.server.auditor.ssh.client.utils.EventBusProvider
import com.server.auditor.ssh.client.utils.SimpleTextWatcher
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.widget.FieldValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Throughout this class, -1 in selectedPackageId means no package, and isNoPackageId treats null
 * the same way.
 */
class CreateSnippet : BaseSnippetFragment(), ConnectionCallbacks {

    companion object Factory {
        @JvmStatic
        fun newInstance(
            snippet: SnippetDBModel?,
            packageId: Long?,
            isPanelTerminal: Boolean
        ): CreateSnippet =
            CreateSnippet().apply {
                arguments = Bundle().apply {
                    // A missing packageId is stored as -1, so the key is always present, and
                    // onCreate reads -1 as no package.
                    packageId?.let { putLong("bundle_package_id_key", it) } ?: putLong(
                        "bundle_package_id_key",
                        -1
                    )
                    // The snippet key is written only when a snippet is given, so onCreate gets
                    // null for a new snippet.
                    snippet?.let { putParcelable("bundle_snippet_key", it) }
                    putBoolean("bundle_is_panel_terminal_key", isPanelTerminal)
                }
            }
    }

    /**
     * This is non-null only between onCreateView and onDestroyView. Reading binding outside that
     * window throws IllegalStateException.
     */
    private var viewBinding: CreateSnippetBinding? = null
    /**
     * This is set only for a snippet with a positive local id. Null means create mode, which makes
     * saveSnippet post rather than put and picks the "new" title.
     */
    private var editedSnippet: SnippetDBModel? = null
    /**
     * The wanted set of host links. It is loaded from the database in edit mode, replaced by the
     * hosts picker and emptied by the clear button. saveSnippet compares it with stored rows using
     * equals.
     */
    private val selectedHosts: MutableList<SnippetHostDBModel> = mutableListOf()
    private val binding get() = viewBinding ?: throw IllegalStateException()
    /**
     * Set in onViewCreated by initValidator. validateRequiredFields cannot run before then.
     */
    private lateinit var mScriptValidationManager: FieldValidator
    private val connectionChecker: ConnectionChecker = ConnectionChecker()
    private var selectedPackageId: Long = -1
    private var isPanelTerminal: Boolean = true
    /**
     * Reset in onDestroyView, so a recreated view is filled from the snippet again.
     */
    private var isViewFilled: Boolean = false
    /**
     * Registered in onCreate, because result launchers have to be registered before the fragment
     * is started.
     */
    private lateinit var snippetPackagesEditorActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * The hosts picker calls this with the complete new selection, not just the changes.
     */
    interface HostsSelectionCallback {
        fun onHostsSelected(selectedHosts: List<SnippetHostDBModel>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val snippet: SnippetDBModel? = it.getParcelable("bundle_snippet_key")
            val id = it.getLong("bundle_package_id_key")
            snippet?.let { s ->
                if (s.idInDatabase > 0) {
                    // Only the query runs on the IO dispatcher. The host names are written to the
                    // field back on the main thread.
                    lifecycleScope.launch {
                        initSnippetHostList(s)
                        setExpressionFromString(getHostNames())
                    }
                    this.editedSnippet = s
                    s.packageId?.let { id ->
                        selectedPackageId = id
                    }
                }
            }
            // An explicit package argument overrides the snippet's own packageId. For example, if
            // the snippet has package 4 and the argument is 7, the result is 7. An argument of -1
            // keeps 4.
            if (id != -1.toLong()) {
                selectedPackageId = id
            }
            // getBoolean returns false if the key is missing. The field's default of true applies
            // only when there are no arguments at all.
            isPanelTerminal = it.getBoolean("bundle_is_panel_terminal_key")
        }
        // Receives the panel-mode package selector's answer. An id of -1 changes no selection, but
        // the team package layout is still refreshed.
        setFragmentResultListener("selectPackageRequestKey") { _, bundle ->
            val id = bundle.getLong("extraPackageIdKey")
            if (id != -1.toLong()) {
                selectedPackageId = id
                binding.packageNameEditText.text = getPackageLabel()
                showRemovePackageButton()
            }
            refreshPackageUi()
        }
        snippetPackagesEditorActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onEditActivityResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates without attaching to the container; the returned root is what the fragment
        // shows.
        viewBinding = CreateSnippetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        isViewFilled = false
    }

    override fun onStart() {
        super.onStart()

        // Only the first start of each view fills the fields from the stored snippet and sets up
        // the clear button, so edits made while the screen was covered (the package picker, for
        // one) and the clear button of the hosts shown stay when it starts again.
        if (isViewFilled) return
        isViewFilled = true
        editedSnippet?.let { snippet ->
            binding.snippetNameEditText.setText(snippet.title)
            binding.snippetExpressionEditText.setText(snippet.expression)
            // Comparing with true makes a null default show as unchecked.
            binding.closeTerminalCheckBox.isChecked = snippet.closeAfterRunDefault == true
        }

        setupClearDefaultsButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The package controls appear only when a connection is available. Offline, the container
        // is hidden and the select button loses its listener.
        if (connectionChecker.isAvailable()) {
            binding.packageNameContainer.isVisible = true
            binding.packageNameEditText.setOnClickListener(::onPackageFieldClick)
            binding.selectPackageImageButton.setOnClickListener(::onSelectPackageClick)
            // If the package id is not found locally, the field stays empty and the add icon is
            // kept.
            if (selectedPackageId != -1.toLong()) {
                findPackage(selectedPackageId)?.let {
                    binding.packageNameEditText.setText(SpannableStringBuilder(it.label))
                    showRemovePackageButton()
                }
            }
        } else {
            binding.packageNameContainer.isVisible = false
            binding.selectPackageImageButton.setOnClickListener(null)
        }
        // This button opens the hosts picker, or onboarding when logged out. It does not save.
        binding.save.setOnClickListener(::onHostsClick)
        initValidator()
        refreshPackageUiIfTeam()
        // Only panel mode shows its own header with close and save buttons.
        if (isPanelTerminal) {
            binding.panelHeader.panelHeaderLabel.text = getString(R.string.create_snippet)
            binding.panelHeader.panelCloseButton.setOnClickListener(::onBackClick)
            binding.panelHeader.saveButtonImageButton.setOnClickListener(::onSaveClick)
            binding.panelHeader.root.visibility = View.VISIBLE
        } else {
            binding.panelHeader.root.visibility = View.GONE
        }
    }

    private fun initValidator() {
        mScriptValidationManager = FieldValidator(binding.snippetExpressionEditText)
    }

    private fun isNoPackageId(packageId: Long?): Boolean = packageId == null || packageId == -1.toLong()

    /**
     * Only the expression is required; an empty title still allows saving.
     */
    override fun isSaveDisabled() = binding.snippetExpressionEditText.text.isNullOrEmpty()

    override fun addTextWatchers() {
        binding.snippetExpressionEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The menu and button update wait until the fragment is started. saveButton is
                // toggled only while its container is visible.
                lifecycleScope.launchWhenStarted {
                    activity?.invalidateOptionsMenu()
                    if (binding.saveButtonContainer.isVisible) {
                        binding.saveButton.isEnabled = !TextUtils.isEmpty(s)
                    }
                }
            }
        })
    }

    /**
     * A shared snippet becomes read-only for a user without team edit rights.
     */
    private fun isReadOnlyShared(): Boolean =
        editedSnippet?.isShared == true && !AppSettings.getInstance().canEditTeam()

    /**
     * A confirmation is needed only when a shared snippet is placed in a package that is not
     * shared. For example, a shared snippet in unshared package 7 shows the dialog, while the same
     * snippet with no package saves directly.
     */
    private fun requiresShareConfirmation(): Boolean {
        if (editedSnippet?.isShared != true) return false
        if (isNoPackageId(selectedPackageId)) return false
        return !App.getInstance().getSnippetPackageDBAdapter().getItemByLocalId(selectedPackageId).isShared
    }

    /**
     * The checks run in order: read-only block, then required-field validation, then share
     * confirmation or a direct save.
     */
    override fun onSaveClicked() {
        if (isReadOnlyShared()) {
            AlertDialog.Builder(activity)
                .setMessage(R.string.alert_edit_only_owner)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }
        if (!validateRequiredFields()) return

        if (requiresShareConfirmation()) {
            showShareDialog()
        } else {
            saveSnippet()
        }
    }

    private fun openPackageSelectorScreen() {
        // The team filter is true only for a team editor in team mode whose segmented control is
        // at position 0.
        var filterTeam = false
        if (AppSettings.getInstance().canEditTeam() && AppSettings.getInstance().isTeamMode()) {
            filterTeam = binding.isSharedSegmentedControlRadioGroup.selectedItemPosition == 0
        }
        if (isPanelTerminal) {
            // Navigation waits until the fragment is started.
            lifecycleScope.launchWhenStarted {
                findNavController().navigate(
                    CreateSnippetFragmentDirections.actionCreateSnippetFragmentToPackageSelectorFragment(
                        true,
                        filterTeam
                    )
                )
            }
        } else {
            val intent = Intent(requireContext(), SnippetPackagesActivity::class.java).apply {
                action = "actionSelectPackage"
                putExtra("bundle_is_panel_terminal_key", false)
                putExtra("bundle_is_need_shared_package", filterTeam)
            }
            snippetPackagesEditorActivityLauncher.launch(intent)
        }
    }

    private fun getHostNames(): String {
        val stringBuilder = StringBuilder()
        selectedHosts.forEach {
            val connection = App.getInstance().getHostDBRepository().getHost(it.hostId)
            if (connection != null) {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(", ")
                }
                if (!TextUtils.isEmpty(connection.alias)) {
                    stringBuilder.append(connection.alias)
                } else {
                    stringBuilder.append(connection.host)
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Builds a fresh model from the trimmed fields. In edit mode it copies the server id, update
     * time, local id and shared flag, so putItem targets the same record.
     */
    private fun buildSnippetModel(): SnippetDBModel {
        val snippet = SnippetDBModel(
            binding.snippetNameEditText.text.toString().trim(),
            binding.snippetExpressionEditText.text.toString().trim(),
            binding.closeTerminalCheckBox.isChecked
        )
        // With no package, packageId is left as the model's constructor sets it.
        if (selectedPackageId != -1.toLong()) {
            snippet.packageId = selectedPackageId
        }
        editedSnippet?.let {
            snippet.idOnServer = it.idOnServer
            snippet.updatedAtTime = it.updatedAtTime
            snippet.idInDatabase = it.idInDatabase
            snippet.isShared = it.isShared
        }
        // For a team editor in team mode, a found package's shared flag wins. Without a package,
        // segment position 0 marks the snippet shared, and position 1 keeps the earlier flag. For
        // example, a new snippet with no package and segment 0 becomes shared.
        if (AppSettings.getInstance().canEditTeam() && AppSettings.getInstance().isTeamMode()) {
            findPackage(selectedPackageId)?.let {
                snippet.isShared = it.isShared
            }
                ?: run {
                    if (binding.isSharedSegmentedControlRadioGroup.selectedItemPosition == 0) {
                        snippet.isShared = true
                    }
                }
        }
        return snippet
    }

    private fun saveSnippet() {
        val snippetDBModel: SnippetDBModel = buildSnippetModel()
        // A new snippet's id from postItem is written into every selected link before the links
        // are posted. Only new snippets are reported to analytics.
        if (editedSnippet == null) {
            val snippetId = App.getInstance().getSnippetApiAdapter().postItem(snippetDBModel)
            selectedHosts.forEach {
                it.snippetId = snippetId
            }
            trackSnippetSaved(snippetDBModel.expression, snippetDBModel.isShared)
        } else {
            App.getInstance().getSnippetApiAdapter().putItem(snippetDBModel)
        }

        val apiAdapter: ApiAdapterAbstract<SnippetHostDBModel> =
            App.getInstance().getSnippetHostApiAdapter()

        val snippetItem = SnippetItem(snippetDBModel)
        val adapter: DbAdapterAbstract<SnippetHostDBModel> =
            App.getInstance().getSnippetHostDBAdapter()

        // Selects this snippet's stored links whose status column is not 2.
        val where = String.format(
            "%s=%s and %s!=%s", "snippet_id", snippetItem.id, "status", 2
        )

        // Sync host links: remove the deselected ones, post the newly selected ones
        val dbList = adapter.getItemList(where)
        // For example, stored links {A, B} and selected links {B, C} give deletes {A} and posts
        // {C}. B is untouched.
        val allForRemove: MutableList<SnippetHostDBModel> = ArrayList(dbList)
        allForRemove.removeAll(selectedHosts)
        val allForInsert: MutableList<SnippetHostDBModel> = ArrayList(selectedHosts)
        allForInsert.removeAll(dbList)
        for (snippetHostDBModel in allForRemove) {
            apiAdapter.deleteItem(snippetHostDBModel)
        }
        for (snippetHostDBModel in allForInsert) {
            apiAdapter.postItem(snippetHostDBModel)
        }

        // Both branches sync and post the same event. The panel branch also hides the keyboard and
        // leaves with a back press after the event. The other branch pops the back stack first.
        if (isPanelTerminal) {
            KeyboardUtils.hideKeyboard(requireContext(), requireActivity().currentFocus)
            App.getInstance().getSyncServiceHelper().startFullSync()
            EventBusProvider.getInstance().post(SnippetUpdatedEvent(SnippetItem(snippetDBModel)))
            requireActivity().onBackPressed()
        } else {
            activity?.supportFragmentManager?.popBackStack()
            App.getInstance().getSyncServiceHelper().startFullSync()
            EventBusProvider.getInstance().post(SnippetUpdatedEvent(SnippetItem(snippetDBModel)))
        }
    }

    /**
     * The count covers every snippet not marked deleted. Any exception is logged and swallowed, so
     * a tracking failure never stops the save.
     */
    private fun trackSnippetSaved(expression: String, isTeamSnippet: Boolean) {
        try {
            val snippetsCount =
                App.getInstance().getSnippetDBAdapter().itemListWhichNotDeleted.size
            AnalyticsTracker.getInstance().trackSnippetCreated(
                snippetsCount,
                1,
                expression,
                isTeamSnippet
            )
        } catch (exception: Exception) {
            ErrorLogger.instance.logException(exception)
        }
    }

    override fun getTitleResId(): Int = if (editedSnippet == null) R.string.snippet_new else R.string.snippet_edit


    /**
     * Appends to selectedHosts rather than replacing it, and uses the same status filter as
     * saveSnippet.
     */
    private suspend fun initSnippetHostList(snippetDBModel: SnippetDBModel) {
        val adapter: SnippetHostDBAdapter = App.getInstance().getSnippetHostDBAdapter()
        selectedHosts.addAll(
            withContext(Dispatchers.IO) {
                val where = String.format(
                    "%s=%s and %s!=%s",
                    "snippet_id", snippetDBModel.idInDatabase,
                    "status", 2
                )
                adapter.getItemList(where)
            }
        )
    }

    /**
     * An empty string clears the field and hides the clear button. Any names show the button.
     */
    private fun setExpressionFromString(expression: String) {
        if (expression.isEmpty()) {
            clearExpression()
        } else {
            binding.hostsEditText.setText(expression)
            setClearButtonVisible(true)
        }
    }

    /**
     * Adds the edit-rights check to refreshPackageUi's own team-mode check.
     */
    private fun refreshPackageUiIfTeam() {
        if (!AppSettings.getInstance().isTeamMode()) return
        if (!AppSettings.getInstance().canEditTeam()) return
        refreshPackageUi()
    }

    /**
     * Create mode: with no package, the segmented setup is shown. A found package shows the team
     * or personal label by its shared flag. An unknown id changes nothing.
     */
    private fun updatePackageState() {
        if (selectedPackageId == -1.toLong()) {
            showNoPackageSetup()
        } else {
            findPackage(selectedPackageId)?.let {
                if (it.isShared) {
                    showTeamPackageState()
                } else {
                    showPersonalPackageState()
                }
            }
        }
    }

    /**
     * Edit mode: a shared snippet always shows the team label. An unshared one shows the personal
     * label when a package is selected, else the segmented control at position 1. The snippet's
     * own packageId does not change the outcome.
     */
    private fun updatePackageStateFromSnippet(snippet: SnippetDBModel) {
        when {
            snippet.isShared && snippet.packageId == null -> showTeamPackageState()
            !snippet.isShared && snippet.packageId == null -> {
                if (isNoPackageId(selectedPackageId)) {
                    showSharedPackageSetup()
                } else {
                    showPersonalPackageState()
                }
            }
            snippet.isShared && snippet.packageId != null -> showTeamPackageState()
            !snippet.isShared && snippet.packageId != null -> {
                if (isNoPackageId(selectedPackageId)) {
                    showSharedPackageSetup()
                } else {
                    showPersonalPackageState()
                }
            }
        }
    }

    /**
     * Marks the selected package as shared through SharingHelper with a fresh GroupSaveState. It
     * does nothing when no package is found.
     */
    private fun updatePackageSharing() {
        findPackage(selectedPackageId)?.let {
            val sharingHelper = SharingHelper()
            sharingHelper.applySharing(it, GroupSaveState(), sharingHelper.getSaveListener())
        }
    }

    /**
     * The picker is added over content_frame with a back-stack entry. Its callback replaces the
     * selection, rewrites the names and pops the picker.
     */
    private fun openHostsPicker() {
        val hostsPickerFragment = HostsPickerFragment()
        editedSnippet?.let {
            hostsPickerFragment.setSnippet(SnippetItem(it))
        }
        hostsPickerFragment.setSelectMode(isPanelTerminal)
        hostsPickerFragment.setHosts(selectedHosts)
        hostsPickerFragment.setCallback(object : HostsSelectionCallback {
            override fun onHostsSelected(selectedHosts: List<SnippetHostDBModel>) {
                this@CreateSnippet.selectedHosts.clear()
                this@CreateSnippet.selectedHosts.addAll(selectedHosts)
                setExpressionFromString(getHostNames())
                activity?.supportFragmentManager?.popBackStack()
            }
        })
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.add(R.id.content_frame, hostsPickerFragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Switches the icon to remove and makes the next click clear the package.
     */
    private fun showRemovePackageButton() {
        binding.selectPackageImageButton.background = ContextCompat.getDrawable(
            requireContext(),
            AppThemeUtils.resolveThemeAttrResourceId(requireContext(), R.attr.package_remove_icon)
        )
        binding.selectPackageImageButton.setOnClickListener(::onClearPackageClick)
    }

    /**
     * The counterpart of showRemovePackageButton: an add icon and a click that opens the picker.
     */
    private fun showAddPackageButton() {
        binding.selectPackageImageButton.background = ContextCompat.getDrawable(
            requireContext(),
            AppThemeUtils.resolveThemeAttrResourceId(requireContext(), R.attr.package_full_icon)
        )
        binding.selectPackageImageButton.setOnClickListener(::onOpenPackagePicker)
    }

    /**
     * A null id gives null without a lookup.
     */
    private fun findPackage(packageId: Long?): SnippetPackageDBModel? {
        val snippetPackagesAdapter: DbAdapterAbstract<SnippetPackageDBModel?> =
            App.getInstance().getSnippetPackageDBAdapter()
        return packageId?.let {
            snippetPackagesAdapter.getItemByLocalId(
                it
            )
        }
    }

    private fun setClearButtonVisible(isVisible: Boolean) {
        binding.clearDefaultsImageButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns an empty text when the package is not found.
     */
    private fun getPackageLabel(): Editable = findPackage(selectedPackageId)?.let {
        SpannableStringBuilder(it.label)
    } ?: SpannableStringBuilder("")

    private fun clearExpression() {
        binding.hostsEditText.setText(null)
        setClearButtonVisible(false)
    }

    /**
     * Runs only in team mode. Edit mode decides from the stored snippet, and create mode from the
     * selected package.
     */
    private fun refreshPackageUi() {
        if (!AppSettings.getInstance().isTeamMode()) return
        editedSnippet?.let { updatePackageStateFromSnippet(it) } ?: run {
            updatePackageState()
        }
    }

    /**
     * The personal and team states share one layout and differ only in the label text.
     */
    private fun showPersonalPackageState() {
        binding.snippetsPackageLayout.visibility = View.GONE
        binding.personalPackageLayout.visibility = View.VISIBLE
        binding.packageTypeTextView.text =
            getString(R.string.snippet_editor_package_state_personal)
    }

    private fun showTeamPackageState() {
        binding.snippetsPackageLayout.visibility = View.GONE
        binding.personalPackageLayout.visibility = View.VISIBLE
        binding.packageTypeTextView.text =
            getString(R.string.snippet_editor_package_state_team)
    }

    /**
     * Position 0 here is the same position that marks a package-less snippet shared in
     * buildSnippetModel and filters the package picker to team packages.
     */
    private fun showNoPackageSetup() {
        binding.snippetsPackageLayout.visibility = View.VISIBLE
        binding.personalPackageLayout.visibility = View.GONE
        binding.isSharedSegmentedControlRadioGroup.setSelection(0)
        binding.createBySegmentControl.setText(R.string.create_in_snippets)
    }

    /**
     * Position 1 leaves a package-less snippet's shared flag as it was.
     */
    private fun showSharedPackageSetup() {
        binding.snippetsPackageLayout.visibility = View.VISIBLE
        binding.personalPackageLayout.visibility = View.GONE
        binding.isSharedSegmentedControlRadioGroup.setSelection(1)
        binding.createBySegmentControl.setText(R.string.create_in_snippets)
    }

    private fun openOnboarding() {
        OnboardingActivity.start(requireActivity(), 119)
    }

    /**
     * Confirming shares the package before saving. Cancelling leaves the snippet unsaved.
     */
    private fun showShareDialog() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.share_package_title)
            .setMessage(R.string.share_package_moving_message)
            .setPositiveButton(R.string.share_package_button) { _, _ ->
                updatePackageSharing()
                saveSnippet()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Shows the required-field error on the expression when it is empty.
     */
    private fun validateRequiredFields(): Boolean =
        mScriptValidationManager.validate(R.string.required_field) { text -> !TextUtils.isEmpty(text) }

    /**
     * The clear button starts hidden. Any theme type other than 0 gets the green selector
     * background.
     */
    private fun setupClearDefaultsButton() {
        setClearButtonVisible(false)
        if (AppSettings.getInstance().getThemeType() != 0) {
            binding.clearDefaultsImageButton.background =
                ContextCompat.getDrawable(
                    binding.save.context,
                    R.drawable.circle_btn_selector_green
                )
        }
        binding.clearDefaultsImageButton.setOnClickListener(::onClearDefaultsButtonClick)
    }

    /**
     * Only the screen's selection is emptied; the stored links are deleted on the next save.
     */
    private fun onClearDefaultsButtonClick(view: View) {
        selectedHosts.clear()
        clearExpression()
    }

    private fun onPackageFieldClick(view: View) {
        openPackageSelectorScreen()
    }

    private fun onOpenPackagePicker(view: View) {
        openPackageSelectorScreen()
    }

    private fun onEditActivityResult(result: ActivityResult) {
        // 5463 is the result code of a package selection
        if (result.resultCode != 5463)
            return
        result.data?.let { data ->
            val id = data.getLongExtra("extraPackageIdKey", -1L)
            // An id of -1 means nothing was chosen, so the selection stays, but the layout is
            // still refreshed.
            if (id != -1.toLong()) {
                selectedPackageId = id
                binding.packageNameEditText.text = getPackageLabel()
                showRemovePackageButton()
            }
            refreshPackageUi()
        }

    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onSelectPackageClick(view: View) {
        openPackageSelectorScreen()
    }

    /**
     * Choosing hosts needs a logged-in user. Otherwise onboarding opens.
     */
    private fun onHostsClick(view: View) {
        if (AppSettings.getInstance().isLoggedIn()) {
            openHostsPicker()
        } else {
            openOnboarding()
        }
    }

    private fun onSaveClick(view: View) {
        onSaveClicked()
    }

    /**
     * Resets to the no-package state, so the next save leaves packageId unset.
     */
    private fun onClearPackageClick(view: View) {
        selectedPackageId = -1
        binding.packageNameEditText.text = SpannableStringBuilder("")
        showAddPackageButton()
        refreshPackageUi()
    }
}
