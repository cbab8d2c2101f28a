/*
 * Splits its arguments by type at construction. An object that is both an ApiAdapter and a
 * DbAdapter lands in both lists, and any other argument is dropped.
 */
package com.server.auditor.ssh.client.debug

import com.server.auditor.ssh.client.database.adapters.ApiAdapter
import com.server.auditor.ssh.client.database.adapters.DbAdapter

/** Clears the vault's local data: its tables' items through their sync side, or the tables whole. */
class HostEditorBaseView(vararg adapters: Any) {

    private val apiAdapters = adapters.filterIsInstance<ApiAdapter<*>>()
    private val dbAdapters = adapters.filterIsInstance<DbAdapter>()

    fun clearLocalData() = apiAdapters.forEach { it.clear() }

    fun dropLocalDatabase() = dbAdapters.forEach { it.recreateTable() }
}
