/*
 * Shows a chain of hosts that leads to a final host, as the passive view of a Moxy presenter built
 * from the navigation arguments. The presenter calls the view methods here, and each one queues
 * its UI work on lifecycleScope until the fragment is created, or started for navigation. Input
 * flows back to the presenter from the buttons, the list adapter, system back, and a host id that
 * the selection screen returns through saved state. The screen closes by finishing the activity,
 * either cancelled or with the chain as its result.
 */
package com.server.auditor.ssh.client.navigation.chainhosts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.ChainHostEditArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.chaining.adapter.ChainingHostsAdapter
import com.server.auditor.ssh.client.login.ChainHostEditorView
import com.server.auditor.ssh.client.binding.ChainHostEditBinding
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.icons.OsIconProvider.HostOsModelType
import com.server.auditor.ssh.client.presenters.ChainHostEditPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ChainHostEditor : MvpAppCompatFragment(R.layout.new_chaining_hosts_edit_fragment), ChainHostEditorView {

    /**
     * moxyPresenter creates the presenter lazily and keeps it across configuration changes, so the
     * navArgs are read when Moxy first builds it.
     */
    private val presenter by moxyPresenter {
        ChainHostEditPresenter(navArgs.finishChainHostNameKey, navArgs.chainingHost, navArgs.chainingTypeKey, navArgs.hostId)
    }

    //region binding
    private var binding: ChainHostEditBinding? = null
    /**
     * Throws if accessed before onCreateView or after onDestroyView has cleared the binding.
     */
    private val requireBinding: ChainHostEditBinding get() = binding!!
    //endregion

    //region navigation
    private val navArgs: ChainHostEditArgs by navArgs()
    //endregion

    //region adapter
    private var adapter: ChainingHostsAdapter? = null
    //endregion

    //region back pressed
    private lateinit var backCallback: OnBackPressedCallback
    //endregion

    override fun updateChainHostsList(hosts: ArrayList<Host>?) {
        // A null list is ignored, and an update that arrives before initView has built the adapter
        // does nothing because adapter is still null.
        lifecycleScope.launchWhenCreated {
            if (hosts != null) {
                adapter?.setHosts(hosts)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        // Must run before updateChainHostsList or clearChainList, because those methods only act
        // on the adapter created here.
        lifecycleScope.launchWhenCreated {
            requireBinding.addHostButton.setOnClickListener { presenter.onAddHostClick() }
            requireBinding.clearChainButton.setOnClickListener { presenter.onClearChainClick() }
            setupHeader()
            initRecyclerView()
        }
    }

    override fun navigateUp() {
        lifecycleScope.launchWhenCreated {
            requireActivity().apply {
                // Finishes the whole activity instead of popping this fragment, reporting a
                // cancelled result to the caller.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun openHostSelectionScreen(filteredHostId: LongArray) {
        // Waits for STARTED rather than CREATED, so navigation only happens while the fragment is
        // at least started.
        lifecycleScope.launchWhenStarted {
            val action = ChainHostEditFragmentDirections
                .actionChainHostEditToSelectHost(filteredHostId)
            findNavController().navigate(action)
        }
    }

    override fun updateTitle(title: SpannableStringBuilder) {
        lifecycleScope.launchWhenCreated {
            requireBinding.title.text = title
        }
    }

    //region fragment lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment's lifecycle, so system back reaches the presenter only while the
        // fragment is started; onDestroy also removes it explicitly.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackClick()
        }
        backCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Uses the fragment's own layoutInflater, not the inflater parameter; the returned root is
        // used instead of the layout id passed to the constructor.
        binding = ChainHostEditBinding.inflate(layoutInflater)
        return requireBinding.root
    }

    override fun onDestroy() {
        backCallback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        // Another screen can put a host id under this key in this entry's saved state, and each
        // value is passed to the presenter while the view is alive.
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Long>(
            "liveDataHostId"
        )
            ?.observe(
                viewLifecycleOwner,
                Observer { hostId: Long -> presenter.onHostIdSelected(hostId) }
            )
        // Reset the selected host id so it is not delivered again
        navController.currentBackStackEntry
            ?.savedStateHandle
            ?.remove<Long>("liveDataHostId")
    }
    //endregion

    private fun setupHeader() {
        requireBinding.header.backButton.setOnClickListener { presenter.onBackClick() }
        requireBinding.header.saveButton.setOnClickListener { presenter.onSaveClick() }
        requireBinding.header.title.text = "Edit chain"
    }

    //region recyclerview
    private fun initRecyclerView() {
        // The adapter gets the presenter, so actions on list items go straight to it.
        adapter = ChainingHostsAdapter(requireContext(), presenter)
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        requireBinding.chainHostsList.layoutManager = layoutManager
        requireBinding.chainHostsList.adapter = adapter
    }

    override fun clearChainList() {
        lifecycleScope.launchWhenCreated {
            adapter?.clearHosts()
        }
    }

    override fun saveChainHost(host: ChainingHost?) {
        lifecycleScope.launchWhenCreated {
            requireActivity().apply {
                val intent = Intent()
                intent.putExtra("extraChainKey", host)
                // The host is attached under "extraChainKey" with result code 2402, and the
                // launching activity has to check that code to read it.
                setResult(2402, intent)
                finish()
            }
        }
    }

    override fun updateFinalHostName(finalHostName: String) {
        lifecycleScope.launchWhenCreated {
            requireBinding.finalHostName.text = finalHostName
        }

    }

    override fun updateFinalHostIcon(osModelType: HostOsModelType) {
        lifecycleScope.launchWhenCreated {
            // The drawable for the OS type is set as the view's background, not as its image.
            requireBinding.finalHostIcon.background =
                OsIconProvider.forOsType(osModelType).getIcon(requireActivity())
        }
    }
    //endregion

}
