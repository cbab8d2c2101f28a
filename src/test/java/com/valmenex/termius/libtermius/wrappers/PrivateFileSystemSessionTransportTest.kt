/*
 * Exercises PrivateFileSystemSessionTransport, which serves the app's private files directory as a
 * file session rooted at "/". The tests make folders, transfer in from an inbox folder, list,
 * read, rename and remove. Every request answers through the listener, which turns each callback
 * into one "request: results" line on a blocking queue. next() takes the lines in order, so each
 * request is paired with the answer it produced. Files that the test writes under filesDir/private
 * show up at the session's root.
 */
package com.valmenex.termius.libtermius.wrappers

import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import filesystem.FileSystemEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sorting.SortType
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PrivateFileSystemSessionTransportTest {

    /** Each answer of the session as "request: results", in the order they come. */
    private val answers = LinkedBlockingQueue<String>()

    /**
     * Waits up to 10 s because answers may come from another thread; a null from poll means no
     * answer and fails the test.
     */
    private fun next(): String = answers.poll(10, TimeUnit.SECONDS) ?: error("the session did not answer")

    private val listener = object : OnLibTermiusSftpSessionActionListener {
        override fun onGetHomePathRequestFinished(path: String) { answers.add("home: $path") }
        override fun onGetPathRequestFinished(path: String) { answers.add("cd: $path") }
        override fun onMkDirRequestFinished(error: String) { answers.add("mkdir: $error") }
        override fun onChangeModeRequestFinished(error: String) { answers.add("chmod: $error") }
        override fun onLsRequestFinished(entries: List<FileSystemEntry>, error: String) {
            // Directories get a trailing slash, so "ls: [docs/, inbox/]" tells folders from files.
            answers.add("ls: ${entries.map { it.getName() + if (it.isDirectory()) "/" else "" }} $error")
        }
        override fun onRmDirRequestFinished(error: String, path: String, onDone: Runnable) { answers.add("rmdir: $error") }
        override fun onRmRequestFinished(error: String, path: String) { answers.add("rm: $path $error") }
        override fun onRenameRequestFinished(error: String) { answers.add("rename: $error") }
        override fun onFileTransferred(direction: Int, isLastFile: Boolean) { answers.add("transferred: $direction $isLastFile") }
        override fun onError(code: Int) { answers.add("error: $code") }
        // The size and file-list callbacks add nothing, so they never show up in the queue.
        override fun onRequestSizeExecuted(direction: Int, isFileTransferBetweenRemoteHosts: Boolean, path: String, size: Long) {}
        override fun onFilesListPrepared(
            direction: Int, isFilesForRemoving: Boolean, isFileTransferBetweenRemoteHosts: Boolean,
            absPath: String, entries: List<FileSystemEntry>,
        ) {}
    }

    private fun read(session: PrivateFileSystemSessionTransport, path: String): String {
        val bytes = ByteArrayOutputStream()
        session.getFileReader(path, object : IReadFileCallback {
            override fun onDataRead(data: ByteArray, length: Int) = bytes.write(data, 0, length)
            // .let { } turns the Boolean that add returns into Unit.
            override fun onReadFinished(error: String) = answers.add("read: $error").let { }
        }).start()
        // An empty error means the read succeeded.
        assertEquals("read: ", next())
        return bytes.toString()
    }

    @Test
    fun makesListsTransfersRenamesAndRemovesFilesInPrivateStorage() {
        val session = PrivateFileSystemSessionTransport()
        session.requestHomePath(listener)
        assertEquals("home: /", next())

        session.makeDirectory("/docs", listener)
        assertEquals("mkdir: ", next())
        // A file arrives in the inbox folder and is transferred into docs.
        File(TermiusApplication.getInstance().filesDir, "private/inbox").apply { mkdirs() }
            .resolve("note.txt").writeText("hello")
        val panel = SftpManager(session)
        session.transferFile(0, "/inbox/note.txt", "note.txt", "/docs/note.txt", true, false,
            panel, panel, object : SftpProgressMonitor {}, listener)
        assertEquals("transferred: 0 true", next())
        session.listPath(SortType.Name, mutableListOf(), "/", listener)
        // Entries are sorted by name, and the empty error leaves a trailing space.
        assertEquals("ls: [docs/, inbox/] ", next())
        session.listPath(SortType.Name, mutableListOf(), "/docs", listener)
        assertEquals("ls: [note.txt] ", next())
        assertEquals("hello", read(session, "/docs/note.txt"))

        session.changePath("/docs", listener)
        assertEquals("cd: /docs", next())
        // Names are taken relative to the current path, /docs, which was set just before.
        session.rename("note.txt", "kept.txt", listener)
        assertEquals("rename: ", next())
        session.rename("note.txt", "again.txt", listener)
        // note.txt no longer exists after the first rename, so the second rename fails with this
        // message.
        assertEquals("rename: Unable to rename note.txt", next())
        assertEquals("hello", read(session, "/docs/kept.txt"))

        session.remove("/docs/kept.txt", false, listener)
        // Removal echoes the path with an empty error on success.
        assertEquals("rm: /docs/kept.txt ", next())
        session.listPath(SortType.Name, mutableListOf(), "/docs", listener)
        assertEquals("ls: [] ", next())
    }

    @Test
    fun removingAMissingFileDeletesNothingAndAFolderGoesIntoTheOpenFolder() {
        val session = PrivateFileSystemSessionTransport()
        session.makeDirectory("/work", listener)
        assertEquals("mkdir: ", next())
        session.remove("/work/gone.txt", false, listener)
        // A missing file gives an error and leaves the listing as it was.
        assertEquals("rm: /work/gone.txt Cannot remove the file", next())
        session.listPath(SortType.Name, mutableListOf(), "/", listener)
        assertEquals("ls: [work/] ", next())

        File(TermiusApplication.getInstance().filesDir, "private/inbox/photos").mkdirs()
        session.changePath("/work", listener)
        assertEquals("cd: /work", next())
        val panel = SftpManager(session)
        // An empty destination puts the folder into the current path, /work, under its own name.
        session.transferFile(0, "/inbox/photos", "photos", "", true, true,
            panel, panel, object : SftpProgressMonitor {}, listener)
        assertEquals("transferred: 0 true", next())
        session.listPath(SortType.Name, mutableListOf(), "/work", listener)
        assertEquals("ls: [photos/] ", next())
    }
}
