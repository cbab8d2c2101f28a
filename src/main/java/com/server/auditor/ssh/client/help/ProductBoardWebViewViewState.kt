/*
 * Each view call is passed to keep under the method's name, with a lambda that makes the same call
 * on a given view.
 */
package com.server.auditor.ssh.client.help

import com.server.auditor.ssh.client.contracts.CommandViewState

class ProductBoardWebViewViewState : CommandViewState<ProductBoardWebView>(), ProductBoardWebView {
    override fun init() = keep("init") { it.init() }
    override fun setSupportActionEnabled(isEnabled: Boolean) = keep("setSupportActionEnabled") { it.setSupportActionEnabled(isEnabled) }
    override fun setLoading(isLoading: Boolean) = keep("setLoading") { it.setLoading(isLoading) }
    override fun loadUrl(address: String) = keep("loadUrl") { it.loadUrl(address) }
}
