package com.server.auditor.ssh.client.widget

import android.content.Context
import com.server.auditor.ssh.client.R

/** The drawer header of a paid (Pro, team, enterprise) account. */
class PaidAccountMenuHeader(context: Context) : SignedInMenuHeader(context, R.layout.paid_account_menu_header)
