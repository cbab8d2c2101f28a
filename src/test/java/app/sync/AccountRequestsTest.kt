/*
 * Runs three account requests through the locator's sync API client factory against SignedInApi's
 * server, and checks the success result as well as how each failure is reported.
 */
package app.sync

import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class AccountRequestsTest {
    @get:Rule val api = SignedInApi()

    private val factory = AppServiceLocator.INSTANCE.syncApiClientFactory

    @Test
    fun thePromoEmailIsSentOnceThenThrottled() = runBlocking {
        val repository = PromoEmailRepository(factory)
        assertEquals(PromoEmailRepository.PromoEmailResult.Success, repository.sendQuickImportPromoEmail())
        // The server keeps an outbox of account email and template pairs, so exactly one
        // quick-import email must have been sent.
        assertEquals(listOf("ada@example.com" to "quick-import"), api.server.outbox)
        // A second request right after the first is refused with a throttling result that carries
        // the server's value 86400.
        assertEquals(PromoEmailRepository.PromoEmailResult.ThrottlingError(86400), repository.sendQuickImportPromoEmail())
    }

    @Test
    fun shellAssistTurnsAPromptIntoACommandAndExplainsABlankOne() = runBlocking {
        val repository = ShellAssistRepository(factory, AppServiceLocator.INSTANCE.primaryDispatcher)
        // The server answers a prompt by echoing it as a command; a blank prompt gets a failure
        // with an explanation instead.
        assertEquals(ShellAssistRepository.AssistResult.Success("echo 'list files'"), repository.requestCommand("list files", "Linux", "bash", "5.2"))
        assertEquals(ShellAssistRepository.AssistResult.Failed("Describe the command you need."), repository.requestCommand(" ", "Linux", "bash", "5.2"))
    }

    @Test
    fun activeDevicesListTheDeviceThatAskedAndAStaleKeyFails() = runBlocking {
        val devices = ActiveDevicesLoader(factory).fetchActiveDevices() as ActiveDevicesLoader.ActiveDevicesResult.Success
        assertEquals(1, devices.userActiveDevices.size)

        api.signInWithKey("stale-key")
        // A fresh loader is used after the key change, and the refused key comes back as Failed
        // with the server's message.
        assertEquals(ActiveDevicesLoader.ActiveDevicesResult.Failed("Authentication credentials were not provided."), ActiveDevicesLoader(factory).fetchActiveDevices())
    }
}
