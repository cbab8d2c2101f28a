/*
 * A text view that hands its taps to a Callback; until setCallback runs, a tap does nothing of its
 * own.
 */
package com.server.auditor.ssh.client.widget.sharingmodeselector

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows how the credentials are kept (personal or shared with the team); a tap asks to change it. */
class CredentialsModeSelectorView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    interface Callback {
        fun onModeSelectorClick()
    }

    /**
     * This replaces any click listener set before, so only the latest callback hears taps.
     */
    fun setCallback(callback: Callback) = setOnClickListener { callback.onModeSelectorClick() }
}
