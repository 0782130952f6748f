/*
 * Promo screen fragment that inflates a view binding, keeps a Moxy presenter and carries out the
 * presenter's commands: navigating to the secure vault or secure sync setup destination, or
 * finishing the host activity. Each command and view setup runs inside whenStarted. The binding is
 * live only between onCreateView and onDestroyView. The companion's static bridges take a screen
 * and forward to one of its presenter's handlers.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.BackUpAndSyncPromoScreenBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.login.BackUpAndSyncPromoView
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncPromoScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate

class BackUpAndSyncPromoScreen :
    MvpAppCompatFragment(),
    BackUpAndSyncPromoView {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment never holds a destroyed
     * view tree.
     */
    private var _binding: BackUpAndSyncPromoScreenBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, for example from a callback that
     * outlives the view.
     */
    private val binding
        get() = _binding ?: throw IllegalStateException()

    /**
     * The delegate keys the presenter by this class-name tag and calls PresenterFactory only when
     * no presenter is stored under it.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        "${BackUpAndSyncPromoScreenPresenter::class.java.name}.presenter",
        PresenterFactory
    )

    private val presenter: BackUpAndSyncPromoScreenPresenter by presenterDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = BackUpAndSyncPromoScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so any later binding access fails fast instead of touching stale
        // views.
        _binding = null
        super.onDestroyView()
    }

    override fun navigateToSecureVaultScreen() {
        whenStarted {
            val action = BackUpAndSyncPromoScreenDirections.toSecureVaultScreen()
            findNavController().navigate(action)
        }
    }

    override fun navigateToSecureSyncSetupScreen() {
        whenStarted {
            val action = BackUpAndSyncPromoScreenDirections.toSecureSyncSetupScreen()
            findNavController().navigate(action)
        }
    }

    override fun initView() {
        whenStarted {
            initToolbar()
            initButtons()
        }
    }

    override fun finishFlow() {
        whenStarted {
            requireActivity().finish()
        }
    }

    private fun initToolbar() {
        with(binding.actionBar) {
            title.text = getString(R.string.back_up_and_sync_title)
            backButton.setOnClickListener(PromoThirdOnClickListener(this@BackUpAndSyncPromoScreen))
        }
    }

    private fun initButtons() {
        with(binding) {
            learnMoreAboutSecureSyncButton.setOnClickListener(PromoSecondOnClickListener(this@BackUpAndSyncPromoScreen))
            setupSecureSyncButton.setOnClickListener(PromoOnClickListener(this@BackUpAndSyncPromoScreen))
        }
    }

    companion object {
        /**
         * Each bridge ignores the view argument and calls exactly one handler: back, learn more,
         * or set up secure sync.
         */
        @JvmStatic
        fun toolbarClickBridge(screen: BackUpAndSyncPromoScreen, view: View) = screen.presenter.onBackButtonPressed()

        @JvmStatic
        fun firstButtonClickBridge(screen: BackUpAndSyncPromoScreen, view: View) = screen.presenter.onLearnMoreButtonPressed()

        @JvmStatic
        fun secondButtonClickBridge(screen: BackUpAndSyncPromoScreen, view: View) = screen.presenter.onSetupSecureSyncButtonPressed()
    }
}
