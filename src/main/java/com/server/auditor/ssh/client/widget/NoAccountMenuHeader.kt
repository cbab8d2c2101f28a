package com.server.auditor.ssh.client.widget

import android.content.Context
import com.server.auditor.ssh.client.R

/** The drawer header while no account is signed in: invites the user to sign in. */
class NoAccountMenuHeader(context: Context) : AccountMenuHeader(context, R.layout.no_account_menu_header)
