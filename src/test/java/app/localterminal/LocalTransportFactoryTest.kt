/*
 * Builds local shell transports through LocalTransportFactory and captures what each transport's
 * initializer writes into a temporary file, to see which shells get start-up commands.
 */
package app.localterminal

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import localtransport.LocalShellTransport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transporttypes.TransportType
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class LocalTransportFactoryTest {

    private val app = TermiusApplication.getInstance()

    /** What the transport's initializer writes into a fresh shell. */
    private fun initialInput(path: String?): String {
        val transport = LocalTransportFactory(path).create() as LocalShellTransport
        assertEquals(TransportType.Local, transport.type)
        assertEquals(path, transport.shellPath)
        val input = File.createTempFile("shell", "in")
        FileOutputStream(input).use { transport.initializer.writeTo(it) }
        return input.readText()
    }

    @Test
    fun localShellStartsInThePrivateDirectoryAndAnotherShellAsItIs() {
        val cd = "cd ${app.filesDir.absolutePath}/private\n clear\n"
        // The default sh path and a null path both change into filesDir/private and clear the
        // screen; any other shell path gets nothing written.
        assertEquals(cd, initialInput(app.getString(R.string.path_local_sh_hint)))
        assertEquals(cd, initialInput(null))
        assertEquals("", initialInput("/data/local/bin/bash"))
    }
}
