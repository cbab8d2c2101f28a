package com.server.auditor.ssh.client.widget

/** Hears of the vault filter sheet's outcomes that its opener handles. */
interface VaultsFilterCallback {
    fun onAddVaultRequested()
    fun onFilterReset()
}
