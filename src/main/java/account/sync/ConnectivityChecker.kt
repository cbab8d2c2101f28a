package account.sync

/** Tells whether the app is online, and when it asked. */
class ConnectivityChecker(
    private val isOnline: () -> Boolean,
    private val currentTimeMillis: () -> Long,
)
