/*
 * Shows a screen listing the packages picked for sharing, driven by a Moxy presenter built from
 * the package ids in the navigation arguments. The presenter calls back into the view methods here
 * to fill the list, set the texts, leave the activity or move to the next screen, and each of
 * these runs its work inside whenStarted. Button clicks and system back presses go only to the
 * presenter. The view binding lives from onCreateView to onDestroyView, and the back callback from
 * onCreate to onDestroy.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.FragmentSharePackagesBinding
import com.server.auditor.ssh.client.binding.ItemPackageBinding
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.login.sharing.SharePackagesView
import com.server.auditor.ssh.client.models.PackageItem
import com.server.auditor.ssh.client.presenters.sharing.SharePackagesPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class SharePackages : MvpAppCompatFragment(R.layout.share_packages), SharePackagesView {

    private var _binding: FragmentSharePackagesBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding: FragmentSharePackagesBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * The navArgs delegate is kept itself, and args reads its value on each access, so args works
     * only once the fragment's arguments are attached.
     */
    private val argsLazy = navArgs<SharePackagesArgs>()
    private val args: SharePackagesArgs
        get() = argsLazy.value

    /**
     * Moxy keeps the presenter under this fixed name, so the factory runs only when no stored
     * presenter exists, and args.packageIds is read at that moment.
     */
    private val presenter by moxyPresenter(name = "${SharePackagesPresenter::class.java.name}.presenter") {
        SharePackagesPresenter(args.packageIds)
    }

    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as the owner ties the callback to the fragment's
        // lifecycle, and the back press goes to the presenter instead of the default handling.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        backPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSharePackagesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        // Removes the callback added in onCreate, so the presenter gets no more back presses once
        // the fragment is gone.
        backPressedCallback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any access through binding throws IllegalStateException.
        _binding = null
    }

    override fun updateSubtitles(selectedCount: Int) {
        whenStarted {
            // The selected count is formatted into the first subtitle, and the other three texts
            // are fixed strings.
            binding.firstSubtitle.text = getString(R.string.package_sharing_subtitle_1s, selectedCount)
            binding.secondSubtitle.text = getString(R.string.package_sharing_subtitle_2s)
            binding.shareButton.text = getString(R.string.packages_share_button_title)
            binding.title.text = getString(R.string.packages_sharing_title)
        }
    }

    override fun navigateBack() {
        whenStarted {
            // Finishes the whole activity instead of popping the navigation stack.
            requireActivity().finish()
        }
    }

    override fun navigatePackageSharingProcessScreen(packagesIds: LongArray) {
        whenStarted {
            // Passes an empty LongArray first and the package ids second to the generated action.
            val action = SharePackagesDirections.actionSharePackagesToShareSnippetsSuccess(
                longArrayOf(),
                packagesIds
            )
            findNavController().navigate(action)
        }
    }

    override fun initViews(packages: List<PackageItem>) {
        whenStarted {
            binding.apply {
                // Both buttons only forward the click to the presenter, which decides what happens
                // next.
                shareButton.setOnClickListener { presenter.onShareButtonClicked() }
                secondaryButton.setOnClickListener { presenter.onSecondaryButtonClicked() }
                packagesList.adapter = SharePackageAdapter(packages)
                packagesList.layoutManager = LinearLayoutManager(requireContext())
                packagesList.addItemDecoration(
                    SpacingItemDecoration(
                        0,
                        resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
                    )
                )
            }
        }
    }

    /**
     * Holds a fixed list given once, so the item count is its size and the list never changes
     * after the adapter is built.
     */
    class SharePackageAdapter(
        private val items: List<PackageItem>
    ) : RecyclerView.Adapter<SharePackageAdapter.PackageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemPackageBinding.inflate(inflater, parent, false)
            return PackageViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
        }

        override fun getItemCount(): Int = items.size

        class PackageViewHolder(private val binding: ItemPackageBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(packageItem: PackageItem) {
                binding.icon.root.setImageResource(R.drawable.ic_package)
                // The plural form is chosen by snippetsCount and the same number is formatted in,
                // so a count of 1 uses the singular form with 1 in the text.
                val footerText = binding.root.context.resources.getQuantityString(
                    R.plurals.packages_footer_plurals,
                    packageItem.snippetsCount,
                    packageItem.snippetsCount
                )
                binding.label.text = packageItem.label
                binding.footer.text = footerText
            }
        }
    }
}
