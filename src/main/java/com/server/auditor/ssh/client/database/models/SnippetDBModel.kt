package com.server.auditor.ssh.client.database.models

import data.Entity

/** A snippet: a script with a title, in a package (null: none). */
class SnippetDBModel(var title: String, var script: String, var packageId: Long? = null) : Entity()
