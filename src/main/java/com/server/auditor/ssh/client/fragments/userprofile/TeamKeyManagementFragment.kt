/*
 * Lists the public keys of team members in a pull-to-refresh RecyclerView. Each onResume and each
 * swipe calls requestMemberPublicKeys, which fetches the collection on an IO coroutine using the
 * stored API key. The result goes into the ViewModel's LiveData, and an observer tied to the view
 * lifecycle receives it. The companion functions let TeamKeysObserver and TeamKeysRefreshListener
 * reach the private loader and requester. The spinner's refreshing flag is shared state:
 * requestMemberPublicKeys sets it, and it is cleared on success, on failure and when no API key
 * exists.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import timber.log.Timber
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.security.KeySyncClient
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKeyCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

class TeamKeyManagementFragment : Fragment() {
    private lateinit var viewModel: TeamKeyViewModel

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(ViewIds.toolbar).apply {
            title = "Team public keys"
            setNavigationIcon(R.drawable.arrow_left_float_light)
        }
        (activity as AppCompatActivity).apply {
            setSupportActionBar(requireView().findViewById(ViewIds.toolbar))
        }
    }

    private fun applyKeysKotlin(
        list: TeamMemberKeysAdapter,
        data: TeamMemberPublicKeyCollection?
    ) {
        // Clears the spinner again, even though the request's finally block also clears it.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.keys_swipe_refresh_layout).isRefreshing = false
        list.items.clear()
        // Replaces the whole list instead of merging, so stale keys vanish. data must not be null,
        // or the !! assertion throws.
        list.items.addAll(data!!.objects)
        list.notifyDataSetChanged()
    }

    /**
     * The spinner starts on the caller's (main) thread. The network request runs on the shared IO
     * dispatcher.
     */
    private fun requestMemberPublicKeys() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.keys_swipe_refresh_layout).isRefreshing = true
        // A new scope is created for each call and is not cancelled with the fragment. Repeated
        // swipes can therefore run several requests at once.
        CoroutineScope(
            Dispatchers.IO
                    + SupervisorJob()
        ).launch {
            val apiKey = AppSettings.getInstance().apiKey

            if (apiKey != null) {
                val keySync = KeySyncClient()
                keySync.apiKey = apiKey

                try {
                    val data = keySync.requestTeamMemberPublicKeys()
                    // Runs on a background thread, so the value is posted.
                    viewModel.teamPublicKeys.postValue(data)
                } catch (e: Exception) {
                    // On failure the LiveData is left untouched, so the list keeps its previous
                    // items.
                    Timber.e(e)
                } finally {
                    withContext(Dispatchers.Main) {
                        // The safe calls cover the case where the fragment's view was destroyed
                        // before the request finished.
                        view?.findViewById<SwipeRefreshLayout>(ViewIds.keys_swipe_refresh_layout)?.isRefreshing = false
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    // Without an API key no request is made, and the spinner is simply stopped.
                    view?.findViewById<SwipeRefreshLayout>(ViewIds.keys_swipe_refresh_layout)?.isRefreshing = false
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.team_key_management_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so the list is refetched
        // each time.
        requestMemberPublicKeys()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(TeamKeyViewModel::class.java)

        setupToolbar()

        // Starts empty and is filled only through the observer.
        val list = TeamMemberKeysAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(ViewIds.keys_recycler).apply {
            adapter = list
            layoutManager = LinearLayoutManager(activity)
        }

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.keys_swipe_refresh_layout).apply {
            setOnRefreshListener(TeamKeysRefreshListener(this@TeamKeyManagementFragment))
        }

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed. A
        // recreated view receives the latest stored collection at once.
        viewModel.teamPublicKeys.observe(viewLifecycleOwner, TeamKeysObserver(this, list))
    }

    companion object {
        @JvmStatic
        fun onKeysLoaded(fragment: TeamKeyManagementFragment, list: TeamMemberKeysAdapter, data: TeamMemberPublicKeyCollection?) =
            fragment.applyKeysKotlin(list, data)

        @JvmStatic
        fun refreshKeysStatic(fragment: TeamKeyManagementFragment) = fragment.requestMemberPublicKeys()
    }
}
