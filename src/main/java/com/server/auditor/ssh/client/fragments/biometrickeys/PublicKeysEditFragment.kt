/*
 * Shows an editor for one multi-key item: the username is editable or read-only depending on a
 * setting, and the team's public keys are listed, grouped by user and then by device. When the
 * view is created, publicKeysFetcher is started. Its result arrives in onReceivePublicKeys, which
 * hides the progress indicator, rebuilds the adapter's flat list of ListItem rows, and wires two
 * buttons that go through snippetExporter. One button copies the keys to the clipboard and the
 * other creates or updates a snippet. Saving passes the username field to multiKeyEditInteractor,
 * and both its success and failure callbacks pop the back stack. setMultiKey must be called before
 * the view is created, because onViewCreated and onSaveClicked read the lateinit multiKey.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmenex.terminal.utils.log.ErrorLogger
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.pnikosis.materialishprogress.ProgressWheel
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.fragments.groupeditor.BaseSnippetFragment
import com.server.auditor.ssh.client.interactors.PublicKeysFetcher
import com.server.auditor.ssh.client.interactors.SnippetExporter
import com.server.auditor.ssh.client.interactors.team.MultiKeyEditInteractor
import com.server.auditor.ssh.client.keymanager.SshMultiKeyItem
import com.server.auditor.ssh.client.repositories.MultiKeyRepository
import com.server.auditor.ssh.client.repositories.PublicKeysRepository
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKey
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeyDevice
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeyUser
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.DateUtils2
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The three collaborators receive this fragment in their constructors, so their results come back
 * through the override methods below rather than as return values.
 */
class PublicKeysEditFragment : BaseSnippetFragment(),
    ConnectionCallbacks,
    PublicKeysFetcher.Callback,
    MultiKeyEditInteractor.SaveCallback,
    SnippetExporter.Callback {

    /**
     * Set only through setMultiKey; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var multiKey: SshMultiKeyItem
    /**
     * Created in onViewCreated before the fetch is launched, so renderPublicKeys always finds it
     * initialised when keys arrive.
     */
    private lateinit var publicKeysAdapter: PublicKeysAdapter
    /**
     * Read once in onCreate, then used to show or hide the save action, to choose the username
     * widgets and to pass along with the save request.
     */
    private var canEdit = false
    /**
     * Built when the fragment is constructed; it reports through onReceivePublicKeys or onError.
     */
    private val publicKeysFetcher = PublicKeysFetcher(
        PublicKeysRepository(
            ServiceLocator.instance.getApiClient(),
            ServiceLocator.instance.primaryScope
        ),
        this
    )
    /**
     * Given Dispatchers.IO for its work; it reports through onSaveSucceeded or onSaveFailed.
     */
    private val multiKeyEditInteractor = MultiKeyEditInteractor(
        MultiKeyRepository(
            App.getInstance().getMultiKeyDBAdapter(),
            App.getInstance().multiKeyApiAdapter
        ),
        AnalyticsTracker.getInstance(),
        App.getInstance().syncServiceHelper,
        Dispatchers.IO,
        this
    )
    /**
     * Reports through onAuthorizedKeysBufferReady, onExportingSnippetCreated and
     * onExportingSnippetUpdated.
     */
    private val snippetExporter = SnippetExporter(
        App.getInstance().snippetDBRepository, AnalyticsTracker.getInstance(), this
    )

    override fun getTitleResId(): Int = R.string.multikey_edit_screen_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateOptionsMenu and onViewCreated, because both branch on canEdit.
        canEdit = AppSettings.getInstance().isMultiKeyEditingEnabled()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Expects the base class call to have added an item with the id save; here that item is
        // only hidden or shown.
        menu.findItem(R.id.save).isVisible = canEdit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base call is not used; this layout is wrapped by
        // wrapInBackground and returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val contentView = inflater.inflate(R.layout.multikey_editor, container, false)
        return wrapInBackground(contentView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region Username

        val username = multiKey.username
        // Exactly one of the two username groups is visible: the editor group with a text field,
        // or the viewer group with plain text.
        if (canEdit) {
            requireView().findViewById<Group>(ViewIds.username_editor_fields).visibility = View.VISIBLE
            requireView().findViewById<Group>(ViewIds.username_viewer_fields).visibility = View.GONE
            requireView().findViewById<TextInputEditText>(ViewIds.username_input_field)
                .setText(username)
        } else {
            requireView().findViewById<Group>(ViewIds.username_editor_fields).visibility = View.GONE
            requireView().findViewById<Group>(ViewIds.username_viewer_fields).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.username_viewer_value)
                .setText(username)
        }

        //endregion

        //region Public keys

        publicKeysAdapter = PublicKeysAdapter()
        // The adapter is attached before the fetch starts, so rows added later by renderPublicKeys
        // appear once notifyDataSetChanged runs.
        requireView().findViewById<RecyclerView>(ViewIds.keys_recycler).adapter = publicKeysAdapter
        requireView().findViewById<RecyclerView>(ViewIds.keys_recycler).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.keys_recycler).itemAnimator =
            DefaultItemAnimator()

        // The indicator is shown before the fetch; it is hidden again only by onReceivePublicKeys
        // or onError.
        lifecycleScope.launch {
            requireView().findViewById<ProgressWheel>(ViewIds.fetching_keys_indicator)
                .visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.fetching_keys_indicator_label)
                .visibility = View.VISIBLE
            publicKeysFetcher.fetchPublicKeys()
        }

        //endregion
    }

    /**
     * Must be called before the fragment's view is created, since onViewCreated reads multiKey
     * right away.
     */
    fun setMultiKey(multiKey: SshMultiKeyItem) {
        this.multiKey = multiKey
    }

    /**
     * MultiKeyEditInteractor callbacks region
     */

    override fun onSaveSucceeded() {
        // launchWhenStarted holds the pop back until the fragment is at least started, so a
        // callback that arrives while it is stopped waits. A failed save leaves the screen in the
        // same way as a successful one.
        lifecycleScope.launchWhenStarted {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onSaveFailed() {
        lifecycleScope.launchWhenStarted {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * SnippetExporter callbacks region
     */

    override fun onAuthorizedKeysBufferReady(bufferToCopy: CharSequence) {
        lifecycleScope.launchWhenStarted {
            // If the service lookup yields null, nothing is copied but the snackbar is still
            // shown.
            val clipBoardManager =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipData = ClipData.newPlainText("", bufferToCopy)
            clipBoardManager?.setPrimaryClip(clipData)
            showCopiedSnackbar()
        }
    }

    override fun onExportingSnippetCreated() {
        lifecycleScope.launchWhenStarted {
            val text = getString(R.string.multikey_edit_public_keys_exporting_snippet_created)
            showSnackbar(text)

            // After the snippet is created, the button reads as an update, which matches what the
            // next tap will do.
            requireView().findViewById<MaterialButton>(ViewIds.create_exporting_snippet)
                .setText(R.string.multikey_edit_public_keys_update_exporting_snippet)
        }
    }

    override fun onExportingSnippetUpdated() {
        lifecycleScope.launchWhenStarted {
            val text = getString(R.string.multikey_edit_public_keys_exporting_snippet_updated)
            showSnackbar(text)
        }
    }

    /**
     * PublicKeysFetcher callback region
     */

    override fun onReceivePublicKeys(result: TeamPublicKeysByDevices) {
        // Work waits until the fragment is started, so the view lookups inside run on a started
        // fragment.
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<ProgressWheel>(ViewIds.fetching_keys_indicator)
                .visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.fetching_keys_indicator_label)
                .visibility = View.GONE

            renderPublicKeys(result)

            // Check whether snippet already exists to rename corresponding button
            val existingExportingSnippet = withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher. It uses the same label string as
                // createExportingSnippet, so the button text reflects whether an export would
                // create or update the snippet.
                App.getInstance().getSnippetDBAdapter()
                    .getDBItemByLabel(
                        getString(R.string.multikey_edit_public_keys_exporting_snippet_name)
                    )
            }

            if (existingExportingSnippet != null) {
                requireView().findViewById<MaterialButton>(ViewIds.create_exporting_snippet)
                    .setText(R.string.multikey_edit_public_keys_update_exporting_snippet)
            }
            // Both listeners capture this result, so copying and exporting use the keys from the
            // latest fetch only.
            requireView().findViewById<MaterialButton>(ViewIds.create_exporting_snippet)
                .setOnClickListener { createExportingSnippet(result) }

            requireView().findViewById<MaterialButton>(ViewIds.copy_exporting_public_keys)
                .setOnClickListener { copyAuthorizedKeys(result) }
            // Both buttons stay hidden until keys arrive, and onError hides them again.
            requireView().findViewById<MaterialButton>(ViewIds.copy_exporting_public_keys)
                .visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(ViewIds.create_exporting_snippet)
                .visibility = View.VISIBLE
        }
    }

    override fun onError() {
        // Logged at once, outside the coroutine, so the error is recorded even if the UI update
        // below never runs.
        ErrorLogger.instance.logError("Request public keys finished with the error.")
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<ProgressWheel>(ViewIds.fetching_keys_indicator)
                .visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.fetching_keys_indicator_label)
                .visibility = View.GONE
            // Only the error message is left visible; both export buttons are hidden, since there
            // is no data for them to act on.
            requireView().findViewById<AppCompatTextView>(ViewIds.error_fetching_keys_message)
                .visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(ViewIds.copy_exporting_public_keys)
                .visibility = View.GONE
            requireView().findViewById<MaterialButton>(ViewIds.create_exporting_snippet)
                .visibility = View.GONE
        }
    }

    /**
     * Scripts and snippets interaction methods
     */

    private fun copyAuthorizedKeys(publicKeysByDevices: TeamPublicKeysByDevices) {
        lifecycleScope.launchWhenStarted {
            // The copied text is not returned here; it arrives in onAuthorizedKeysBufferReady.
            snippetExporter.copyKeys(publicKeysByDevices)
        }
    }

    private fun createExportingSnippet(publicKeysByDevices: TeamPublicKeysByDevices) {
        lifecycleScope.launchWhenStarted {
            val script = getString(R.string.multikey_script_export_key)
            val label = getString(R.string.multikey_edit_public_keys_exporting_snippet_name)
            // Whether this created or updated the snippet is reported through separate callbacks,
            // which show different snackbars.
            snippetExporter.exportToSnippet(script, label, publicKeysByDevices)
        }
    }

    /**
     * Save callback region
     */

    override fun onSaveClicked() {
        lifecycleScope.launchWhenStarted {
            // A null Editable becomes an empty string. When canEdit is false, the editor field was
            // never filled in onViewCreated, so the hidden field's text is sent, together with
            // canEdit.
            val username =
                requireView().findViewById<TextInputEditText>(ViewIds.username_input_field).text?.toString()
                    ?: ""
            multiKeyEditInteractor.saveMultiKeyChanges(multiKey.id, username, canEdit)
        }
    }

    /**
     * Save is never disabled here, so there is nothing for text watchers to toggle, and
     * addTextWatchers is empty.
     */
    override fun isSaveDisabled(): Boolean = false

    override fun addTextWatchers() {}

    /**
     * Snackbar showing methods
     */

    private fun showCopiedSnackbar() {
        // Anchored to scroll_content and styled like showSnackbar, but with fixed resource text
        // and a short duration.
        val snackbar = Snackbar.make(
            requireView().findViewById(ViewIds.scroll_content),
            R.string.multikey_edit_public_keys_copied_to_buffer,
            Snackbar.LENGTH_SHORT
        )
        snackbar.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.palette_white
            )
        )
        snackbar.setBackgroundTint(
            ContextCompat.getColor(
                requireContext(),
                R.color.palette_dark_grey_5
            )
        )
        snackbar.show()
    }

    private fun showSnackbar(text: String) {
        // Long duration, for the created and updated snippet messages.
        val snackbar =
            Snackbar.make(requireView().findViewById(ViewIds.scroll_content), text, Snackbar.LENGTH_LONG)
        snackbar.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.palette_white
            )
        )
        snackbar.setBackgroundTint(
            ContextCompat.getColor(
                requireContext(),
                R.color.palette_dark_grey_5
            )
        )
        snackbar.show()
    }

    /**
     * Public keys rendering methods
     */

    private fun renderPublicKeys(publicKeysByDevices: TeamPublicKeysByDevices) {
        val users = publicKeysByDevices.users
        val devices = publicKeysByDevices.devices
        val publicKeys = publicKeysByDevices.publicKey

        // The list is rebuilt from scratch on each call: one HeaderItem, the blocks for each user,
        // then one FooterItem. notifyDataSetChanged is used because every position may change.
        publicKeysAdapter.items.clear()
        publicKeysAdapter.items.add(ListItem.HeaderItem)
        buildPublicKeyList(users, devices, publicKeys)
        publicKeysAdapter.items.add(ListItem.FooterItem)
        publicKeysAdapter.notifyDataSetChanged()
        // The recycler becomes visible only after the first set of rows is in place.
        requireView().findViewById<RecyclerView>(ViewIds.keys_recycler).visibility = View.VISIBLE
    }

    private fun buildPublicKeyList(
        users: List<TeamPublicKeyUser>,
        devices: List<TeamPublicKeyDevice>,
        publicKeys: List<TeamPublicKey>
    ) {
        // Falls back to an empty string when no API key is stored; it is compared with each user's
        // email to choose the "me" label.
        val ownUsername = AppSettings.getInstance().apiKey?.username ?: ""

        // Each user adds a UserHeader, two UserDividerItems if the user has devices, the device
        // rows with a UserDividerItem between each pair, a UserFooterItem, and a DividerItem if
        // another user follows. For example, a user with two devices followed by one with none
        // gives: UserHeader, UserDivider, UserDivider, UserDevice, UserDivider, UserDevice,
        // UserFooter, Divider, UserHeader, UserFooter.
        for ((userIndex, user) in users.withIndex()) {
            // Get devices related to the user
            val filteredDevices = ArrayList<TeamPublicKeyDevice>().apply {
                devices.forEach {
                    if (it.userId == user.id) add(it)
                }
            }

            // Get public keys related to the collection of devices
            val filteredKeys = ArrayList<TeamPublicKey>().apply {
                publicKeys.forEach {
                    // A key belongs to this user when its deviceId matches one of the user's
                    // devices. The id list is rebuilt for every key, so the cost grows with keys
                    // times devices.
                    if (it.deviceId in filteredDevices.map(TeamPublicKeyDevice::id)) add(it)
                }
            }

            // Add user item
            val activeKeys = filteredKeys.filter { it.publicKey != null }.count()
            publicKeysAdapter.items.add(
                ListItem.UserHeader(
                    name = if (user.email == ownUsername) getString(
                        R.string.multikey_edit_public_keys_username_me,
                        user.email
                    ) else user.email,
                    deviceCount = filteredDevices.size,
                    status = activeKeys
                )
            )

            if (filteredDevices.isNotEmpty()) {
                publicKeysAdapter.items.add(ListItem.UserDividerItem)
                publicKeysAdapter.items.add(ListItem.UserDividerItem)
            }

            for ((deviceIndex, device) in filteredDevices.withIndex()) {
                // Only the first key for each device is used; any further keys with the same
                // deviceId do not produce rows.
                val key = filteredKeys.firstOrNull { it.deviceId == device.id }

                val date = key?.generatedAt
                // A missing key or a null publicKey gives the pending text. Otherwise generatedAt
                // is formatted, and an absent or unparseable date gives an empty string.
                val text = when {
                    key?.publicKey == null -> {
                        getString(R.string.multikey_edit_public_keys_pending_status)
                    }
                    date != null -> {
                        DateUtils2.parseDate(date)
                            ?.let {
                                // DATE_FORMAT is a single shared SimpleDateFormat, and its time
                                // zone is set to UTC before each use. The pattern gives an English
                                // month abbreviation, a two-digit day and the full year.
                                DATE_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
                                DATE_FORMAT.format(it)
                            }
                            ?: ""
                    }
                    else -> {
                        ""
                    }
                }

                // -1 marks pending and 0 marks active; bindDeviceItem checks only for -1.
                val status = if (key?.publicKey == null) -1 else 0
                // Add user key item
                publicKeysAdapter.items.add(
                    ListItem.UserDevice(
                        name = device.name,
                        date = text,
                        status = status
                    )
                )

                // Divider
                if (deviceIndex < filteredDevices.lastIndex)
                    // No divider is added after the last device, so the UserFooterItem follows it
                    // directly.
                    publicKeysAdapter.items.add(ListItem.UserDividerItem)
            }

            publicKeysAdapter.items.add(ListItem.UserFooterItem)

            // No divider is added after the last user, so FooterItem follows the final
            // UserFooterItem directly.
            if (userIndex < users.lastIndex) publicKeysAdapter.items.add(ListItem.DividerItem)
        }
    }

    /**
     * Recycler view classes and their implementations
     */

    private sealed class ListItem(val type: Int) {
        /**
         * Each type number matches a branch in onCreateViewHolder, which picks the layout from
         * getItemViewType.
         */
        object HeaderItem : ListItem(0)
        object DividerItem : ListItem(1)
        data class UserHeader(val name: String, val deviceCount: Int, val status: Int) :
            ListItem(2)

        data class UserDevice(val name: String, val date: String, val status: Int) :
            ListItem(3)

        object UserDividerItem : ListItem(4)
        object UserFooterItem : ListItem(5)
        object FooterItem : ListItem(6)

        /**
         * Taken when each instance is created. An object row such as UserDividerItem is created
         * once, so every occurrence shares one value, and data rows built in the same millisecond
         * can also share a value.
         */
        val timestamp = System.currentTimeMillis()
    }

    private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class PublicKeysAdapter : RecyclerView.Adapter<ViewHolder>() {

        val items: ArrayList<ListItem> = arrayListOf()

        init {
            // Stable ids are off, so getItemId is not relied on to track rows across updates.
            setHasStableIds(false)
        }

        override fun getItemId(position: Int): Long {
            // Ids come from the timestamp taken when each ListItem instance is created. They are
            // not used as stable ids, since singleton items can appear several times in the list.
            return items[position].timestamp
        }

        override fun getItemCount() = items.size
        override fun getItemViewType(position: Int) = items[position].type
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            // Any unknown type falls back to the divider layout.
            val view = when (viewType) {
                0 -> inflater.inflate(R.layout.public_key_list_header, parent, false)
                1 -> inflater.inflate(R.layout.public_key_list_divider, parent, false)
                2 -> inflater.inflate(R.layout.public_key_list_user_header, parent, false)
                3 -> inflater.inflate(R.layout.public_key_list_user_device, parent, false)
                4 -> inflater.inflate(R.layout.public_key_list_user_divider, parent, false)
                5 -> inflater.inflate(R.layout.public_key_list_user_footer, parent, false)
                6 -> inflater.inflate(R.layout.public_key_list_footer, parent, false)
                else -> inflater.inflate(R.layout.public_key_list_divider, parent, false)
            }
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Only user headers and device rows carry data; the other rows are static layouts that
            // need no binding.
            when (val item = items[position]) {
                is ListItem.UserHeader -> bindUserHeaderItem(holder, item)
                is ListItem.UserDevice -> bindDeviceItem(holder, item)
                else -> {}
            }
        }

        // Device item
        private fun bindDeviceItem(holder: ViewHolder, item: ListItem.UserDevice) {
            val context = holder.itemView.context
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.device_name).text = item.name
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.status_text).text = item.date
            // Both text colors are set in each branch, so a recycled holder never keeps the color
            // from its previous row.
            if (item.status == -1) {
                // Pending status
                val pendingColor = AppThemeUtils.resolveThemeAttrData(
                    context,
                    R.attr.public_keys_list_user_device_pending_color
                )
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.device_name)
                    .setTextColor(pendingColor)
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.status_text)
                    .setTextColor(pendingColor)
            } else {
                // Active status
                val activeColor = AppThemeUtils.resolveThemeAttrData(
                    context,
                    R.attr.public_keys_list_user_device_active_color
                )
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.device_name)
                    .setTextColor(activeColor)
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.status_text)
                    .setTextColor(activeColor)
            }
        }

        // User + devices header
        private fun bindUserHeaderItem(holder: ViewHolder, item: ListItem.UserHeader) {
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.username).text = item.name
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.device_count).text =
                item.deviceCount.toString()
            holder.itemView.findViewById<ProgressWheel>(ViewIds.status_wheel).apply {
                setLinearProgress(true)
                // Progress is active keys divided by device count, for example 2 of 4 gives 0.5.
                // Zero devices gives 0 without dividing.
                val progress = if (item.deviceCount > 0) item.status.toFloat().computeProgress(
                    item.deviceCount.toFloat()
                ) else 0f
                setInstantProgress(progress)
                // When every device has an active key, for example 3 of 3, the wheel is hidden and
                // the success icon is shown. A user with no devices keeps the wheel at 0.
                if (item.deviceCount != 0 && item.deviceCount == item.status) {
                    visibility = View.GONE
                    holder.itemView.findViewById<AppCompatImageView>(ViewIds.status_success)
                        .visibility = View.VISIBLE
                } else {
                    visibility = View.VISIBLE
                    holder.itemView.findViewById<AppCompatImageView>(ViewIds.status_success)
                        .visibility = View.GONE
                }
            }
        }

        /**
         * The receiver is the active-key count and the argument is the device count.
         */
        private fun Float.computeProgress(current: Float) = this / current
    }

    companion object {
        /**
         * Shared by every instance of this fragment; buildPublicKeyList sets its time zone before
         * each format call.
         */
        private val DATE_FORMAT = SimpleDateFormat("MMM dd, yyy", Locale.ENGLISH)
    }

}
