package app.history

import app.di.KeyValueRepository

/** Keeps the id of the last history deletion the server reported, so a clear resumes after it. */
class HistoryDeletedItemLastIdInteractor(private val keyValues: KeyValueRepository) {

    fun getDeletedItemLastId(): Long? = keyValues.getLong(KEY, -1L).takeIf { it >= 0 }

    fun setDeletedItemLastId(id: Long?) {
        keyValues.edit().apply { if (id == null) remove(KEY) else putLong(KEY, id) }.apply()
    }

    private companion object {
        const val KEY = "history_deleted_item_last_id"
    }
}
