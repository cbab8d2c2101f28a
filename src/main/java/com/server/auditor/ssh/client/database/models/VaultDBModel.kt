/*
 * Describes a vault by id and title. getVaults always returns one vault: the personal one, with a
 * null id and a title read from string resources on each call.
 */
package com.server.auditor.ssh.client.database.models

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication

/** A vault that items are kept in; id is what their encryptedWith holds (null: the personal vault). */
data class VaultDBModel(val id: Long?, val title: String) {

    companion object {
        /** The vaults this device keeps items in: the personal vault. */
        @JvmStatic
        fun getVaults(): List<VaultDBModel> =
            listOf(VaultDBModel(null, TermiusApplication.getTermiusAppContext().getString(R.string.personal_vault)))
    }
}
