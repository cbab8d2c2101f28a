/*
 * Keeps the account details in fields, and each setter calls notifyChanged so the list rebinds the
 * row and onBindViewHolder redraws it from those fields. The widget layout set in init supplies
 * the views it looks up.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.server.auditor.ssh.client.R

/** The settings' account row: the account's avatar (image, or initials on a colour) or a sign-in prompt. */
class AccountButtonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs) {

    private var avatarColor = 0
    private var initials = ""
    private var avatarUri: Uri? = null
    private var showsAccount = false

    init {
        widgetLayoutResource = R.layout.account_button_preference
    }

    fun setAccountDetails(color: Int, initials: String) {
        avatarColor = color
        this.initials = initials
        notifyChanged()
    }

    fun setAvatarUri(uri: Uri) {
        avatarUri = uri
        notifyChanged()
    }

    fun showAccountInfo() {
        showsAccount = true
        notifyChanged()
    }

    fun showLoginPrompt() {
        showsAccount = false
        notifyChanged()
    }

    /**
     * Shows at most one of the two views: the initials when an account is shown without a uri, the
     * image when a uri is set, and neither while the login prompt is up. setImageURI(null) clears
     * the image.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val initialsView = holder.findViewById(R.id.account_initials) as TextView
        val avatarView = holder.findViewById(R.id.account_avatar) as ImageView
        initialsView.text = initials
        initialsView.setBackgroundColor(avatarColor)
        initialsView.isVisible = showsAccount && avatarUri == null
        avatarView.setImageURI(avatarUri)
        avatarView.isVisible = showsAccount && avatarUri != null
    }
}
