// Stands for kotlinx.coroutines.ExecutorCoroutineDispatcher (R8-renamed qr.i1_2).
package qr

typealias i1_2 = kotlinx.coroutines.ExecutorCoroutineDispatcher
