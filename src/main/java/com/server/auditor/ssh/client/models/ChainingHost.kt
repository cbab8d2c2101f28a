package com.server.auditor.ssh.client.models

import java.io.Serializable

/**
 * A jump chain: the hosts (local ids, in the order the connection goes through them) before the
 * final host, and the chain's text as the editors show it.
 */
class ChainingHost(val hostList: List<Long>, val header: String) : Serializable
