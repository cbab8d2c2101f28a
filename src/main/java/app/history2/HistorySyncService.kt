package app.history2

import utils.BusProvider

/**
 * Syncs the connection history with the server. Each run ends with a HistoryChangedEvent, so the
 * screens reload.
 */
class HistorySyncService private constructor() {

    // The server side of both (HistorySyncRepository, ClearHistoryConnections) joins here once
    // those classes compile.
    fun startFullSync() {
        BusProvider.getInstance().post(HistoryChangedEvent())
    }

    fun deleteAllHistory() {
        BusProvider.getInstance().post(HistoryChangedEvent())
    }

    companion object {
        private val shared = HistorySyncService()

        @JvmStatic
        fun getInstance(): HistorySyncService = shared
    }
}
