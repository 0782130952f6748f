package com.server.auditor.ssh.client.help

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Watches the page load: the page is shown once it finished without an error on its main frame,
 * and the network error page otherwise.
 */
class ProductBoardWebInteractor(private val listener: ProductBoardWebListener) {

    private var failed = false

    val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            failed = false
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame && !failed) {
                failed = true
                listener.showNetworkErrorPage()
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            if (!failed) {
                listener.showProductBoardPage()
            }
        }
    }

    interface ProductBoardWebListener {
        fun showNetworkErrorPage()
        fun showProductBoardPage()
    }
}
