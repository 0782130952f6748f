/*
 * Lets the user pick a host for the port forwarding wizard from a list of hosts and groups, with a
 * path panel above it for moving back up the group tree. A Moxy presenter drives the screen
 * through the view methods below, and each of them runs its UI work inside whenCreated. Row taps,
 * path panel taps, the toolbar back button and the system back button all go to the presenter,
 * which decides whether to go up a level, close the screen or return a host. A chosen host id goes
 * back to the previous screen as a fragment result.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.binding.PortForwardingHostSelectorBinding
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.HostsAdapter
import com.server.auditor.ssh.client.fragments.snippets.HostGroupPathPanel
import com.server.auditor.ssh.client.models.path.DefaultPathViewTag
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingHostSelectorPresenter
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingHostSelectorView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class PortForwardingHostSelector : MvpAppCompatFragment(), PortForwardingHostSelectorView {

    /**
     * Moxy's delegate creates the presenter and ties it to this fragment, and the view methods
     * below are its callbacks.
     */
    private val presenter by moxyPresenter { PortForwardingHostSelectorPresenter() }

    /**
     * Holds the binding only between onCreateView and onDestroyView, and is cleared so the
     * destroyed view hierarchy is not kept alive.
     */
    private var _binding: PortForwardingHostSelectorBinding? = null
    /**
     * Fails fast with IllegalStateException when the view is used outside that window.
     */
    private val binding: PortForwardingHostSelectorBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Set only in initPathManager, so updatePathView must not run before it or the lateinit access
     * throws.
     */
    private lateinit var pathViewManager: HostGroupPathPanel
    private val hostListener = HostSelectionListener(this)

    // Drag events are not handled in the host list
    private val dragListener = View.OnDragListener { _, _ -> false }
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = requireActivity().onBackPressedDispatcher
        // Passing this fragment as the lifecycle owner means system back reaches the presenter
        // only while the fragment is started, instead of popping the back stack directly.
        onBackPressedCallback = callback.addCallback(this) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingHostSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the callback on detach, so a later onAttach registers a new one and no old
        // callback is left on the dispatcher.
        onBackPressedCallback.remove()
    }

    private fun onNavigateClickListener() = View.OnClickListener {
        presenter.onBackPressed()
    }

    private fun onHostSelectedClickListener() = View.OnClickListener { view ->
        val pathViewTag = view.tag as DefaultPathViewTag
        presenter.onPathGroupItemClicked(pathViewTag.idInDatabase)
    }

    override fun initPathManager() {
        whenCreated {
            pathViewManager = HostGroupPathPanel(
                requireContext(),
                binding.root,
                onHostSelectedClickListener(),
                App.getInstance().groupDBAdapter
            )
        }
    }

    override fun updatePathView(groupId: Long) {
        whenCreated {
            pathViewManager.setCurrentGroupId(groupId)
        }
    }

    override fun initView() {
        whenCreated {
            binding.actionBar.title.text = getString(R.string.choose_the_host)
            val navigateToBackButton = binding.actionBar.backButton
            navigateToBackButton.setOnClickListener(onNavigateClickListener())
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            findNavController().navigateUp()
        }
    }

    override fun setResultAndNavigateUp(hostId: Long) {
        whenCreated {
            // The request key and bundle key must match the strings the previous destination
            // listens for, or the selected id is dropped.
            setFragmentResult(
                "selectedHostRequestKey",
                bundleOf("selectedHostId" to hostId)
            )
            // Runs after the result is set, so the previous destination receives the id when it
            // becomes active again.
            findNavController().navigateUp()
        }
    }

    override fun initHostsList(containersList: List<ContainerItem>) {
        whenCreated {
            // Builds a new adapter on each call, so every new container list replaces the old one
            // in full.
            val hostItemsAdapter = HostsAdapter(containersList, hostListener, dragListener)
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = hostItemsAdapter
        }
    }

    /** A tapped host or group row of the list, by its position. */
    fun onContainerClicked(position: Int) = presenter.onContainerClicked(position)
}
