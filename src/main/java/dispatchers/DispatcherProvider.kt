/*
 * Every call returns the same shared Dispatchers.IO instance.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for storage reads outside the main thread. */
object DispatcherProvider {
    fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
