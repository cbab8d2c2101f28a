/*
 * Shows the sign-on page in a WebView that fills the whole content and watches each navigation it
 * makes until one carries the token.
 */
package com.server.auditor.ssh.client.navigation.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts an enterprise's single sign-on page ("auth_url"). The page ends by opening an address that
 * carries "one_token", which is handed back as the result; closing the page cancels.
 */
class EnterpriseSsoWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // The hierarchy check comes first because Uri.getQueryParameter throws on an
                // opaque address such as mailto:. Any address without the parameter returns false,
                // so the WebView loads it as usual.
                val token = request.url.takeIf { it.isHierarchical }?.getQueryParameter("one_token") ?: return false
                setResult(Activity.RESULT_OK, Intent().putExtra("one_token", token))
                finish()
                return true
            }
        }
        // Without auth_url nothing is loaded and setResult is never called, so the caller gets
        // RESULT_CANCELED when the activity closes.
        intent.getStringExtra("auth_url")?.let(webView::loadUrl)
    }
}
