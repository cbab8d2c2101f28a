/*
 * Sends connection history to SignedInApi's server and back: posting one connection, fetching it,
 * clearing all history and fetching again. Each repository gets the locator's sync API client
 * factory and primary dispatcher. The clear goes through ClearHistoryConnections, which pairs
 * HistoryClearer with an interactor built on the insensitive key-value repository.
 */
package app.sync

import app.history.ClearHistoryConnections
import app.history.HistoryDeletedItemLastIdInteractor
import com.server.auditor.ssh.client.app.TermiusStorage
import di.AppServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class HistorySyncTest {
    @get:Rule val api = SignedInApi()

    private val factory = AppServiceLocator.INSTANCE.syncApiClientFactory
    private val dispatcher = AppServiceLocator.INSTANCE.primaryDispatcher

    @Test
    fun postedHistoryIsFetchedBackAndClearedAway() = runBlocking {
        val connection = HistoryConnection(address = "ssh://build.example.com", connectedAt = "2026-01-05T10:00:00Z")
        val posted = HistorySyncRepository(factory, dispatcher).fetchHistoryConnections(listOf(connection), emptyList(), null, null)
        // The server assigns the id, which is taken from the single connection the post returns.
        val id = (posted as HistorySyncRepository.FetchResult.Success).historyConnections.single()!!.id!!

        val fetched = HistoryConnectionsRepository(factory, dispatcher).fetchHistory(null, null)
        // The fetched connection equals the posted one except for the assigned id.
        assertEquals(listOf(connection.copy(id = id)), (fetched as HistoryConnectionsRepository.HistoryResult.Success).historyData.historyConnections)

        val interactor = HistoryDeletedItemLastIdInteractor(TermiusStorage.getInstance().insensitiveKeyValueRepository)
        val cleared = ClearHistoryConnections(HistoryClearer(factory, dispatcher), interactor).clearHistoryConnections()
        // Clearing reports the ids it removed, here only the one that was posted.
        assertEquals(listOf(id), (cleared as ClearHistoryConnections.ClearResult.Success).deleteHistoryConnectionIds)
        val after = HistoryConnectionsRepository(factory, dispatcher).fetchHistory(null, null) as HistoryConnectionsRepository.HistoryResult.Success
        assertEquals(emptyList<HistoryConnection>(), after.historyData.historyConnections)
    }

    @Test
    fun aRefusedKeyIsReportedAsUnauthenticated() = runBlocking {
        api.signInWithKey("stale-key")
        val result = HistoryConnectionsRepository(factory, dispatcher).fetchHistory(null, null)
        // A refused key is reported as UnauthenticatedError with status 401 and the server's
        // message, not as a plain failure.
        assertEquals(HistoryConnectionsRepository.HistoryResult.UnauthenticatedError(401, "Authentication credentials were not provided."), result)
    }
}
