/*
 * Retrofit turns each suspend method into one HTTP call against the client's base URL. Paths have
 * no leading slash, so they resolve under any path the base URL carries. Every call returns a
 * Response, so a non-2xx status arrives as a value; the caller checks isSuccessful and reads body
 * or errorBody itself. Response<Unit> calls carry no body worth reading. Any signing header comes
 * from the client the factory built, not from these declarations.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import app.history.EncryptionKeyData
import app.invites.InviteRequest
import com.server.auditor.ssh.client.synchronization.api.models.ApiKeySaltsResponse
import com.server.auditor.ssh.client.synchronization.api.models.Auth2faModel
import com.server.auditor.ssh.client.synchronization.api.models.EmailStatusRequest
import com.server.auditor.ssh.client.synchronization.api.models.EmailStatusResponse
import com.server.auditor.ssh.client.synchronization.api.models.EnterpriseStatusResponse
import com.server.auditor.ssh.client.synchronization.api.models.FirebaseSignOnRequest
import com.server.auditor.ssh.client.synchronization.api.models.FirebaseSignOnResponse
import com.server.auditor.ssh.client.synchronization.api.models.PhoneCodeRequest
import com.server.auditor.ssh.client.synchronization.api.models.RegisterRequest
import com.server.auditor.ssh.client.synchronization.api.models.HistoryConnectionsResponse
import com.server.auditor.ssh.client.synchronization.api.models.PlayIntegrityNonceResponse
import com.server.auditor.ssh.client.synchronization.api.models.ProTrialExtensionResponse
import com.server.auditor.ssh.client.synchronization.api.models.SubscriptionPurchaseRequest
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistRequest
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistResponse
import com.server.auditor.ssh.client.synchronization.api.models.UserActiveDevice
import com.server.auditor.ssh.client.synchronization.api.models.VaultsListResponse
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.bulk.VaultBulkChanges
import com.server.auditor.ssh.client.synchronization.api.models.bulk.VaultBulkResponse
import com.server.auditor.ssh.client.synchronization.api.models.history.ClearHistoryConnectionsResponse
import com.server.auditor.ssh.client.synchronization.api.models.history.PostHistoryConnectionsRequest
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListPendingInvitesResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyPayload
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import retrofit2.Response
import teams.TeamKey
import gg.TrialRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.TrialResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The sync REST API, relative to the base URL setting (see [SyncRestApiClientFactory]). */
interface SyncRestInterface {

    /**
     * Reads the whole account state in one call; see BulkAccountResponse for which parts may be
     * missing.
     */
    @GET("api/v4/bulk/account/")
    suspend fun requestBulkAccount(): Response<BulkAccountResponse>

    @GET("api/v4/bulk/")
    suspend fun requestBulkVault(): Response<VaultBulkResponse>

    /**
     * Same path as requestBulkVault but a POST, and its reply is the posted shape, not
     * VaultBulkResponse.
     */
    @POST("api/v4/bulk/")
    suspend fun postBulkVault(@Body changes: VaultBulkChanges): Response<VaultBulkChanges>

    /**
     * Returns a raw ResponseBody, bypassing the JSON converter; the caller must read and close it
     * to release the connection.
     */
    @GET("api/v4/teams/members/{id}/avatar")
    suspend fun requestUserAvatar(@retrofit2.http.Path("id") userId: Long): Response<okhttp3.ResponseBody>

    /**
     * Enabling and disabling the one-time-password second factor send the same Auth2faModel body.
     */
    @POST("api/v4/user/2fa/otp/enable/")
    suspend fun enable2faOtp(@Body body: Auth2faModel): Response<Unit>

    @POST("api/v4/user/2fa/otp/disable/")
    suspend fun disable2faOtp(@Body body: Auth2faModel): Response<Unit>

    @POST("api/v4/user/email/confirmation/")
    suspend fun requestEmailConfirmation(): Response<Unit>

    @POST("api/v4/user/api-key/regenerate/")
    suspend fun regenerateApiKeySalts(): Response<ApiKeySaltsResponse>

    /**
     * The reply is a bare JSON array of devices.
     */
    @GET("api/v4/user/devices/")
    suspend fun obtainUserActiveDevices(): Response<List<UserActiveDevice>>

    @GET("api/v4/user/keyset/")
    suspend fun fetchMyEncryptedKeySet(): Response<EncryptedPersonalKeySet>

    /**
     * Returns the shared groups and hosts as raw JSON objects, left undecoded.
     */
    @GET("api/v4/user/shared-data/")
    suspend fun requestUserSharedDataForDeactivate(): Response<BulkModelFullData>

    /**
     * CustomerSurveyAction goes out as its lowercase serial name.
     */
    @POST("api/v4/user/survey/")
    suspend fun postCustomerSurveyInteractionData(@Body payload: CustomerSurveyPayload): Response<Unit>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for from or to
     * sends no such bound.
     */
    @GET("api/v4/history/")
    suspend fun requestHistoryConnections(
        @Query("from") from: Long?,
        @Query("to") to: Long?,
    ): Response<HistoryConnectionsResponse>

    /**
     * Here the from and to bounds travel in the body, not in the query as in the read.
     */
    @POST("api/v4/history/")
    suspend fun postHistoryConnections(@Body request: PostHistoryConnectionsRequest): Response<HistoryConnectionsResponse>

    /**
     * A null last_id is left out of the query.
     */
    @POST("api/v4/history/clear/")
    suspend fun clearHistoryConnections(@Query("last_id") lastId: Long?): Response<ClearHistoryConnectionsResponse>

    @GET("api/v4/play-integrity/nonce/")
    suspend fun requestPlayIntegrityNonce(): Response<PlayIntegrityNonceResponse>

    @POST("api/v4/promo/quick-import/")
    suspend fun sendQuickImportPromoEmail(): Response<Unit>

    @POST("api/v4/promo/backup-and-sync/")
    suspend fun sendBackUpAndSyncPromoEmail(): Response<Unit>

    @POST("api/v4/shell-assist/")
    suspend fun requestTerminalShellAssist(
        @Body terminalShellAssistRequest: TerminalShellAssistRequest,
    ): Response<TerminalShellAssistResponse>

    @GET("api/v4/vaults/")
    suspend fun requestVaultsList(): Response<VaultsListResponse>

    /**
     * The reply is a bare JSON array, decoded straight into the list.
     */
    @GET("api/v4/vaults/keys/")
    suspend fun requestVaultEncryptionKeys(): Response<List<EncryptionKeyData>>

    @GET("api/v4/vaults/keys/access/")
    suspend fun requestVaultKeysAccess(): Response<Unit>

    @GET("api/v4/teams/public-keys/")
    suspend fun requestPublicKeys(): Response<TeamPublicKeysByDevices>

    @POST("api/v4/teams/invites/")
    suspend fun sendInvite(@Body invite: InviteRequest): Response<Unit>

    /**
     * Takes limit before offset, while listTeamMembers takes offset first; with positional
     * arguments, listPendingTeamInvitations(20, 0) asks for the first 20 invites.
     */
    @GET("api/v4/teams/invites/")
    suspend fun listPendingTeamInvitations(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<ListPendingInvitesResponse>

    /**
     * Offset comes first here: listTeamMembers(0, 20) asks for up to 20 members from the start,
     * and swapping the arguments would pass offset 20 and limit 0 instead.
     */
    @GET("api/v4/teams/members/")
    suspend fun listTeamMembers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Response<ListTeamMembersResponse>

    @POST("api/v4/subscriptions/trial/extend/")
    suspend fun requestProTrialExtension(): Response<ProTrialExtensionResponse>

    @POST("api/v4/subscriptions/trial/individual/")
    suspend fun requestIndividualTrialSubscription(): Response<Unit>

    // The sign-in steps: is an e-mail registered, does its domain sign in through SSO, a Firebase sign-on.
    @POST("api/v4/auth/email/status/")
    suspend fun requestEmailStatus(@Body body: EmailStatusRequest): Response<EmailStatusResponse>

    /**
     * Takes the same body as the e-mail status call but answers with the enterprise status.
     */
    @POST("api/v4/auth/sso/status/")
    suspend fun requestEnterpriseStatus(@Body body: EmailStatusRequest): Response<EnterpriseStatusResponse>

    @POST("api/v4/auth/sso/firebase/")
    suspend fun signOnWithFirebase(@Body body: FirebaseSignOnRequest): Response<FirebaseSignOnResponse>

    @POST("api/v4/auth/register/")
    suspend fun register(@Body body: RegisterRequest): Response<Unit>

    @POST("api/v4/user/2fa/sms/send/")
    suspend fun sendPhoneCode(@Body body: PhoneCodeRequest): Response<Unit>

    // Offer and purchases: the education offer, and a store purchase for the API to verify.
    @POST("api/v4/subscriptions/education/")
    suspend fun requestEducationOffer(): Response<Unit>

    @POST("api/v4/subscriptions/google-play/")
    suspend fun acknowledgeSubscription(@Body request: SubscriptionPurchaseRequest): Response<Unit>

    /**
     * The reply is a bare JSON array of team keys.
     */
    @GET("api/v4/teams/keys/")
    suspend fun requestTeamKeys(): Response<List<TeamKey>>

    /**
     * Shares the reply type of the personal trial extension.
     */
    @POST("api/v4/teams/trial/extend/")
    suspend fun requestTeamTrialExtension(): Response<ProTrialExtensionResponse>

    @POST("api/v4/teams/")
    suspend fun createTeam(@Body request: CreateATeamRequest): Response<CreateATeamResponse>

    /**
     * Starts a trial with an empty POST; requestTeamTrialStatus reads one with a TrialRequest
     * body, and both return TrialResponse.
     */
    @POST("api/v4/teams/trial/")
    suspend fun startTeamTrial(): Response<TrialResponse>

    @POST("api/v4/teams/trial/status/")
    suspend fun requestTeamTrialStatus(@Body request: TrialRequest): Response<TrialResponse>
}
