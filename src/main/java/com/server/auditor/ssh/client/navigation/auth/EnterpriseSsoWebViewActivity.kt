package com.server.auditor.ssh.client.navigation.auth

import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Enterprise single sign-on page: opens the identity provider's "auth_url" in a web view with fresh
 * cookies and hands back the one-time token the page redirects with ("one_token"), or the web
 * client's error code ("web_client_error_result_code").
 */
class EnterpriseSsoWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CookieManager.getInstance().removeAllCookies(SsoEnabledCallback.INSTANCE as ValueCallback<Boolean>)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val token = request.url.getQueryParameter("one_token") ?: return false
                setResult(RESULT_OK, Intent().putExtra("one_token", token))
                finish()
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (!request.isForMainFrame) return
                setResult(RESULT_CANCELED, Intent().putExtra("web_client_error_result_code", error.errorCode))
                finish()
            }
        }
        webView.loadUrl(intent.getStringExtra("auth_url").orEmpty())
    }

    override fun onDestroy() {
        CookieManager.getInstance().removeAllCookies(SsoDisabledCallback.INSTANCE as ValueCallback<Boolean>)
        super.onDestroy()
    }

    companion object {
        // Whether old cookies were removed does not matter to the flow: the page asks again.
        @JvmStatic
        fun onSsoEnabledResult(removed: Boolean) = Unit

        @JvmStatic
        fun onSsoDisabledResult(removed: Boolean) = Unit
    }
}
