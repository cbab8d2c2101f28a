/*
 * Declares only the Listener through which the picked host connection is handed back.
 */
package ch

import com.server.auditor.ssh.client.models.HostBucketWrapper

/** Picks the connection that a file panel opens. */
interface ConnectionPicker {

    /** Hears the connection the user picked. */
    interface Listener {
        fun onConnectionPicked(connection: HostBucketWrapper)
    }
}
