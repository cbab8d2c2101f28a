/*
 * A serializable, mutable proxy value whose type is one of three protocols and whose host, port
 * and identity may each be null.
 */
package com.server.auditor.ssh.client.models.proxy

import com.server.auditor.ssh.client.models.Identity
import java.io.Serializable

/** A proxy as the editors hold it: id is the stored proxy's local id (0 for a new one). */
class Proxy(var id: Long, var type: Type, var host: String?, var port: Int?, var identity: Identity?) : Serializable {
    enum class Type { http, socks4, socks5 }
}
