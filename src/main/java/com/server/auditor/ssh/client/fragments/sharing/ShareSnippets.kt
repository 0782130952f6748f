/*
 * Shows the snippets chosen for sharing and passes the user's actions to a Moxy presenter, which
 * is built from the snippet ids in the navigation arguments. The presenter drives the screen
 * through the view callbacks: it supplies the snippets for the list and the count for the
 * subtitles. It then either opens the success screen or closes the activity. Three callbacks defer
 * their work with launchWhenStarted and updateSubtitles uses whenStarted, so binding is not
 * touched before the fragment starts. Back presses go to the presenter through a callback
 * registered in onCreate and removed in onDestroy.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.FragmentShareSnippetsBinding
import com.server.auditor.ssh.client.binding.ItemPackageBinding
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.login.sharing.ShareSnippetsView
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.presenters.sharing.ShareSnippetsPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ShareSnippets : MvpAppCompatFragment(), ShareSnippetsView {

    private val args by navArgs<ShareSnippetsArgs>()
    private var _binding: FragmentShareSnippetsBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because onDestroyView sets
     * _binding back to null.
     */
    private val binding: FragmentShareSnippetsBinding
        get() = _binding ?: throw IllegalStateException()
    private lateinit var callback: OnBackPressedCallback

    /**
     * Created lazily on first access, from the snippet ids passed in the navigation arguments.
     */
    private val presenter by moxyPresenter {
        ShareSnippetsPresenter(
            args.snippetsIds
        )
    }

    override fun navigateBack() {
        // Finishes the whole activity instead of popping the navigation back stack.
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }

    private class SnippetsAdapter(
        private val list: List<SnippetItem>
    ) : RecyclerView.Adapter<SnippetViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnippetViewHolder {
            return SnippetViewHolder(
                ItemPackageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: SnippetViewHolder, position: Int) {
            // The position is always below list.size, because getItemCount reports that size.
            holder.bind(list[position])
        }

        override fun getItemCount(): Int = list.size
    }

    private class SnippetViewHolder(private val itemBinding: ItemPackageBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind (snippetItem: SnippetItem) {
            // Every row gets the same snippet icon; only the title and script text differ between
            // rows.
            itemBinding.icon.root.setImageResource(R.drawable.ic_snippet_oval)
            itemBinding.title.text = snippetItem.title
            itemBinding.subtitle.text = snippetItem.script
        }
    }

    override fun initViews(snippets: List<SnippetItem>) {
        lifecycleScope.launchWhenStarted {
            binding.shareButton.setOnClickListener { presenter.onSharePressed() }
            binding.cancelButton.setOnClickListener { presenter.onCancelPressed() }

            // The adapter keeps the list it is given, so rows appear in the order the presenter
            // passes them.
            binding.snippetsList.adapter = SnippetsAdapter(snippets)
            binding.snippetsList.layoutManager = LinearLayoutManager(requireContext())
            val spacing = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
            binding.snippetsList.addItemDecoration(SpacingItemDecoration(0, spacing))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because the callback is tied to this fragment's lifecycle, back presses are handled by
        // the presenter instead of the default behaviour.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        callback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach the view to
        // container.
        _binding = FragmentShareSnippetsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        callback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the view hierarchy while the fragment itself may still live.
        _binding = null
    }

    override fun navigateSnippetSharingProcessScreen(snippetIds: LongArray) {
        lifecycleScope.launchWhenStarted {
            // The destination takes a second id array, which is passed empty here, so only snippet
            // ids are forwarded.
            val directions = ShareSnippetsDirections
                .actionShareSnippetsToShareSnippetsSuccess(
                    snippetIds,
                    longArrayOf(),
                )
            findNavController().navigate(directions)
        }
    }

    override fun updateSubtitles(snippetCount: Int) {
        whenStarted {
            binding.run {
                // Only the first subtitle depends on data: snippetCount is formatted into its
                // string, and the other three texts are fixed resources.
                firstSubtitle.text = this@ShareSnippets.getString(R.string.snippet_sharing_subtitle_1s, snippetCount)
                secondSubtitle.text = this@ShareSnippets.getString(R.string.snippet_sharing_subtitle_2s)
                shareButton.text = this@ShareSnippets.getString(R.string.snippets_share_button_title)
                toolbarTitle.text = this@ShareSnippets.getString(R.string.snippets_sharing_title)
            }
        }
    }
}
