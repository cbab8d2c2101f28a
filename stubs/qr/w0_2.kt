// Stands for kotlinx.coroutines.Dispatchers (R8-renamed qr.w0_2): a() is Default, b() is IO.
package qr

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object w0_2 {
    fun a(): CoroutineDispatcher = Dispatchers.Default

    fun b(): CoroutineDispatcher = Dispatchers.IO
}
