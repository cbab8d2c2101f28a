package com.server.auditor.ssh.client.models

import java.io.Serializable

/** An item handed to another flow: its local id and the class of its DB model. */
data class TypedEntityIdentifier(val id: Long, val type: Class<*>) : Serializable
