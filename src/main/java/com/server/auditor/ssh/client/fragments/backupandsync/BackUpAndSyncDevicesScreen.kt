/*
 * Lists the devices signed in to the account, with a fetching or failure row until a list arrives,
 * and lets the user log another device out after a confirm dialog. BackUpAndSyncDevicesViewModel
 * fetches on creation and exposes three LiveData values. The fragment observes them and pushes the
 * results into DevicesAdapter, through the companion bridges for the list and the logged out
 * device. The adapter is a fragment field, so it outlives each view.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.binding.ActiveDevicesFetchingStateItemHolderBinding
import com.server.auditor.ssh.client.models.SyncDevice
import com.server.auditor.ssh.client.repositories.logout.logoutSpecificDeviceCoroutine
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import kotlinx.coroutines.launch

/** The account's active devices: this device first marked, another one logged out from its row; the button leads to the desktop apps. */
class BackUpAndSyncDevicesScreen : Fragment(R.layout.back_up_and_sync_devices_screen) {

    private val viewModel: BackUpAndSyncDevicesViewModel by viewModels()
    private val adapter = DevicesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        view.findViewById<RecyclerView>(R.id.devices_list).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.sync_to_desktop_button).setOnClickListener(DevicesOnClickListener(this))
        viewModel.devices.observe(viewLifecycleOwner, DevicesListObserver(this))
        viewModel.loggedOutDevice.observe(viewLifecycleOwner, DevicesItemObserver(this))
        // Redraws everything, because the failed flag only changes how the placeholder row looks.
        viewModel.fetchFailed.observe(viewLifecycleOwner) { adapter.failed = it; adapter.notifyDataSetChanged() }
    }

    private fun confirmLogout(device: SyncDevice) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.active_devices_logout_title, device.name))
            .setPositiveButton(R.string.logout) { _, _ -> viewModel.logOut(device) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Rows: the fetching state while the list is not there, then one row a device. */
    private inner class DevicesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var devices: List<SyncDevice>? = null
        var failed = false

        /**
         * With no list yet there is one placeholder row; an empty list gives no rows at all.
         */
        override fun getItemCount() = devices?.size ?: 1

        override fun getItemViewType(position: Int) = if (devices == null) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = if (viewType == 0) {
                ActiveDevicesFetchingStateItemHolderBinding.inflate(inflater, parent, false).root
            } else {
                inflater.inflate(android.R.layout.simple_list_item_2, parent, false)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val list = devices
            if (list == null) {
                val state = ActiveDevicesFetchingStateItemHolderBinding.bind(holder.itemView)
                state.contentLoadingProgress.isVisible = !failed
                state.icon.isVisible = failed
                state.tryAgainButton.isVisible = failed
                state.description.setText(if (failed) R.string.active_devices_fetch_failed else R.string.active_devices_fetching)
                state.tryAgainButton.setText(R.string.active_devices_try_again)
                // Retry refetches. fetchDevices first clears fetchFailed, so the row shows
                // progress again until the new answer arrives.
                state.tryAgainButton.setOnClickListener { viewModel.fetchDevices() }
                return
            }
            val device = list[position]
            // A row is this device when its token equals the one MobileDeviceHelper gives. Such a
            // row shows a fixed label instead of the last login and takes no taps, so this device
            // cannot be logged out from here.
            val isThisDevice = device.token == MobileDeviceHelper().getToken()
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = device.name
            holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                if (isThisDevice) getString(R.string.active_devices_this_device) else device.lastLogin
            holder.itemView.setOnClickListener(if (isThisDevice) null else View.OnClickListener { confirmLogout(device) })
        }
    }

    companion object {
        @JvmStatic
        fun devicesListChangedBridge(screen: BackUpAndSyncDevicesScreen, devices: List<*>) {
            // Elements that are not SyncDevice are dropped, so a list of three with one other item
            // shows two rows.
            screen.adapter.devices = devices.filterIsInstance<SyncDevice>()
            screen.adapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun deviceChangedBridge(screen: BackUpAndSyncDevicesScreen, device: SyncDevice) {
            // minus removes the first element equal to the logged out device. While no list has
            // arrived, the value stays null.
            screen.adapter.devices = screen.adapter.devices?.minus(device)
            screen.adapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun buttonClickBridge(screen: BackUpAndSyncDevicesScreen, view: View) =
            screen.findNavController().navigate(BackUpAndSyncDevicesScreenDirections.toDesktopPromoScreen())
    }
}

/** Fetches the account's devices and logs one out through the account service. */
class BackUpAndSyncDevicesViewModel : ViewModel() {
    val devices = MutableLiveData<List<SyncDevice>>()
    val fetchFailed = MutableLiveData(false)
    val loggedOutDevice = MutableLiveData<SyncDevice>()

    /**
     * Runs once per ViewModel, which outlives view recreation, so turning the screen does not
     * refetch.
     */
    init {
        fetchDevices()
    }

    fun fetchDevices() {
        fetchFailed.value = false
        viewModelScope.launch {
            // A missing stored-key API interface and any thrown exception both end as a null
            // response here.
            val response = runCatching { ServiceLocator.instance.apiClient.authRestInterfaceForStoredKey?.listDevices() }.getOrNull()
            val list = response?.body()
            // Only a successful response with a body updates devices. Any other outcome sets
            // fetchFailed and leaves the last list in place.
            if (response?.isSuccessful == true && list != null) devices.value = list else fetchFailed.value = true
        }
    }

    fun logOut(device: SyncDevice) {
        // Without the API interface the call returns without any feedback.
        val api = ServiceLocator.instance.apiClient.authRestInterfaceForStoredKey ?: return
        viewModelScope.launch {
            // The device is posted to loggedOutDevice only on success; a failed or throwing call
            // changes nothing.
            if (runCatching { logoutSpecificDeviceCoroutine(api, device.id).isSuccessful }.getOrDefault(false)) {
                loggedOutDevice.value = device
            }
        }
    }
}
