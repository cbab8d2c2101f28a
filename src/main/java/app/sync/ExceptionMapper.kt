package app.sync

/** Maps the sync's failures. */
class ExceptionMapper
