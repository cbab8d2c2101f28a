/*
 * Queues callbacks until fire marks the start ready, then runs them once; the lock guards only the
 * list and the flag.
 */
package startup

/**
 * Fired once by the Application when what the start needs is set up. A callback registered
 * before that waits for it; one registered after it runs at once.
 */
object StartupSignal {

    private val pending = mutableListOf<() -> Unit>()
    private var ready = false

    fun doOnReady(callback: () -> Unit) {
        val runNow = synchronized(this) {
            if (!ready) pending.add(callback)
            ready
        }
        if (runNow) callback()
    }

    fun fire() {
        val callbacks = synchronized(this) {
            ready = true
            pending.toList().also { pending.clear() }
        }
        // Callbacks run after the lock is released, on the firing thread; a later fire finds the
        // list empty and runs none.
        callbacks.forEach { it() }
    }
}
