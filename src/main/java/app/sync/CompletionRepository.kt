package app.sync

import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter

/** Completions kept in the database. */
class CompletionRepository(private val completionDBAdapter: CompletionDBAdapter)
