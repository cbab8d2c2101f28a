package app.sync

import app.di.JsonHolder
import kotlinx.serialization.json.Json
import logging.ExceptionLogger

/** Signs the user in. */
class LoginManager(
    private val jsonHolder: JsonHolder,
    private val lenientJson: Json,
    private val exceptionLogger: ExceptionLogger,
)
