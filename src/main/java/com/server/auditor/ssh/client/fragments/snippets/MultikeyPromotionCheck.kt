package com.server.auditor.ssh.client.fragments.snippets

import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import vaultflow.ProxyItem

/**
 * Chooses between the multikey promotion and the normal snippet flow for one item; exactly one of
 * the two screen calls runs.
 */
internal class MultikeyPromotionCheck(
    private val item: ProxyItem,
    private val screen: SnippetEditorScreen
) {
    suspend fun run() {
        // A missing preference counts as true, so the promotion shows until the flag is stored as
        // false.
        val showPromotion =
            (AppStorage.getInstance().getPreferences().getBoolean(
                "authorized_feature_show_multikey_promotion",
                true
            ))

        // The promotion replaces the normal flow only for multikey items while the flag is on
        if ("multikey" == item.type && showPromotion) {
            screen.showMultikeyPromotion()
        } else {
            screen.proceedWithSnippet(item)
        }
    }
}
