/*
 * Shows one connection-history entry and lets the user reconnect to it, add it as a host, or
 * delete it. The arguments bundle carries the UsedHost and a ResultReceiver. onCreateView reads
 * the host, and onViewCreated fills the fixed rows directly and binds HistoryItemViewModel
 * LiveData to companion show helpers that toggle rows. A reconnect tap spins the menu icon,
 * disables add and delete, and starts a terminal session whose callback stores the new connection
 * id. EventBus events, received only between onStart and onStop, then stop the spin once the
 * session leaves connecting, refresh the view model, and close the screen when
 * SessionConnectedEvent matches the tracked id.
 */
package com.server.auditor.ssh.client.fragments.history

import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.credentials.events.SessionConnectedEvent
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent
import com.server.auditor.ssh.client.fragments.base.BaseConnectionFragment
import com.server.auditor.ssh.client.models.UsedHost
import com.server.auditor.ssh.client.models.connections.ConnectionType
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.EditableUtils
import com.server.auditor.ssh.client.utils.EventBusProvider
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout

import org.greenrobot.eventbus.Subscribe

class HistoryDetailsFragment : BaseConnectionFragment(), ConnectionCallbacks {

    /**
     * Assigned in onCreate only when an activity is attached; every later use, including the
     * static updateActiveConnection, assumes that assignment happened.
     */
    private lateinit var historyItemViewModel: HistoryItemViewModel
    /**
     * Set in onCreateView only if the arguments hold a UsedHost under "connection_bundle";
     * onViewCreated reads it unconditionally, so the fragment must be built through newInstance.
     */
    private lateinit var currentUsedHost: UsedHost
    /**
     * Rotation loaded in onCreate with infinite repeats, so it spins until clearAnimation runs in
     * stopReconnecting or onStop.
     */
    private lateinit var reconnectRotation: Animation
    /**
     * Id of the session the event handlers look up. It starts at 0, which onSessionConnected never
     * matches, then takes the history entry's id and later the id returned by the reconnect
     * callback. It is stored as Long but narrowed with toInt for SessionManager lookups.
     */
    private var connectionId: Long = 0
    /**
     * Custom action view of the reconnect menu item; stays null until onCreateOptionsMenu runs,
     * hence the safe calls everywhere.
     */
    private var reconnectView: ImageView? = null
    /**
     * Kept so both items can be disabled while a reconnect is pending and re-enabled by
     * stopReconnecting.
     */
    private var addToHostItem: MenuItem? = null
    private var deleteItem: MenuItem? = null

    override fun getTitleResId(): Int {
        return R.string.connect_to
    }

    /**
     * Sends the add-host analytics event and then signals the caller's ResultReceiver with code 0
     * and no data. If no receiver is stored, only the analytics event goes out. It returns true so
     * the menu selection counts as handled.
     */
    private fun finishWithResult(): Boolean {
        AnalyticsTracker.getInstance().sendAddHostEvent(AnalyticsEvents.AnalyticsScreen.HISTORY)
        val resultReceiver = requireArguments().getParcelable<ResultReceiver>("result_receiver_bundle")
        resultReceiver?.send(0, null)
        return true
    }

    /**
     * Does nothing without an attached activity. Otherwise the callback hands the new connection
     * id to updateActiveConnection, which refreshes the view model and retargets connectionId so
     * later events match the new session rather than the history entry.
     */
    private fun startSession() {
        activity?.let {
            TerminalConnectionManager.startTerminalSession(
                it,
                currentUsedHost
            ) { activeConnectionId -> updateActiveConnection(this, activeConnectionId) }
        }
    }

    /**
     * Confirmation and deletion are left to HistoryItemUtils.showDeleteDialog; returning true
     * marks the menu item handled.
     */
    private fun deleteHost(): Boolean {
        HistoryItemUtils.showDeleteDialog(this, currentUsedHost)
        return true
    }

    /**
     * Builds the protocol row label. SSH gives the mosh string when mosh is enabled and ssh's
     * toString otherwise. Telnet and local give their type's toString. Any other type gives null,
     * which hides the protocol row in onViewCreated.
     */
    private fun getProtocolName(usedHost: UsedHost): String? {
        var protocolName: String? = null
        when (usedHost.type) {
            ConnectionType.ssh -> {
                protocolName = if (usedHost.safeSshProperties.isUseMosh) {
                    getString(R.string.mosh)
                } else {
                    ConnectionType.ssh.toString()
                }
            }
            ConnectionType.telnet, ConnectionType.local -> {
                protocolName = usedHost.type.toString()
            }
            else -> {}
        }
        return protocolName
    }

    /**
     * Replaces the reconnect item with an ImageView action view so the icon can be rotated. Clicks
     * are taken by the view's listener, so onOptionsItemSelected has no reconnect case. The cast
     * assumes the reconnect_image_view layout's root is an ImageView.
     */
    private fun setupMenu(menu: Menu) {
        val reconnectItem = menu.findItem(R.id.reconnect)
        addToHostItem = menu.findItem(R.id.add_to_host)
        deleteItem = menu.findItem(R.id.delete)

        reconnectItem.setActionView(R.layout.reconnect_image_view)

        reconnectView = reconnectItem.actionView as ImageView
        reconnectView?.run {
            setImageDrawable(reconnectItem.icon)
            setOnClickListener { v -> startReconnecting(v) }
        }

        // Runs after the action view is set up, so the tint pass sees the final menu state.
        AppThemeUtils.tintMenuIcons(menu)
    }

    /**
     * Locks the UI before starting the session. Removing the click listener keeps repeated taps
     * from starting a second session while one is pending, and add and delete stay disabled until
     * stopReconnecting restores them.
     */
    private fun startReconnecting(v: View) {
        v.startAnimation(reconnectRotation)
        reconnectView?.run {
            setOnClickListener(null)
        }
        addToHostItem?.run {
            isEnabled = false
        }
        deleteItem?.run {
            isEnabled = false
        }
        startSession()
    }

    /**
     * Undoes every step of startReconnecting; it is called from the event handlers once the active
     * session's status is no longer connecting.
     */
    private fun stopReconnecting() {
        reconnectView?.clearAnimation()
        reconnectView?.setOnClickListener { v -> startReconnecting(v) }
        addToHostItem?.isEnabled = true
        deleteItem?.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // Scoped to this fragment, so the view model lives as long as the fragment rather than
            // the activity.
            historyItemViewModel = ViewModelProvider(this).get(
                HistoryItemViewModel::class.java
            )
            reconnectRotation = AnimationUtils.loadAnimation(it, R.anim.rotate_reconnect).apply {
                repeatCount = Animation.INFINITE
            }
        }
        // Without this call onCreateOptionsMenu is never invoked and the reconnect view is never
        // created.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.connection_editor_menu, menu)
        setupMenu(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's return value is discarded; this fragment's own layout is inflated and
        // passed to wrapContentView instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // connectionId first takes the history entry's id; a successful reconnect replaces it with
        // the live session's id.
        arguments?.getParcelable<UsedHost>("connection_bundle")?.let {
            currentUsedHost = it
            connectionId = it.id
        }

        val rootView = inflater.inflate(
            R.layout.history_details_fragment,
            container,
            false
        )

        // Hide the bottom bar while this screen is shown
        EventBusProvider.getBus().post(BottomBarVisibilityEvent(false))
        return wrapContentView(rootView)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Restore visibility of the bottom bar
        EventBusProvider.getBus().post(BottomBarVisibilityEvent(true))
    }

    /**
     * Reacts to every HistoryChangedEvent without checking which entry changed, and looks up the
     * active connection for the tracked id. If none exists, nothing happens. Otherwise the spinner
     * stops unless the session is still connecting, and the view model is refreshed from the live
     * session.
     */
    @Subscribe
    fun onHistoryUpdated(event: HistoryChangedEvent) {
        SessionManager.getInstance().getActiveConnection(connectionId.toInt()).also { activeSession ->
            if (activeSession != null) {
                if (activeSession.connectionStatus != ConnectionStatus.connecting) {
                    stopReconnecting()
                }

                val app = TermiusApplication.getTermiusAppContext()
                historyItemViewModel.update(app, activeSession)
            }
        }
    }

    /**
     * Only add and delete arrive here; the reconnect item's clicks go to its action view's
     * listener.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add_to_host -> finishWithResult()
            R.id.delete -> deleteHost()
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Handles only events whose id equals the tracked positive connectionId. For example, after
     * the reconnect callback stores 7, an event for 7 refreshes the details and closes the screen,
     * while an event for 3 is ignored. The screen is popped even when no active session is found.
     */
    @Subscribe
    fun onSessionConnected(event: SessionConnectedEvent) {
        if (connectionId > 0 && connectionId == event.connectionId) {
            SessionManager.getInstance().getActiveConnection(connectionId.toInt()).also { activeSession ->
                if (activeSession != null) {
                    if (activeSession.connectionStatus != ConnectionStatus.connecting) {
                        stopReconnecting()
                    }

                    val app = TermiusApplication.getTermiusAppContext()
                    historyItemViewModel.update(app, activeSession)
                }
            }

            // Pops immediately, so the fragment is removed within this event callback and the
            // previous screen shows.
            requireActivity().supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Registration is paired with unregister in onStop, so session events arrive only while the
     * fragment is started; events posted while stopped are not seen here.
     */
    override fun onStart() {
        super.onStart()

        EventBusProvider.getBus().register(this)
    }

    /**
     * Unregisters first so no handler runs against a stopping fragment. The reconnect icon is then
     * reset to idle: listener restored and spin cleared.
     */
    override fun onStop() {
        EventBusProvider.getBus().unregister(this)
        reconnectView?.let {
            with(it) {
                setOnClickListener { v -> startReconnecting(v) }
                clearAnimation()
            }
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = TermiusApplication.getTermiusAppContext()
        // Seeds the view model from the stored history entry; live-session updates later use the
        // same update method with an active connection.
        historyItemViewModel.update(app, currentUsedHost)

        // Re-joins the parsed variables as one name=value per line. For example, pairs (A,1) and
        // (B,2) give "A=1\nB=2". If parsing yields nothing, the LiveData is left unchanged. A null
        // or empty source sets null, which hides the row.
        if (!currentUsedHost.safeSshProperties.environmentVariables.isNullOrEmpty()) {
            val builder = StringBuilder()
            EnvironmentVariablesEditorLayout.parseVariables(currentUsedHost.safeSshProperties.environmentVariables)
                .forEach {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(it.first)
                    builder.append("=")
                    builder.append(it.second)
                }
            if (builder.isNotEmpty()) {
                historyItemViewModel.environmentVariable.setValue(builder.toString())
            }
        } else {
            historyItemViewModel.environmentVariable.setValue(null)
        }

        // At most one of these is set, chosen by connection type; any other type leaves both null,
        // which hides the local-path row and every remote row below.
        var remoteProperties: ConnectionRemoteProperties? = null
        var localProperties: LocalProperties? = null
        when (currentUsedHost.type) {
            ConnectionType.ssh -> remoteProperties = currentUsedHost.sshProperties
            ConnectionType.telnet -> remoteProperties = currentUsedHost.telnetProperties
            ConnectionType.local -> localProperties = currentUsedHost.localProperties
            else -> {
            }
        }

        if (localProperties == null) {
            requireView().findViewById<LinearLayout>(ViewIds.local_properties_path_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.local_properties_path_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.local_properties_path_value).text = localProperties.localShellPath
        }

        // Depends only on the mosh flag in safeSshProperties, whatever the connection type.
        if (currentUsedHost.safeSshProperties.isUseMosh) {
            requireView().findViewById<LinearLayout>(ViewIds.mosh_command_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.mosh_command_value).text = currentUsedHost.safeSshProperties.useMoshCustomCommand
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.mosh_command_layout).visibility = View.GONE
        }

        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView; the show
        // helpers call requireView, which throws once the view is gone.
        historyItemViewModel.environmentVariable.observe(
            viewLifecycleOwner
        ) { showEnvironmentVariables(this, it) }

        historyItemViewModel.alias.observe(
            viewLifecycleOwner
        ) { showAlias(this, it) }

        historyItemViewModel.errorMessage.observe(
            viewLifecycleOwner
        ) { showErrorMessage(this, it) }

        historyItemViewModel.status.observe(
            viewLifecycleOwner
        ) { showStatus(this, it) }

        historyItemViewModel.connectionTime.observe(
            viewLifecycleOwner
        ) { showConnectionTime(this, it) }

        historyItemViewModel.relativeDate.observe(
            viewLifecycleOwner
        ) { showRelativeDate(this, it) }

        // The host address row appears only for non-local connections with a non-empty host.
        if (currentUsedHost.type != ConnectionType.local) {
            if (!TextUtils.isEmpty(currentUsedHost.host)) {
                requireView().findViewById<LinearLayout>(ViewIds.host_address_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.host_address_value).text = currentUsedHost.host
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.host_address_layout).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.host_address_layout).visibility = View.GONE
        }

        // A null or empty label from getProtocolName hides the protocol row.
        getProtocolName(currentUsedHost).also { protocolName ->
            if (protocolName.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(ViewIds.protocol_name_layout).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.protocol_name_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.protocol_name_value).text = protocolName
            }
        }

        // Port always shows for remote types via portOrDefaultValue, while username, password and
        // proxy each hide when null or empty.
        if (remoteProperties != null) {
            requireView().findViewById<LinearLayout>(ViewIds.port_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.port_value).text = remoteProperties.portOrDefaultValue.toString()
            if (remoteProperties.user.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(ViewIds.username_layout).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.username_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.username_value).text = remoteProperties.user.toString()
            }

            if (remoteProperties.password.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(ViewIds.password_layout).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.password_layout).visibility = View.VISIBLE
                // The stored password passes through EditableUtils.mutatePassword before it
                // reaches the TextView.
                requireView().findViewById<TextView>(ViewIds.password_mutated_value).text =
                    EditableUtils.mutatePassword(remoteProperties.password)
            }

            if (remoteProperties.proxy != null) {
                requireView().findViewById<LinearLayout>(ViewIds.proxy_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.proxy_value).text = remoteProperties.proxy.toString()
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.proxy_layout).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.port_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.username_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.password_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.proxy_layout).visibility = View.GONE
        }
    }

    /**
     * The JvmStatic and JvmName annotations expose the helpers to Java under names ending in
     * Static.
     */
    companion object HistoryDetailsFragmentFactory {

        /**
         * Only this path attaches the arguments that onCreateView and finishWithResult read.
         */
        fun newInstance(usedHost: UsedHost, resultReceiver: ResultReceiver): Fragment {
            return HistoryDetailsFragment().attachArguments(usedHost, resultReceiver)
        }

        @JvmStatic
        fun startReconnectingStatic(fragment: HistoryDetailsFragment, v: View) = fragment.startReconnecting(v)

        /**
         * The keys must match the ones read in onCreateView ("connection_bundle") and
         * finishWithResult ("result_receiver_bundle"); any existing arguments are replaced.
         */
        private fun Fragment.attachArguments(usedHost: UsedHost, resultReceiver: ResultReceiver): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("connection_bundle", usedHost)
            bundle.putParcelable("result_receiver_bundle", resultReceiver)
            arguments = bundle
            return this
        }

        /**
         * Called from the session-start callback. It pushes whatever SessionManager returns for
         * the new id into the view model, then stores the id so both event handlers look up and
         * compare against this session. It requires onCreate to have set historyItemViewModel.
         */
        @JvmStatic @JvmName("updateActiveConnectionStatic")
        fun updateActiveConnection(fragment: HistoryDetailsFragment, connectionId: Int) {
            val app = TermiusApplication.getTermiusAppContext()
            fragment.historyItemViewModel.update(app, SessionManager.getInstance().getActiveConnection(connectionId))
            fragment.connectionId = connectionId.toLong()
        }

        /**
         * Like the other optional rows, a null or empty value hides the whole layout; otherwise
         * the row is shown with the text.
         */
        @JvmStatic @JvmName("showEnvironmentVariablesStatic")
        fun showEnvironmentVariables(fragment: HistoryDetailsFragment, variables: String?) {
            if (variables.isNullOrEmpty()) {
                fragment.requireView().findViewById<LinearLayout>(
                    ViewIds.environment_variables_layout
                ).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<LinearLayout>(
                    ViewIds.environment_variables_layout
                ).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(
                    ViewIds.environment_variables_value
                ).text = variables
            }
        }

        /**
         * Unlike the optional rows, alias and status are always written, even when null, and their
         * rows are never hidden.
         */
        @JvmStatic @JvmName("showAliasStatic")
        fun showAlias(fragment: HistoryDetailsFragment, alias: CharSequence?) {
            fragment.requireView().findViewById<TextView>(ViewIds.alias_value).text = alias
        }

        @JvmStatic @JvmName("showErrorMessageStatic")
        fun showErrorMessage(fragment: HistoryDetailsFragment, errorMessage: String?) {
            if (errorMessage.isNullOrEmpty()) {
                fragment.requireView().findViewById<LinearLayout>(ViewIds.error_message_layout).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<LinearLayout>(ViewIds.error_message_layout).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(ViewIds.error_message_value).text = errorMessage
            }
        }

        @JvmStatic @JvmName("showStatusStatic")
        fun showStatus(fragment: HistoryDetailsFragment, status: String?) {
            fragment.requireView().findViewById<TextView>(ViewIds.status_value).text = status
        }

        @JvmStatic @JvmName("showConnectionTimeStatic")
        fun showConnectionTime(fragment: HistoryDetailsFragment, connectionTime: String?) {
            if (connectionTime.isNullOrEmpty()) {
                fragment.requireView().findViewById<LinearLayout>(
                    ViewIds.connection_time_layout
                ).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<LinearLayout>(
                    ViewIds.connection_time_layout
                ).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(
                    ViewIds.connection_time_value
                ).text = connectionTime
            }
        }

        @JvmStatic @JvmName("showRelativeDateStatic")
        fun showRelativeDate(fragment: HistoryDetailsFragment, relativeDate: String?) {
            if (relativeDate.isNullOrEmpty()) {
                fragment.requireView().findViewById<LinearLayout>(
                    ViewIds.relative_date_layout
                ).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<LinearLayout>(
                    ViewIds.relative_date_layout
                ).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(
                    ViewIds.relative_date_value
                ).text = relativeDate
            }
        }
    }
}
