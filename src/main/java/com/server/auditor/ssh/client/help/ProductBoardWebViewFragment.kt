/*
 * Shows a product board page in a WebView inside a fragment. When the view is created, it reads
 * the page address from the arguments, gets a fragment-scoped ViewModel as its presenter, and
 * registers itself with it as the view. The view callbacks below each wrap their UI work in
 * launchWhenStarted, so it runs only once the fragment is at least STARTED. They look up their
 * views by id on every call.
 */
package com.server.auditor.ssh.client.help

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.clans.fab.FloatingActionMenu
import com.pnikosis.materialishprogress.ProgressWheel
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks

class ProductBoardWebViewFragment : Fragment(R.layout.product_board_layout), ConnectionCallbacks,
    ProductBoardContract.ProductBoardView {

    /**
     * Set only in onViewCreated; any use before that throws.
     */
    private lateinit var presenter: ProductBoardContract

    override fun initWebView(webClient: WebViewClient) {
        // Calls made before the fragment starts are suspended rather than dropped.
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<WebView>(ViewIds.product_board_web_view).apply {
                webViewClient = webClient
                settings.javaScriptEnabled = true
            }
        }
    }

    override fun hidePlusButton() {
        lifecycleScope.launchWhenStarted {
            // The menu lives in the host activity, so a missing activity or menu makes this a
            // no-op.
            activity?.findViewById<FloatingActionMenu>(R.id.floating_action_menu)
                ?.let {
                    // The menu is closed without animation before its button is hidden.
                    it.close(false)
                    it.hideMenuButton(false)
                }
        }
    }

    override fun getTitleResId(): Int {
        return R.string.helpdesk_web_view_title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultAddress = getString(R.string.helpdesk_link_unauthorized_feature_request)
        // With no arguments the address is empty; with arguments but no key, the default resource
        // address is used.
        val productBoardAddress = arguments?.getString("productBoardAddress", defaultAddress) ?: ""
        // Scoped to this fragment, so the same ViewModel is returned across configuration changes.
        presenter = ViewModelProvider(this).get(ProductBoardViewModel::class.java)
        presenter.createFragmentView(this, productBoardAddress)
    }

    override fun startLoadingPage(address: String) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<WebView>(ViewIds.product_board_web_view).loadUrl(address)
        }
    }

    override fun showNetworkErrorPage() {
        lifecycleScope.launchWhenStarted {
            // The web view is pointed away from the failed page before the error layout replaces
            // the loading layout.
            requireView().findViewById<WebView>(ViewIds.product_board_web_view).loadUrl(getString(R.string.helpdesk_empty_url))
            requireView().findViewById<ConstraintLayout>(ViewIds.loading_layout).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.network_error_layout).visibility = View.VISIBLE
        }
    }

    override fun showProductBoardPage() {
        lifecycleScope.launchWhenStarted {
            // Swaps the loading layout for the web view.
            requireView().findViewById<ConstraintLayout>(ViewIds.loading_layout).visibility = View.GONE
            requireView().findViewById<WebView>(ViewIds.product_board_web_view).visibility = View.VISIBLE
        }
    }

    override fun runLoadingAnimation() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<ProgressWheel>(ViewIds.progress_wheel).spin()
        }
    }
}
