package com.server.auditor.ssh.client.promo

import android.content.Intent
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
        runBlocking { InviteSender(locator.syncApiClientFactory, locator.primaryDispatcher).sendInvite("bob@example.com", "member") }
        val main = startMainActivity()
        main.startActivity(Intent(main, NavigationRouterActivity::class.java).setAction("teamPresenceInvitesSentScreen"))
        val screen = nextActivity(main, NavigationRouterActivity::class.java)
        assertEquals("Invites sent", text(screen, R.id.promo_title))

        click(screen, R.id.promo_primary_button)
        assertEquals("Your team", text(screen, R.id.promo_title))
        waitFor { text(screen, R.id.promo_message) == "ada@example.com\nbob@example.com (invited)" }
    }
}
