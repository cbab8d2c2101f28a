/*
 * Offers a local directory as a host: either a recent one, kept as JSON in the settings, or a new
 * one from the system folder picker. A newly picked directory goes through remember, which puts it
 * first in the stored list and returns its host. There are two sets of callbacks, one ending in
 * selectHost and one in onHostSelected, and each reads recent slots 0 to 2.
 */
package com.server.auditor.ssh.client.presenters.sftp

import androidx.documentfile.provider.DocumentFile
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.sftp.LocalStoragePickerView
import com.server.auditor.ssh.client.models.Host
import moxy.MvpPresenter
import org.json.JSONArray
import org.json.JSONObject
import types.ConnectionType

/**
 * Picks a local directory as a host: one the user chose recently, or a new directory tree from the
 * system picker, which then heads the recent ones (three at most, kept in the settings).
 */
class LocalStoragePickerPresenter : MvpPresenter<LocalStoragePickerView>() {

    private val settings = TermiusStorage.getInstance().insensitiveKeyValueRepository

    /**
     * Read afresh from the settings on every access; a missing key reads as "[]", an empty list,
     * and an entry without alias or uri makes getString throw JSONException.
     */
    private val recentDirectories: List<Host>
        get() {
            val stored = JSONArray(settings.getString(RECENT_DIRECTORIES_KEY, null) ?: "[]")
            return (0 until stored.length()).map { stored.getJSONObject(it) }
                .map { Host(null, it.getString("alias"), ConnectionType.local, it.getString("uri")) }
        }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setupButtons()
        viewState.setupViews()
        viewState.showDirectories(recentDirectories.map { it.alias })
    }

    fun selectFirstOption() = viewState.openDocumentTree()

    /**
     * Slots past the stored count do nothing: with one recent directory, the third and fourth
     * options are ignored.
     */
    fun selectSecondOption() = recent(0)?.let { viewState.selectHost(it) }

    fun selectThirdOption() = recent(1)?.let { viewState.selectHost(it) }

    fun selectFourthOption() = recent(2)?.let { viewState.selectHost(it) }

    fun selectFifthOption() = viewState.openDocumentTree()

    fun onDirectoryPicked(directory: DocumentFile) = viewState.selectHost(remember(directory))

    fun onBackClick() = viewState.onNavigateBack()

    fun onCloseClick() = viewState.onNavigateBack()

    fun onFirstLevelDirectorySelected() = recent(0)?.let { viewState.onHostSelected(it) }

    fun onSecondLevelDirectorySelected() = recent(1)?.let { viewState.onHostSelected(it) }

    fun onThirdLevelDirectorySelected() = recent(2)?.let { viewState.onHostSelected(it) }

    fun onShowMoreDirectoriesClick() = viewState.launchFolderPicker()

    fun onFolderPicked(directory: DocumentFile) = viewState.onHostSelected(remember(directory))

    private fun recent(index: Int): Host? = recentDirectories.getOrNull(index)

    /** The directory as a local host, put first among the recent directories. */
    private fun remember(directory: DocumentFile): Host {
        val uri = directory.uri.toString()
        // The alias falls back from the directory name to the URI's last path segment, then to the
        // whole URI.
        val host = Host(null, directory.name ?: directory.uri.lastPathSegment ?: uri, ConnectionType.local, uri)
        // Same-URI entries are dropped first, so picking a directory again moves it up instead of
        // repeating it: [A, B, C] plus D gives [D, A, B], and plus B gives [B, A, C].
        val kept = (listOf(host) + recentDirectories.filter { it.localPath != uri }).take(MAX_RECENT_DIRECTORIES)
        val stored = JSONArray(kept.map { JSONObject().put("alias", it.alias).put("uri", it.localPath) })
        settings.edit().putString(RECENT_DIRECTORIES_KEY, stored.toString()).apply()
        return host
    }

    companion object {
        private const val RECENT_DIRECTORIES_KEY = "local_storage_recent_directories"
        private const val MAX_RECENT_DIRECTORIES = 3
    }
}
