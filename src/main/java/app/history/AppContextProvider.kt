package app.history

import android.content.Context

/** Hands out the application context. */
class AppContextProvider(private val context: Context)
