package account.sync

/** The clock the sync reads. */
class TimeProvider
