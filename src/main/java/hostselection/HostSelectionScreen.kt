package hostselection

import com.server.auditor.ssh.client.models.Host

/** The screen where a host is picked. */
interface HostSelectionScreen {

    /** Hears the host picked. */
    interface Listener {
        fun onHostSelected(host: Host)
    }
}
