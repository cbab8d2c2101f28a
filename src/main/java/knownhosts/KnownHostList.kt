/*
 * Value holders without logic; Container wraps a single KnownHost and adds nothing to it.
 */
package knownhosts

/** The known-hosts list's rows. */
class KnownHostList {

    /** A remembered host key; encryptedWith is its vault's key (null: the personal vault). */
    class KnownHost(val hostname: String, val encryptedWith: Long?, val isInHosts: Boolean)

    class Container(val knownHost: KnownHost)
}
