/*
 * One instance is created with the companion, and getInstance always returns that same object.
 */
package com.valmenex.termius.libtermius.wrappers

/** The app's open terminal sessions. */
class SessionManager private constructor() {

    companion object {
        private val shared = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = shared
    }
}
