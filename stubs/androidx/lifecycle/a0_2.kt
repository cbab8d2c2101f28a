// Stands for androidx.lifecycle.LiveData (R8-renamed androidx.lifecycle.a0_2).
package androidx.lifecycle

typealias a0_2<T> = LiveData<T>
