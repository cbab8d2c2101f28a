/*
 * Exposes the app's private files folder as a file-system session, answering SFTP-style requests
 * such as listing, mkdir, remove, rename, path changes, sizing and transfers through
 * OnLibTermiusSftpSessionActionListener callbacks. Most requests are launched on one coroutine
 * scope backed by a single-thread executor, so their bodies run one at a time on that thread.
 * Slash-separated paths are turned into DocumentFile objects by walking down from rootDocumentFile
 * and matching each segment against child names. prepareCurrentPath turns a DocumentFile back into
 * a path. changePath moves currentDocumentFile, which getCurrentPath and rename read. currentJob
 * and localReader hold the work that cancelTransferring can stop.
 */
package com.valmenex.termius.libtermius.wrappers

import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.amazonaws.services.s3.model.StorageClass
import com.valmenex.termius.libtermius.sftp.IFileStreamController
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSessionTransport
import com.valmenex.termius.libtermius.wrappers.sftp.LocalFileReader
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import com.valmenex.termius.libtermius.wrappers.sftp.SftpFileTransfer
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.LsCallback
import com.valmenex.termius.libtermius.wrappers.sftp.callbacks.ScanFolderCallback
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.sftp.SftpProgressMonitor
import com.server.auditor.ssh.client.sftp.StorageClassActions
import filesystem.FileSystemEntry
import filesystem.fromDocumentFile
import filesystem.sort
import sorting.SortType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

class PrivateFileSystemSessionTransport : FileSystemSessionTransport() {

    /**
     * Under a SupervisorJob, a failing request coroutine does not cancel the scope or the other
     * requests running in it.
     */
    private val superJob = SupervisorJob()
    /**
     * Launched bodies share this single thread, so the mutable fields they touch are never changed
     * by two launched bodies at once.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher + superJob)

    private val rootDocumentFile: DocumentFile
    /**
     * Starts at the root. changePath replaces it, and rename searches its children.
     */
    private var currentDocumentFile: DocumentFile
    private var currentPath: String

    /**
     * The lazily started scan from prepareListForDeleteAndGet. scanEntries keeps going only while
     * this job is active. It is set to null when the scan finishes or when cancelTransferring
     * runs.
     */
    private var currentJob: Job? = null
    /**
     * The last reader handed out by getFileReader, kept so that cancelTransferring can close it.
     */
    private var localReader: IFileStreamController? = null

    companion object {
        private const val pathFormat = "%s/%s"
        private const val pathDivider = "/"
        private const val emptyString = ""
        private const val parentFolderAlias = ".."
        /**
         * changePath drops one slash from a path with this prefix, turning "//x" into "/x".
         */
        private const val incorrectPrefix = "//"
        private const val changeModeIsNotSupported = "Change mode is not supported"

        /**
         * changePath adds no slash after the segment at index size minus this value, which is the
         * last segment it keeps.
         */
        const val pathDividerTriggerValue = 3
    }

    init {
        // mkdirs creates the folder on first use; its return value is ignored because the folder
        // may already exist.
        val rootFile = File("${TermiusApplication.getInstance().filesDir}/private")
        rootFile.mkdirs()
        rootDocumentFile = DocumentFile.fromFile(rootFile)

        currentDocumentFile = rootDocumentFile
        currentPath = rootFile.absolutePath
    }

    override fun connect() {  }

    override fun disconnect() {  }

    /**
     * Local storage needs no connection, so the session always reports itself as connected.
     */
    override fun isConnected(): Boolean = true

    /**
     * For the root, prepareCurrentPath returns "/", so the home path is always "/".
     */
    override fun requestHomePath(sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            sftpActionsListener.onGetHomePathRequestFinished(prepareCurrentPath(rootDocumentFile))
        }
    }

    override fun changePath(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            var mPath = path
            var dirFile: DocumentFile? = null

            // ".." moves to the parent directory and drops the last path segment
            if (path.contains(parentFolderAlias)) {
                dirFile = currentDocumentFile.parentFile
                val tempPath = path.split(pathDivider)

                if (tempPath.isNotEmpty()) {
                    mPath = pathDivider
                    // The loop keeps all segments except the last two, skips empty ones and puts a
                    // slash between the kept ones. For "/a/b/..", the parts are "", "a", "b" and
                    // "..", so the size is 4. The loop visits indexes 0 and 1, and index 1 is the
                    // size minus 3, so it adds no slash, which gives "/a". For "/a/..", no segment
                    // is kept and the result is "/".
                    for (i in 0 until tempPath.size - 2) {
                        if (!TextUtils.isEmpty(tempPath[i])) {
                            mPath += tempPath[i]
                            if (i != tempPath.size - pathDividerTriggerValue) {
                                mPath += pathDivider
                            }
                        }
                    }
                }
            } else if (path.startsWith(incorrectPrefix)) {
                mPath = path.substring(1)
            }

            // After "..", the parent found from the current document is used. The name walk runs
            // only when there is no such parent or the path had no "..".
            val file: DocumentFile = dirFile ?: prepareDocumentFileFromPath(mPath)
            currentDocumentFile = file
            currentPath = mPath
            // The listener receives the computed string, not a path rebuilt from the document, so
            // the result has no trailing slash added.
            sftpActionsListener.onGetPathRequestFinished(mPath)
        }
    }

    /**
     * This is rebuilt from currentDocumentFile rather than taken from currentPath, so it always
     * starts and ends with a slash, as in "/x/y/".
     */
    override fun getCurrentPath(): String = prepareCurrentPath(currentDocumentFile)

    override fun makeDirectory(path: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // The name walk skips segments it cannot find. For "/a/new", where only a exists, it
            // stops at a, and the last segment is then created there.
            val directory = prepareDocumentFileFromPath(path)

            val tempPath = path.split(pathDivider)

            if (tempPath.isNotEmpty()) {
                val dirName = tempPath[tempPath.size - 1]
                val newDir = directory.createDirectory(dirName)
                if (newDir == null || !newDir.exists()) {
                    // A null result or a folder that does not exist counts as failure and is
                    // reported with a localized message. An empty message means success.
                    sftpActionsListener.onMkDirRequestFinished(
                        TermiusApplication.getInstance().getString(R.string.private_storage_cannot_create_dir)
                    )
                } else {
                    sftpActionsListener.onMkDirRequestFinished(emptyString)
                }
            }
        }
    }

    override fun changeMode(path: String, mode: Int, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        // This answers at once on the caller's thread rather than on the scope.
        sftpActionsListener.onChangeModeRequestFinished(changeModeIsNotSupported)
    }

    override fun changeStorageClass(
        absPath: String,
        storageClass: StorageClass,
        callback: StorageClassActions.StorageClassCallback
    ) {

    }

    override fun fetchStorageClass(absPath: String, callback: StorageClassActions.StorageClassCallback) {

    }

    /**
     * This session has no S3 backing, so both the bucket and the client are null.
     */
    override fun getS3Bucket(): Bucket? = null

    override fun getS3Client(): AmazonS3Client? = null

    override fun listPath(
        sortType: SortType,
        fileSystemEntries: MutableList<FileSystemEntry>,
        path: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        // The given list is not cleared. New entries are appended to it and the whole list is
        // sorted in place on the scope thread, then copied into a separate list for the callback.
        scope.launch {
            val listedEntries = mutableListOf<FileSystemEntry>()
            val directory = prepareDocumentFileFromPath(path)

            // If the path resolves to a file rather than a folder, the callback gets an empty list
            // with an empty error message.
            if (directory.isDirectory) {
                for (documentFile in directory.listFiles()) {
                    val entry = fromDocumentFile(documentFile)
                    fileSystemEntries.add(entry)
                }

                sort(fileSystemEntries, prepareCurrentPath(directory), sortType)

                listedEntries.addAll(fileSystemEntries)

            }
            sftpActionsListener.onLsRequestFinished(listedEntries, emptyString)

        }
    }

    override fun remove(path: String, isDir: Boolean, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            // A path is resolved only when every part exists; otherwise nothing is deleted.
            val file = findExistingDocumentFile(path)

            // The folder and file branches report success differently. A removed folder reports
            // two empty strings, while a removed file reports the path along with the empty
            // message.
            if (isDir) {

                if (file?.delete() == true) {
                    sftpActionsListener.onRmDirRequestFinished(emptyString, emptyString) { }
                } else {
                    sftpActionsListener.onRmDirRequestFinished(
                        TermiusApplication.getInstance().getString(R.string.private_storage_cannot_rm_dir),
                        path
                    ) { }
                }
            } else {

                if (file?.delete() == true) {
                    sftpActionsListener.onRmRequestFinished(emptyString, path)
                } else {
                    sftpActionsListener.onRmRequestFinished(
                        TermiusApplication.getInstance().getString(R.string.private_storage_cannot_rm_file),
                        path
                    )
                }

            }
        }
    }

    override fun rename(path: String, newPath: String, sftpActionsListener: OnLibTermiusSftpSessionActionListener) {
        scope.launch {
            var fileForRename: DocumentFile? = null

            // Only direct children of the current folder are searched, so path must be a bare name
            // such as "notes.txt", not a full path. newPath is passed to renameTo as the new name.
            for (documentFile in currentDocumentFile.listFiles()) {

                if (documentFile.name != null && documentFile.name == path) {
                    fileForRename = documentFile
                    break
                }

            }

            if (fileForRename != null) {
                if (fileForRename.renameTo(newPath)) {
                    sftpActionsListener.onRenameRequestFinished(emptyString)
                } else {
                    // A failed rename and a missing name produce the same localized message, with
                    // the path filled in.
                    sftpActionsListener.onRenameRequestFinished(
                        TermiusApplication.getInstance().getString(R.string.private_storage_unable_rename, path)
                    )
                }
            } else {
                sftpActionsListener.onRenameRequestFinished(
                    TermiusApplication.getInstance().getString(R.string.private_storage_unable_rename, path)
                )
            }
        }
    }

    /**
     * Each call returns a fresh logger.
     */
    override fun getLogger(): ConnectionLogger = ConnectionLogger()

    /**
     * This runs on the caller's thread. Cancelling the scan job makes scanEntries see an inactive
     * job, so scanFinished is never called for it. The reader is closed and its reference dropped.
     */
    override fun cancelTransferring() {
        currentJob?.cancel()
        currentJob = null

        localReader?.let { reader ->
            reader.close()
            localReader = null
        }
    }

    override fun getLocalRootFile(): DocumentFile = rootDocumentFile
    override fun getLocalCurrentFile(): DocumentFile = currentDocumentFile

    override fun transferFile(
        direction: Int,
        absoluteSourcePath: String,
        sourcePath: String,
        destinationPath: String,
        isLastFile: Boolean,
        isDirectory: Boolean,
        sourceSftpManager: SftpManager,
        destinationSftpManager: SftpManager,
        sftpProgressMonitor: SftpProgressMonitor,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            if (isDirectory) {
                // Direction values outside the two groups below start no transfer and produce no
                // callback.
                when (direction) {
                    0, 1, 5, 6, 7, 8 -> {

                        // The folder is placed under the destination session's current path. For a
                        // current path of "/x" and a sourcePath of "d", the result is "/x/d".
                        val formattedDestinationPath = java.lang.String.format(
                            pathFormat,
                            destinationSftpManager.fileSystemSession.currentPath,
                            sourcePath
                        )

                        destinationSftpManager.fileSystemSession.transferDirectory(
                            direction,
                            isLastFile,
                            formattedDestinationPath,
                            sftpActionsListener
                        )

                    }
                    2, 3, 4 -> destinationSftpManager.fileSystemSession.transferDirectory(
                        direction,
                        isLastFile,
                        destinationPath,
                        sftpActionsListener
                    )
                }
            } else {
                // Single files are handed to SftpFileTransfer, which is started on this scope's
                // thread.
                SftpFileTransfer(
                    direction,
                    absoluteSourcePath,
                    sourcePath,
                    destinationPath,
                    isLastFile,
                    sourceSftpManager,
                    destinationSftpManager,
                    sftpProgressMonitor,
                    sftpActionsListener
                ).startTransfer()
            }

        }
    }

    override fun transferDirectory(
        direction: Int,
        isLastFileEntry: Boolean,
        path: String,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            // This is the deepest folder the name walk reaches. For "/a/b", where only a exists,
            // it is a.
            val destinationDocumentFile = prepareDocumentFileFromPath(path)
            var isExists = false

            // The target counts as existing only when the last segment matched and the full walk
            // ended on that same document, compared by URI.
            prepareDirectoryDocumentFileFromPath(path)?.let { directoryFile ->
                if (destinationDocumentFile.uri == directoryFile.uri) {
                    isExists = true
                }
            }

            // the directory is missing, so it is created under the deepest existing one
            if (!isExists) {
                val tempPath = path.split(pathDivider)

                if (tempPath.isNotEmpty()) {
                    val dirName = tempPath[tempPath.size - 1]
                    val newDir = destinationDocumentFile.createDirectory(dirName)
                    if (newDir != null && newDir.exists()) {
                        isExists = true
                    }
                }
            }

            if (isExists) {
                sftpActionsListener.onFileTransferred(direction, isLastFileEntry)
            } else {
                // A folder that is still missing after the create attempt is reported as error 0
                // instead of a transfer.
                sftpActionsListener.onError(0)
            }
        }
    }

    override fun getFileWriter(
        path: String,
        mode: Int,
        writeCallback: IWriteFileCallback
    ): IFileStreamController? {
        // No writer is offered. Every call returns null.
        return null
    }

    override fun getFileReader(path: String, readCallback: IReadFileCallback): IFileStreamController {
        // The reader resolves path against the root. Keeping it in localReader lets
        // cancelTransferring close it later.
        localReader = LocalFileReader(rootDocumentFile, path, readCallback)
        return localReader as IFileStreamController
    }

    override fun getGetSizeFileModels(
        direction: Int,
        isFileTransferBetweenRemoteHosts: Boolean,
        path: String,
        fileSystemEntries: List<FileSystemEntry>,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        scope.launch {
            // Only the entries passed in are summed, with no walk into folders. Sizes of 10 and 32
            // give 42.
            val fileModelSize = AtomicLong(0L)
            for (fileSystemEntry in fileSystemEntries) {
                fileModelSize.addAndGet(fileSystemEntry.size())
            }
            sftpActionsListener.onRequestSizeExecuted(
                direction,
                isFileTransferBetweenRemoteHosts,
                path,
                fileModelSize.get()
            )
        }
    }

    override fun prepareListForDeleteAndGet(
        direction: Int,
        isFilesForRemoving: Boolean,
        isFileTransferBetweenRemoteHosts: Boolean,
        absPath: String,
        initialFileSystemEntries: List<FileSystemEntry>,
        sftpActionsListener: OnLibTermiusSftpSessionActionListener
    ) {
        // The job is started lazily so that currentJob holds it before the body runs. scanEntries
        // checks currentJob?.isActive first and would otherwise stop at once.
        currentJob = scope.launch(start = CoroutineStart.LAZY) {
            val entries = mutableListOf<FileSystemEntry>()

            // This delivers the accumulated entries when scanEntries reaches a level with no
            // folders.
            val callback = object : ScanFolderCallback {
                override fun scanFinished() {
                    sftpActionsListener.onFilesListPrepared(
                        direction,
                        isFilesForRemoving,
                        isFileTransferBetweenRemoteHosts,
                        absPath,
                        entries
                    )
                }
            }

            // Passing the job's own scope makes the per-folder coroutines children of currentJob.
            // The job stays active until they finish, and cancelling it stops them too.
            scanEntries(
                absPath,
                entries,
                initialFileSystemEntries,
                callback,
                this
            )
        }
        currentJob?.start()
    }

    /**
     * This collects entries breadth-first. Each level's entries are added to resultList, then each
     * folder's children are listed and become the next level. For [folder A, file f], where A
     * holds y, the result is [A, f, A/y], and scanFinished fires when a level holds no folders.
     */
    private suspend fun scanEntries(
        absPath: String,
        resultList: MutableList<FileSystemEntry>,
        entries: List<FileSystemEntry>,
        callback: ScanFolderCallback,
        localScope: CoroutineScope
    ) {
        if (currentJob?.isActive == true) {
            val folders = mutableListOf<FileSystemEntry>()
            val entriesForNextStep = mutableListOf<FileSystemEntry>()

            entries.forEach { entry ->
                if (entry.isDirectory()) {
                    resultList.add(entry)
                    folders.add(entry)
                } else {
                    resultList.add(entry)
                }
            }

            val countOfFolders = folders.size
            if (countOfFolders != 0) {
                val lsCallback: LsCallback = object : LsCallback {
                    // Each folder yields one callback, and the counter triggers the next level
                    // only after all of this level's folders have reported. It runs on the single
                    // scope thread, so the increments do not race.
                    var callbacksCounter = 0

                    override fun lsFinishedSuccess(foundEntriesByLs: List<FileSystemEntry>) {
                        localScope.launch {
                            entriesForNextStep.addAll(foundEntriesByLs)
                            callbacksCounter++
                            if (callbacksCounter == countOfFolders) {
                                scanEntries(
                                    absPath,
                                    resultList,
                                    entriesForNextStep,
                                    callback,
                                    localScope
                                )
                            }
                        }
                    }

                    override fun lsFinishedError() {
                        localScope.launch {
                            callbacksCounter++
                            if (callbacksCounter == countOfFolders) {
                                scanEntries(
                                    absPath,
                                    resultList,
                                    entriesForNextStep,
                                    callback,
                                    localScope
                                )
                            }
                        }
                    }

                }

                // lsDirectory runs synchronously, and its result is routed through the callback so
                // that the level-counting logic runs.
                folders.forEach { folder ->
                    lsCallback.lsFinishedSuccess(lsDirectory(absPath, folder))
                }
            } else {
                // This is checked again so that a scan cancelled in the meantime never reports.
                // currentJob is cleared before the listener runs.
                if (currentJob?.isActive == true) {
                    currentJob = null
                    callback.scanFinished()
                }
            }
        }
    }

    override fun dispose() {  }

    /**
     * Entry paths are relative to absolutePath. For "/x" and an entry path of "A", the folder
     * "/x/A" is resolved, and a child y gets the path "A/y", so the next level resolves the same
     * way. A target that is not a folder yields an empty list.
     */
    private fun lsDirectory(absolutePath: String, fileSystemEntry: FileSystemEntry): MutableList<FileSystemEntry> {
        val entries = mutableListOf<FileSystemEntry>()
        val directoryFile = prepareDocumentFileFromPath(absolutePath + File.separator + fileSystemEntry.path())

        if (directoryFile.isDirectory) {
            for (documentFile in directoryFile.listFiles()) {
                val entry = fromDocumentFile(documentFile)
                entry.setPath(fileSystemEntry.path() + pathDivider + documentFile.name)

                entries.add(entry)
            }
        }

        return entries
    }

    /**
     * Middle segments that are not found are skipped, and the walk stays in the current folder.
     * The result is the child named by the last segment if that segment is found where the walk
     * ends, or null otherwise.
     */
    private fun prepareDirectoryDocumentFileFromPath(absPath: String): DocumentFile? {
        var directoryFile: DocumentFile? = null
        val splitedPathForFiles = absPath.split(pathDivider)
        var dirFile = rootDocumentFile

        for ((i, s) in splitedPathForFiles.withIndex()) {
            for (documentFile in dirFile.listFiles()) {
                if (documentFile.name != null && documentFile.name == s) {
                    if (i == splitedPathForFiles.size - 1) {
                        directoryFile = documentFile
                        break
                    }

                    dirFile = documentFile
                    break
                }

            }
        }

        return directoryFile
    }

    /**
     * This never returns null. Segments that are not found are skipped, so the result is the
     * deepest folder matched. An unknown path such as "/zz" gives the root, and "/a/zz" gives a.
     */
    private fun prepareDocumentFileFromPath(absPath: String): DocumentFile {
        if (absPath == pathDivider)
            return rootDocumentFile

        val splitedPathForFiles = absPath.split(pathDivider)
        var dirFile = rootDocumentFile

        for (s in splitedPathForFiles) {
            for (documentFile in dirFile.listFiles()) {
                if (documentFile.name != null && documentFile.name == s) {
                    dirFile = documentFile
                    break
                }

            }
        }

        return dirFile
    }

    /**
     * Unlike prepareDocumentFileFromPath, any missing segment yields null. Empty segments from
     * leading, trailing or doubled slashes are skipped, so "/" resolves to the root itself.
     */
    private fun findExistingDocumentFile(absPath: String): DocumentFile? {
        var dirFile = rootDocumentFile
        for (s in absPath.split(pathDivider)) {
            if (s.isEmpty()) continue
            dirFile = dirFile.listFiles().firstOrNull { it.name == s } ?: return null
        }
        return dirFile
    }

    private fun prepareCurrentPath(documentFile: DocumentFile): String {
        // The result is the path from below the root down to the document itself, with a
        // trailing slash. For folders named x, then y, the result is "/x/y/". Folders without a
        // name are skipped.
        var localDocumentFile: DocumentFile? = documentFile
        val pathBuilder = StringBuilder()

        // The walk stops at the root, matched by URI. For a document outside the root, it goes on
        // until parentFile is null.
        while (localDocumentFile != null && localDocumentFile.uri != rootDocumentFile.uri) {
            localDocumentFile.name?.let { pathIt ->
                pathBuilder.insert(0, pathDivider)
                pathBuilder.insert(0, pathIt)
            }
            localDocumentFile = localDocumentFile.parentFile
        }

        // The leading slash is always added, so the root alone gives "/".
        pathBuilder.insert(0, pathDivider)

        return pathBuilder.toString()
    }
}
