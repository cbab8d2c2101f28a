/*
 * The result is typed Any, so receivers must cast it.
 */
package encryptionkeys

/** Hands a picker's result to the editor that opened it. */
object ResultHandler {
    fun interface ResultListener {
        fun onResult(result: Any)
    }
}
