/*
 * Checks the team screen reached from the invites-sent step. After the account creates a team and
 * one invite is sent, the list shows an invite button, the member and the pending invite, in that
 * order.
 */
package com.server.auditor.ssh.client.promo

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.teams.InviteSender
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class TeamPresenceTest {
    @get:Rule
    val api = SignedInApi()

    @Test
    fun afterTheInvitesTheTeamScreenListsMembersAndPendingInvites() {
        api.server.createTeam(api.account)
        val locator = AppServiceLocator.INSTANCE
        // The invite is sent straight through InviteSender with the locator's client factory and
        // dispatcher, before the app starts, so the screen finds it on the server.
        runBlocking { InviteSender(locator.syncApiClientFactory, locator.primaryDispatcher).sendInvite("bob@example.com", "member") }
        val main = startMainActivity()
        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("teamPresenceInvitesSentScreen"))
        val screen = nextActivity(main, NavigationRouterActivity::class.java)
        assertEquals("Invites sent", text(screen, R.id.promo_title))

        click(screen, R.id.promo_primary_button)
        assertEquals("Your team", text(screen, R.id.promo_title))
        // Through the members list: the invite button, the member, the pending invite.
        val list = screen.findViewById<RecyclerView>(R.id.promo_list)
        // Rows come in after loading, so the test waits for all three.
        waitFor { list.childCount == 3 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // View types 0, 2 and 1 are the invite button, the member and the pending invite, and
        // drop(1) below skips the button row.
        assertEquals(listOf(0, 2, 1), rows.map { list.getChildViewHolder(it).itemViewType })
        assertEquals(listOf("ada@example.com", "bob@example.com"), rows.drop(1).map { it.findViewById<TextView>(R.id.title).text.toString() })
    }
}
