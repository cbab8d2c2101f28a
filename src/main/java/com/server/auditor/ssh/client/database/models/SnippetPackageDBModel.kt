package com.server.auditor.ssh.client.database.models

import data.Entity

/** A package that groups snippets. */
class SnippetPackageDBModel(var label: String) : Entity()
