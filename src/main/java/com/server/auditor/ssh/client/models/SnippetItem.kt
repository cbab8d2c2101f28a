package com.server.auditor.ssh.client.models

import java.io.Serializable

/** A stored snippet as the editors hold it: its local id, title and script. */
class SnippetItem(val id: Long, val title: String, val script: String) : Serializable
