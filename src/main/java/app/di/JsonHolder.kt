package app.di

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
object JsonHolder {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
