// Stands for kotlinx.coroutines.CoroutineDispatcher (R8-renamed qr.g0_2).
package qr

typealias g0_2 = kotlinx.coroutines.CoroutineDispatcher
