package com.server.auditor.ssh.client.debug

import com.server.auditor.ssh.client.contracts.CommandViewState

/** The debug panel's state is replayed to a recreated view; snackbars and dialogs show once. */
class DebugViewState : CommandViewState<DebugView>(), DebugView {
    override fun setDebugEnabled(enabled: Boolean) = keep("setDebugEnabled") { it.setDebugEnabled(enabled) }
    override fun showKeyLoading(show: Boolean) = keep("showKeyLoading") { it.showKeyLoading(show) }
    override fun hideKeyLoading() = once("hideKeyLoading") { it.hideKeyLoading() }
    override fun setSaveEnabled(enabled: Boolean) = keep("setSaveEnabled") { it.setSaveEnabled(enabled) }
    override fun showEmptyState() = once("showEmptyState") { it.showEmptyState() }
    override fun showErrorCode(errorCode: Int) = keep("showErrorCode") { it.showErrorCode(errorCode) }
    override fun setRetryEnabled(enabled: Boolean) = keep("setRetryEnabled") { it.setRetryEnabled(enabled) }
    override fun showInfoSnackbar(text: String) = once("showInfoSnackbar") { it.showInfoSnackbar(text) }
    override fun showDebugInfo() = keep("showDebugInfo") { it.showDebugInfo() }
    override fun hideDebugInfo() = once("hideDebugInfo") { it.hideDebugInfo() }
    override fun setProgressVisible(visible: Boolean) = keep("setProgressVisible") { it.setProgressVisible(visible) }
    override fun showRetryButton() = once("showRetryButton") { it.showRetryButton() }
    override fun setCloseEnabled(enabled: Boolean) = keep("setCloseEnabled") { it.setCloseEnabled(enabled) }
    override fun setLogEnabled(enabled: Boolean) = keep("setLogEnabled") { it.setLogEnabled(enabled) }
    override fun hideRetryButton() = once("hideRetryButton") { it.hideRetryButton() }
    override fun showCloseButton() = once("showCloseButton") { it.showCloseButton() }
}
