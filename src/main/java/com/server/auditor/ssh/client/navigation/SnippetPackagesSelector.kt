/*
 * Lists the stored snippet packages of one scope in a RecyclerView. The list is rebuilt from the
 * repository on the first show and after every change to the name field. Row order: a tip when the
 * name is empty, or else a create row for a name that no package has exactly; then a title; then
 * one row per package with its snippet count. A tap on a package returns its id. A tap on the
 * create row posts a new package with the typed label and the selector's scope, starts a full sync
 * and returns the id that postItem gave. Both go through setResult on the host activity, which
 * then finishes.
 */
package com.server.auditor.ssh.client.navigation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.binding.SnippetPackagesSelectorBinding
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener
import com.server.auditor.ssh.client.fragments.snippets.ContainerAdapter
import com.server.auditor.ssh.client.fragments.snippets.containers.HeaderItem
import com.server.auditor.ssh.client.fragments.snippets.containers.ListItem
import com.server.auditor.ssh.client.fragments.snippets.containers.PackageItem
import com.server.auditor.ssh.client.fragments.snippets.containers.TipContainer
import com.server.auditor.ssh.client.fragments.snippets.containers.TitleItem

/**
 * The package selector the snippet editor opens: the packages of the scope it asks for
 * ("bundle_is_need_shared_package": team or personal), filtered by the name typed above them, and
 * a row that creates a package under a typed name no package has. The chosen package's id goes
 * back with result code 5463 under "extraPackageIdKey", as the editor reads it.
 */
class SnippetPackagesSelector : Fragment(), ActionModeCallbackListener {

    /**
     * Set only between onCreateView and onDestroyView, so the !! reads in between find it
     * non-null.
     */
    private var binding: SnippetPackagesSelectorBinding? = null
    /**
     * The adapter holds this same list, so showPackages refills it in place and notifies the
     * adapter instead of handing it a new list.
     */
    private val items = ArrayList<ListItem>()
    private val adapter = ContainerAdapter(items, this)

    /**
     * Read from the arguments on each access; getBoolean gives false for a missing key, so
     * personal packages are the default.
     */
    private val isShared get() = requireArguments().getBoolean("bundle_is_need_shared_package")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SnippetPackagesSelectorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!) {
            actionBar.title.setText(R.string.snippet_package_hint)
            actionBar.backButton.setOnClickListener { requireActivity().finish() }
            selectionRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            selectionRecyclerView.adapter = adapter
            // The text is trimmed, so "  web " filters as "web" and the create row offers "web".
            nameEditText.doAfterTextChanged { showPackages(it.toString().trim()) }
        }
        // The first fill uses an empty name: the tip, then every package of the scope.
        showPackages("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showPackages(name: String) {
        val repository = App.getInstance().packageDBRepository
        val packages = repository.getAllPackages()
            .filter { it.isShared == isShared && it.label.contains(name, ignoreCase = true) }
        items.clear()
        // The create row compares labels exactly, with case. With "Web" stored, typing "web" lists
        // "Web" and still offers to create "web".
        if (name.isEmpty()) items.add(TipContainer()) else if (packages.none { it.label == name }) items.add(HeaderItem(name))
        if (packages.isNotEmpty()) items.add(TitleItem(getString(R.string.snippet_package_header)))
        // Each package row asks the repository for its snippet count, one query per package.
        packages.mapTo(items) {
            PackageItem(com.server.auditor.ssh.client.models.PackageItem(it.idInDatabase, it.label, it.isShared)
                .apply { snippetsCount = repository.getSnippetsCountByPackageId(it.idInDatabase) })
        }
        // The rows can change in number and kind on each keystroke, so the adapter is told that
        // everything changed.
        adapter.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int, listener: ItemClickListener) {
        // Only package and create rows act; a tap on the tip or the title does nothing.
        when (val item = items[position]) {
            is PackageItem -> close(item.getPackage().id)
            is HeaderItem -> {
                // The new package takes the scope this selector was opened for, so it shows up in
                // the same list next time.
                val snippetPackage = SnippetPackageDBModel(item.title).apply { isShared = this@SnippetPackagesSelector.isShared }
                val id = App.getInstance().getSnippetPackageApiAdapter().postItem(snippetPackage)
                // A full sync sends the newly posted package to the account before the selector
                // closes with its id.
                App.getInstance().getSyncServiceHelper().startFullSync()
                close(id)
            }
        }
    }

    /**
     * Both selection paths end here. Finishing the host activity closes the selector and delivers
     * the result to the caller.
     */
    private fun close(packageId: Long) = with(requireActivity()) {
        setResult(5463, Intent().putExtra("extraPackageIdKey", packageId))
        finish()
    }
}
