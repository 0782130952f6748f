/*
 * Shows saved hosts and groups so the user can pick a remote connection for SFTP, with a Moxy
 * presenter that calls back through the view methods here. initView must run before
 * showContainers, because it creates the adapter and path panel that showContainers relies on.
 * showContainers fills the list and switches between it and an empty screen that offers local or
 * cloud storage instead. Row, path-header and button clicks go to the presenter. It answers by
 * navigating to the add, edit, cloud or local screens, or by returning a chosen host to the
 * hosting activity and finishing it. The binding exists only between onCreateView and
 * onDestroyView, and most callbacks run inside whenCreated.
 */
package com.server.auditor.ssh.client.navigation.sftp

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.binding.SftpConnectionSelectionBinding
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
import com.server.auditor.ssh.client.fragments.snippets.HostGroupPathPanel
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.login.SftpConnectionSelectionView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.path.DefaultPathViewTag
import com.server.auditor.ssh.client.presenters.SftpConnectionSelectionPresenter
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class SftpConnectionSelection : MvpAppCompatFragment(), SftpConnectionSelectionView, ActionModeCallbackListener {

    private lateinit var pathViewManager: HostGroupPathPanel
    private lateinit var adapter: HostsAndGroupsAdapter
    private var bindingOrNull: SftpConnectionSelectionBinding? = null

    /**
     * Reading this outside the onCreateView to onDestroyView window throws, so late access to
     * views fails at once instead of touching a stale layout.
     */
    private val binding: SftpConnectionSelectionBinding
        get() {
            return bindingOrNull ?: throw IllegalStateException()
        }

    /**
     * Clicks on the panel's headers go to onHostClick, which expects each clicked view to carry a
     * DefaultPathViewTag.
     */
    private fun initPathViewManager() {
        pathViewManager = HostGroupPathPanel(
            requireContext(),
            binding.root,
            View.OnClickListener { view -> onHostClick(view) },
            App.getInstance().groupDBAdapter
        )
    }

    /**
     * The host activity is matched by its class name string, and the cast is made only after that
     * match. The presenter hears that the picker is ready before the loading view is hidden.
     */
    private fun hideLoadingIfPicker() {
        activity?.let { activity ->
            // Only applies when this screen is hosted by the SFTP connection picker
            if ("com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity" == activity.javaClass.name) {
                val pickerActivity = activity as SftpConnectionPickerActivity
                presenter.onPickerViewReady()
                pickerActivity.hideLoadingView()
            }
        }
    }

    override fun openAddHostScreen() {
        whenCreated {
            val action = SftpConnectionSelectionDirections.actionConnectionsListToNewHostFragment()
            findNavController().navigate(action)
        }
    }

    override fun onHostLongClicked(hostConnection: Host) {
        whenCreated {
            val directions = SftpConnectionSelectionDirections.actionConnectionsListToEditHostFragment(hostConnection)
            findNavController().navigate(directions)
        }
    }

    /**
     * Visibility is chosen first, then the adapter's items are replaced and fully redrawn. With an
     * empty list, the old items are still cleared.
     */
    override fun showContainers(hosts: List<ContainerItem>, currentGroupId: Long?) {
        whenCreated {
            if (hosts.isNotEmpty()) {
                prepareContainersList()
            } else {
                showEmptyScreen()
            }

            pathViewManager.setCurrentGroupId(currentGroupId)
            adapter.setItems(hosts)
            adapter.notifyDataSetChanged()
        }
    }

    override fun openCloudScreen() {
        whenCreated {
            val action = SftpConnectionSelectionDirections.actionConnectionsListToS3ChooserScreen()
            findNavController().navigate(action)
        }
    }

    override fun openLocalScreen() {
        whenCreated {
            val action = SftpConnectionSelectionDirections.actionConnectionsListToLocalStorageSelector()
            findNavController().navigate(action)
        }
    }

    override fun closeScreen() {
        whenCreated {
            requireActivity().finish()
        }
    }

    private fun handleFourthClick(view: View) {
        presenter.onAddHostButtonPressed()
    }

    private fun handleThirdClick(view: View) {
        presenter.onBackButtonClicked()
    }

    private fun handleSecondClick(view: View) {
        presenter.onEmptyScreenCloudButtonPressed()
    }

    private fun handleFirstClick(view: View) {
        presenter.onEmptyScreenLocalButtonPressed()
    }

    /**
     * The cast throws if a clicked view has no DefaultPathViewTag.
     */
    private fun onHostClick(view: View) {
        // The path panel tags each of its headers with the group it stands for.
        val item = view.tag as DefaultPathViewTag
        presenter.onGroupSelected(item.idInDatabase)
    }

    private val presenter: SftpConnectionSelectionPresenter by moxyPresenter(factory = PresenterFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        bindingOrNull = SftpConnectionSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clearing the reference keeps the fragment from holding a destroyed view tree, and any later
     * binding read throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }

    /**
     * The host goes back under the "selected_remote_host" extra with result code 1001, then the
     * whole activity closes, not just this fragment.
     */
    override fun selectHost(selectedHost: Host) {
        whenCreated {
            val resultIntent = Intent()
            resultIntent.putExtra("selected_remote_host", selectedHost)
            requireActivity().setResult(1001, resultIntent)
            requireActivity().finish()
        }
    }

    /**
     * The presenter is notified, and the result is always true, so the long click counts as
     * handled.
     */
    override fun onLongClick(position: Int, point: Point?, item: ItemClickListener?) =
        presenter.onListItemLongClicked(position).let { true }

    /**
     * Only the adapter position is passed on; the presenter resolves which host or group it refers
     * to.
     */
    override fun onClick(position: Int, item: ItemClickListener?) {
        whenCreated {
            presenter.onListItemClicked(position)
        }
    }

    /**
     * Always false, so checkbox clicks are not handled here.
     */
    override fun onItemCheckClick(position: Int, item: ItemClickListener?): Boolean {
        return false
    }

    /**
     * The adapter starts empty and is filled later by showContainers. The path panel is built from
     * binding.root, so this needs a live view.
     */
    override fun initView() {
        whenCreated {
            binding.actionBar.backButton.setOnClickListener { view -> handleThirdClick(view) }
            binding.actionBar.title.text = getString(R.string.host_selection_title)
            adapter = HostsAndGroupsAdapter(ArrayList<ContainerItem>(), this@SftpConnectionSelection)
            binding.hostsList.layoutManager = LinearLayoutManager(requireContext())
            binding.hostsList.adapter = adapter
            binding.emptyScreenLocalButton.setOnClickListener { view -> handleFirstClick(view) }
            binding.emptyScreenCloudButton.setOnClickListener { view -> handleSecondClick(view) }
            binding.addHostButton.setOnClickListener { view -> handleFourthClick(view) }
            initPathViewManager()
            hideLoadingIfPicker()
        }
    }

    /**
     * Shows the list and hides the empty screen, the reverse of showEmptyScreen.
     */
    override fun prepareContainersList() {
        whenCreated {
            binding.emptyScreen.visibility = View.GONE
            binding.connectionItemsList.visibility = View.VISIBLE
        }
    }

    /**
     * The local button is always left visible. The cloud button and its "or" divider appear
     * together only when cloud storage is available, so the divider never sits next to a missing
     * button.
     */
    fun showEmptyScreen() {
        whenCreated {
            binding.connectionItemsList.visibility = View.GONE
            binding.emptyScreen.visibility = View.VISIBLE
            if (AppSettings.getInstance().isCloudStorageAvailable()) {
                binding.emptyScreenOrDivider.visibility = View.VISIBLE
                binding.emptyScreenCloudButton.visibility = View.VISIBLE
            } else {
                binding.emptyScreenOrDivider.visibility = View.GONE
                binding.emptyScreenCloudButton.visibility = View.GONE
            }
        }
    }

}
