/*
 * A Moxy fragment for one web page. newInstance stores the address, the presenter receives it, and
 * the presenter drives the view through init, setLoading, setSupportActionEnabled and loadUrl. The
 * web view's client reports page events back to the presenter, which turns them into changes to
 * the support action.
 */
package com.server.auditor.ssh.client.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.server.auditor.ssh.client.R
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The product-board web page at the address its caller gives. Support is offered once the page
 * has loaded, and not when it fails.
 */
class ProductBoardWebViewScreen : MvpAppCompatFragment(), ProductBoardWebView {

    private val presenter by moxyPresenter {
        // The address must be in the arguments, so the screen has to be made through newInstance.
        // Without it, the !! throws when the presenter is first created.
        ProductBoardWebViewPresenter(requireArguments().getString(ARG_ADDRESS)!!)
    }

    /**
     * Looked up on each use, and reading it while there is no view throws.
     */
    private val webView get() = requireView().findViewById<WebView>(R.id.product_board_web_view)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.product_board_web_view_screen, container, false)

    override fun init() {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) = presenter.enableSupportAction()

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a main-frame error disables support; a failed image or script on an
                // otherwise loaded page does not.
                if (request.isForMainFrame) presenter.disableSupportAction()
            }
        }
    }

    override fun setSupportActionEnabled(isEnabled: Boolean) {
        requireView().findViewById<View>(R.id.product_board_support).isEnabled = isEnabled
    }

    override fun setLoading(isLoading: Boolean) {
        requireView().findViewById<View>(R.id.product_board_loading).visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    override fun loadUrl(address: String) = webView.loadUrl(address)

    companion object {
        private const val ARG_ADDRESS = "address"

        fun newInstance(address: String) = ProductBoardWebViewScreen().apply {
            arguments = bundleOf(ARG_ADDRESS to address)
        }
    }
}
