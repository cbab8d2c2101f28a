/*
 * Assembles ChainHostEditorArgs step by step: the chain key is required up front, and each setter
 * returns the builder so calls can be chained.
 */
package hostchain

import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.NavigationLong
import navargs.ChainHostEditorArgs

/** Builds the jump chain editor's arguments as the SSH section knows them. */
class HostChainEditorArgs private constructor() {
    class Builder(private val chainKey: NavigationLong) {
        /**
         * Stays -1 when setHostId is never called; the other fields stay null unless set.
         */
        private var hostId = -1L
        private var destinationName: String? = null
        private var chainingHost: ChainingHost? = null
        private var sourceType: String? = null

        fun setHostId(hostId: Long) = apply { this.hostId = hostId }
        fun setDestinationName(name: String) = apply { destinationName = name }
        fun setChainingHost(host: ChainingHost) = apply { chainingHost = host }
        fun setSourceType(type: String) = apply { sourceType = type }
        /**
         * Each call makes new arguments from the fields as they stand.
         */
        fun build() = ChainHostEditorArgs(destinationName, chainingHost, sourceType, hostId, chainKey)
    }
}
