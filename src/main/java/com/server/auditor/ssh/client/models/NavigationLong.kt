package com.server.auditor.ssh.client.models

import java.io.Serializable

/** An optional id as a navigation argument (Safe Args has no nullable Long). */
class NavigationLong(val value: Long?) : Serializable
