package app.history

import app.di.KeyValueRepository

/** The id of the last history deletion this device has taken in from the server, if any. */
class HistoryDeletedItemLastIdInteractor(private val keyValueRepository: KeyValueRepository) {

    fun getDeletedItemLastId(): Long? =
        keyValueRepository.getLong(KEY, -1L).takeIf { it >= 0 }

    fun setDeletedItemLastId(id: Long?) {
        keyValueRepository.edit().apply { if (id == null) remove(KEY) else putLong(KEY, id) }.apply()
    }

    private companion object {
        const val KEY = "history_deleted_item_last_id"
    }
}
