/*
 * Wraps a lambda as a LiveData Observer: each onChanged value goes straight to the lambda, and
 * equality and hashing follow the wrapped lambda.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal only to another Observer that is also a FunctionAdapter holding an equal function, so
     * a fresh wrapper around the same lambda counts as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is FunctionAdapter -> other is Observer<*>
                    && getFunctionDelegate() == other.getFunctionDelegate()

            else -> false
        }
    }

    /**
     * Hashes the lambda so hashing agrees with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
