/*
 * Both headers inflate their layout into themselves on construction and keep direct references to
 * the views, so every setter just changes a view. The signed-in header adds its own views. It
 * extends clearUserInfo to blank them after the base has cleared the name and hidden the spinner.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.server.auditor.ssh.client.R

/** A drawer account header: the account name (a spinner while it loads) and the bell. */
open class AccountMenuHeader(context: Context, layout: Int) : FrameLayout(context) {

    /**
     * Must run before the view properties below, as Kotlin runs init blocks and property
     * initializers in declaration order; placed after them, findViewById would find nothing and
     * the non-null properties would fail at construction.
     */
    init {
        LayoutInflater.from(context).inflate(layout, this, true)
    }

    private val accountName: TextView = findViewById(R.id.header_account_name)
    private val loading: ProgressBar = findViewById(R.id.header_loading)

    fun setOnBellClickListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.header_bell).setOnClickListener(listener)
    }

    fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loading.visibility = View.GONE
    }

    /**
     * Setting a name ends loading, so callers need no separate hideLoading.
     */
    fun setAccountName(name: String?) {
        accountName.text = name
        hideLoading()
    }

    open fun clearUserInfo() {
        accountName.text = null
        hideLoading()
    }
}

/** A header of a signed-in account: adds the display name and the avatar (image or initials). */
open class SignedInMenuHeader(context: Context, layout: Int) : AccountMenuHeader(context, layout) {

    private val displayName: TextView = findViewById(R.id.header_display_name)
    private val avatar: ImageView = findViewById(R.id.header_avatar)
    private val initials: TextView = findViewById(R.id.header_initials)

    fun setDisplayName(name: String) {
        displayName.text = name
    }

    /**
     * The image and the initials are exclusive: each setter shows its own view and hides the
     * other.
     */
    fun setAvatar(uri: Uri) {
        avatar.setImageURI(uri)
        avatar.visibility = View.VISIBLE
        initials.visibility = View.GONE
    }

    fun setInitialsAvatar(color: Int, text: String) {
        initials.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
        initials.text = text
        initials.visibility = View.VISIBLE
        avatar.visibility = View.GONE
    }

    override fun clearUserInfo() {
        super.clearUserInfo()
        displayName.text = null
        avatar.setImageDrawable(null)
        initials.text = null
    }
}
