/*
 * Fragment that lists the two-factor providers as the view of a Moxy presenter built from the
 * action in TwoFactorAuthArgs. initView sets up the list and then tells the presenter it is ready,
 * after which the presenter fills the list through showProviders. A click on a provider goes back
 * to the presenter, which opens the password step with the action and the provider id.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.login.TwoFactorProviderView
import com.server.auditor.ssh.client.models.TwoFactorProviderItem
import com.server.auditor.ssh.client.presenters.totp.ChooseTwoFactorProviderPresenter
import com.server.auditor.ssh.client.ui.ProviderAdapter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The choice of two-factor provider; the chosen one is set up after the account password.
 */
class ChooseTwoFactorProvider : MvpAppCompatFragment(R.layout.choose_two_factor_provider), TwoFactorProviderView {

    /**
     * TwoFactorAuthArgs.fromBundle throws if the "action" argument is missing, so the presenter
     * cannot be built without it.
     */
    private val presenter by moxyPresenter { ChooseTwoFactorProviderPresenter(TwoFactorAuthArgs.fromBundle(requireArguments()).action) }
    private val adapter = ProviderAdapter { providerId -> presenter.onProviderClicked(providerId) }

    override fun initView() {
        requireView().run {
            findViewById<TextView>(R.id.action_bar_title).setText(R.string.user_2fa_title)
            findViewById<View>(R.id.action_bar_back_button).setOnClickListener(ChooseTwoFactorProviderClickListener(this@ChooseTwoFactorProvider))
            findViewById<RecyclerView>(R.id.two_factor_providers).also {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            }
        }
        // Called after the adapter is attached, so the providers pushed in response land in a list
        // that is already on screen.
        presenter.onRecyclerReady()
    }

    override fun showProviders(providers: List<TwoFactorProviderItem>) {
        // The adapter's list is replaced in place, and then the whole list is redrawn.
        adapter.providers.run {
            clear()
            addAll(providers)
        }
        adapter.notifyDataSetChanged()
    }

    override fun openProviderSetup(action: String, providerId: Long) {
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(
                R.id.action_chooseTwoFactorProvider_to_requireTwoFactorAuthPassword,
                bundleOf("action" to action, "providerId" to providerId)
            )
        }
    }

    override fun finishScreen() {
        requireActivity().finish()
    }

    companion object {
        @JvmStatic
        fun onBackClick(screen: ChooseTwoFactorProvider, view: View) = screen.presenter.onBackPressed()
    }
}
