package com.server.auditor.ssh.client.help

import android.webkit.WebViewClient

/**
 * The feature-request page: the view model hands the web view its client and address, and the
 * view shows the page or the network error.
 */
interface ProductBoardContract {

    fun createFragmentView(productBoardView: ProductBoardView, address: String)

    interface ProductBoardView {
        fun initWebView(webClient: WebViewClient)
        fun hidePlusButton()
        fun runLoadingAnimation()
        fun startLoadingPage(address: String)
        fun showNetworkErrorPage()
        fun showProductBoardPage()
    }
}
