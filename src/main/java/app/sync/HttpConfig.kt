package app.sync

/** HTTP settings of the sync. */
class HttpConfig
