package com.server.auditor.ssh.client.help

import com.server.auditor.ssh.client.contracts.CommandViewState

class ProductBoardWebViewViewState : CommandViewState<ProductBoardWebView>(), ProductBoardWebView {
    override fun init() = sticky("init") { it.init() }
    override fun setSupportActionEnabled(isEnabled: Boolean) = sticky("setSupportActionEnabled") { it.setSupportActionEnabled(isEnabled) }
    override fun setLoading(isLoading: Boolean) = sticky("setLoading") { it.setLoading(isLoading) }
    override fun loadUrl(address: String) = sticky("loadUrl") { it.loadUrl(address) }
}
