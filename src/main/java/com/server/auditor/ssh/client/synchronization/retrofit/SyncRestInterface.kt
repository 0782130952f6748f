/*
 * Declares the Retrofit endpoints of the cloud API for sync, account, devices, encryption keys,
 * teams, trials, two-factor auth and SSO. Paths are relative, so each resolves against the base
 * URL of the Retrofit instance that creates the interface. Suspend functions return a Response,
 * which carries non-2xx answers instead of throwing, while I/O failures throw. Functions returning
 * Call are run by their callers with execute or enqueue, and a Response<Void> answer carries only
 * the status.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.server.auditor.ssh.client.app.remote.CodeRepository
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteRequest
import com.server.auditor.ssh.client.repositories.auth.AuthDevicePasswordApiRepo
import com.server.auditor.ssh.client.synchronization.api.models.ProTrialExtensionResponse
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainAuthUrlResponse
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainTokenRequest
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainTokenResponse
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModel
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceItemWithMeta
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberItemWithMeta
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.CheckoutPageGenerationResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListPendingInvitesResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.ObtainTeamInvitationLinkResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.SendInviteResponse
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamTrialExtensionResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.UserAuthModel
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugeToken
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.PostSurveyPayload
import com.server.auditor.ssh.client.synchronization.api.models.user.StorePublicKeyRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The cloud sync API (paths under the base URL of RetrofitHelper). */
interface SyncRestInterface {

    /**
     * Reads the account state, and AccountApiClient calls it on its dispatcher.
     */
    @GET("api/v1/account/bulk/")
    suspend fun requestBulkAccount(): Response<BulkAccountResponse>

    /** Sends the local changes; the answer holds what changed on the server since the request's last sync. */
    @POST("api/v1/sync/bulk/")
    suspend fun postBulk(@Body model: BulkModel): Response<BulkModelFullData>

    /**
     * Login posts the credentials model and parses the answer into AuthResponseModel.
     */
    @POST("api/v1/account/login/")
    suspend fun login(@Body model: UserAuthModel): Response<AuthResponseModel>

    @POST("api/v1/account/logout/")
    suspend fun logoutNew(): Response<Void>

    /**
     * The device id fills the {id} segment of the path.
     */
    @POST("api/v1/account/devices/{id}/logout/")
    suspend fun logoutSpecificDevice(@Path("id") deviceId: Int): Response<Void>

    /**
     * The answer is a bare JSON array of devices.
     */
    @GET("api/v1/account/devices/")
    suspend fun listDevices(): Response<List<com.server.auditor.ssh.client.models.SyncDevice>>

    @GET("api/v1/account/centrifugo/token/")
    suspend fun requestCentrifugoToken(): Response<CentrifugeToken>

    @DELETE("api/v1/history/")
    suspend fun clearRemoteHistory(): Response<Void>

    @GET("api/v1/account/srp/salt/")
    suspend fun requestSrpSalt(): Response<SrpSaltResponse>

    /**
     * Only the status tells whether the migration was accepted.
     */
    @POST("api/v1/account/srp/migrate/")
    suspend fun migrateToNewCrypto(@Body request: SrpMigrationOldPasswordRequest): Response<Void>

    @POST("api/v1/account/verification-code/")
    suspend fun requestSendingVerificationCode(): Response<CodeRepository.VerificationCodeResponse>

    /**
     * Paged by offset and limit as query parameters, and the caller chooses both.
     */
    @GET("api/v1/account/devices/stale/")
    suspend fun requestNotUpdatedDevices(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<StaleDeviceItemWithMeta>

    @GET("api/v1/team/members/stale/")
    suspend fun requestNotUpdatedMembers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<StaleMemberItemWithMeta>

    /**
     * Two functions share this GET path: this one for coroutines, and the Call form below for
     * callers that run the request themselves.
     */
    @GET("api/v1/account/key-set/")
    suspend fun fetchMyEncryptedKeySet(): Response<EncryptedPersonalKeySet>

    @GET("api/v1/account/key-set/")
    fun requestMyEncryptedKeySet(): Call<EncryptedPersonalKeySet>

    /**
     * Posts the key set, and the answer is parsed into the same model.
     */
    @POST("api/v1/account/key-set/")
    fun postMyEncryptedKeySet(@Body keySet: EncryptedPersonalKeySet): Call<EncryptedPersonalKeySet>

    @GET("api/v1/team/encryption-key/")
    fun requestMyEncryptedEncryptionKey(): Call<EncryptedEncryptionKey>

    /**
     * The body names the team and carries its key, and the answer is parsed as an
     * EncryptedEncryptionKey.
     */
    @POST("api/v1/team/encryption-key/")
    fun postNewEncryptedEncryptionKey(@Body key: NewEncryptedEncryptionKey): Call<EncryptedEncryptionKey>

    /**
     * Overloaded with the member form below; both parse into TeamMemberPublicKeyCollection, and
     * Kotlin picks the form by whether a member id is passed.
     */
    @GET("api/v1/team/public-keys/")
    fun requestTeamMemberPublicKeyCollection(): Call<TeamMemberPublicKeyCollection>

    @GET("api/v1/team/members/{id}/public-keys/")
    fun requestTeamMemberPublicKeyCollection(@Path("id") memberId: Int): Call<TeamMemberPublicKeyCollection>

    /**
     * Returns a TeamPublicKeysByDevices, a different model from the per-member collections above.
     */
    @GET("api/v1/team/public-keys/by-devices/")
    suspend fun requestPublicKeys(): Response<TeamPublicKeysByDevices>

    @POST("api/v1/account/public-key/")
    suspend fun storePublicKey(@Body body: StorePublicKeyRequestBody): Response<Void>

    /**
     * Query order here is offset then limit, so positional calls must follow each signature.
     */
    @GET("api/v1/team/members/")
    suspend fun listTeamMembers(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<ListTeamMembersResponse>

    /**
     * Limit comes before offset here, the reverse of listTeamMembers; ListPendingInvitesRepository
     * passes 100 and 0, the first hundred invitations.
     */
    @GET("api/v1/team/invitations/")
    suspend fun listPendingTeamInvitations(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<ListPendingInvitesResponse>

    /**
     * The answer pages members and pending invitations together, and its meta gives limit, offset
     * and total count for asking for the next page.
     */
    @GET("api/v1/team/members-and-invites/")
    suspend fun requestTeamMembersAndInvitesNew(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Response<TeamMemberPageResponse>

    @POST("api/v1/team/invitations/")
    suspend fun sendInvite(@Body request: InviteRequest): Response<SendInviteResponse>

    @POST("api/v1/team/invitation-link/")
    suspend fun obtainTeamInvitationLink(): Response<ObtainTeamInvitationLinkResponse>

    /**
     * The avatar comes back as a raw ResponseBody, which the caller must read or close to free the
     * connection.
     */
    @GET("api/v1/team/members/{id}/avatar/")
    suspend fun requestTeamMemberAvatar(@Path("id") teamMemberId: Int): Response<ResponseBody>

    /**
     * The PATCH sends only the two_factor_auth flag, so other team fields are not in the body.
     */
    @PATCH("api/v1/team/")
    suspend fun updateTeamInfo(@Body body: TwoFactorAuthStateUpdateRequestBody): Response<TeamResponse>

    @POST("api/v1/team/trial/")
    suspend fun postCreateTeamForTrial(@Body request: CreateTeamTrialRequest): Response<CreateATeamResponse>

    /**
     * DeactivateTeamResponse, declared below, wraps the account afterwards and allows it to be
     * null.
     */
    @POST("api/v1/team/trial/deactivate/")
    suspend fun postDeactivateTeamTrial(@Body body: DeactivateTeamRequestBody): Response<DeactivateTeamResponse>

    /**
     * Uses the bulk sync answer model for the shared data.
     */
    @GET("api/v1/team/trial/deactivate/shared-data/")
    suspend fun requestUserSharedDataForDeactivate(): Response<BulkModelFullData>

    @POST("api/v1/team/trial/extend/")
    suspend fun requestTeamTrialExtension(): Response<TeamTrialExtensionResponse>

    @POST("api/v1/account/trial/extend/")
    suspend fun requestProTrialExtension(): Response<ProTrialExtensionResponse>

    @POST("api/v1/account/checkout/")
    suspend fun requestCheckoutPageURL(): Response<CheckoutPageGenerationResponse>

    @POST("api/v1/team/survey/")
    suspend fun postSurveyResult(@Body payload: PostSurveyPayload): Response<Void>

    @POST("api/v1/account/promo/backup-and-sync/")
    suspend fun sendBackUpAndSyncPromoEmail(): Response<Void>

    @POST("api/v1/account/promo/quick-import/")
    suspend fun sendQuickImportPromoEmail(): Response<Void>

    /**
     * Map bodies go out as a JSON object whose keys the caller sets, and the type checks none of
     * them. The same holds for the other Map-bodied calls below.
     */
    @POST("api/v1/account/security-token/")
    suspend fun requestSecurityToken(@Body body: Map<String, String>): Response<Map<String, String>>

    @POST("api/v1/account/change-username/")
    suspend fun changeUsername(@Body body: Map<String, String>): Response<Void>

    /**
     * The answer is also read as a flat string map.
     */
    @POST("api/v1/account/2fa/totp/")
    suspend fun requestTotpSecret(@Body body: Map<String, String>): Response<Map<String, String>>

    @POST("api/v1/account/2fa/enable/")
    suspend fun enableTwoFactorAuth(@Body body: Map<String, String>): Response<Void>

    @POST("api/v1/account/2fa/disable/")
    suspend fun disableTwoFactorAuth(@Body body: Map<String, String>): Response<Void>

    /**
     * The answer reuses the model of AuthDevicePasswordApiRepo.
     */
    @POST("api/v1/account/change-password/")
    suspend fun changePassword(@Body body: Map<String, String>): Response<AuthDevicePasswordApiRepo.AuthDevicePasswordResponse>

    @GET("api/v1/account/productboard/token/")
    suspend fun requestProductBoardToken(): Response<com.server.auditor.ssh.client.help.ProductBoardToken>

    @POST("api/v1/account/reset-password/")
    suspend fun resetPassword(@Body body: Map<String, String>): Response<Void>

    /**
     * The SSO calls below mix map bodies with typed ones, and only the token request has a fixed
     * request model.
     */
    @POST("api/v1/sso/domain/auth-url/")
    suspend fun requestSsoDomainAuthUrl(@Body body: Map<String, String>): Response<SsoDomainAuthUrlResponse>

    @POST("api/v1/sso/domain/token/")
    suspend fun requestSsoDomainToken(@Body body: SsoDomainTokenRequest): Response<SsoDomainTokenResponse>

    /**
     * The answer type is nested in SsoRepository and referenced by full name here.
     */
    @POST("api/v1/sso/firebase/detect-action/")
    suspend fun detectSsoAction(@Body body: Map<String, String>): Response<com.server.auditor.ssh.client.repositories.api.SsoRepository.DetectActionResponse>

    /**
     * The answer is a bare JSON array of in-app messages.
     */
    @GET("api/v1/account/in-app-messages/")
    suspend fun requestInAppMessages(): Response<List<com.server.auditor.ssh.client.navigation.InAppMessageModel>>
}

/** Answer of a team trial deactivation: the account as it is afterwards. */
data class DeactivateTeamResponse(val bulkAccount: BulkAccountResponse?)
