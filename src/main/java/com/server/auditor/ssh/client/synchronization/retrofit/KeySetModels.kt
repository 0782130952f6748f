package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/** The user's personal key set as the server keeps it (all values Base64). */
data class EncryptedPersonalKeySet(
    @SerializedName("encrypted_private_key")
    val encryptedPrivateKey: String,
    @SerializedName("public_key")
    val publicKey: String,
    @SerializedName("encrypted_personal_key")
    val encryptedPersonalKey: String
)

/** The team key, encrypted for this user by the member whose public key is given. */
data class EncryptedEncryptionKey(
    @SerializedName("encrypted_key")
    val encryptedKey: String,
    @SerializedName("encrypted_with")
    val encryptedWith: EncryptedWith = EncryptedWith("")
)

/** The public key of the member who encrypted a key. */
data class EncryptedWith(
    @SerializedName("public_key")
    val publicKey: String
)

/** A team key to store for a team, encrypted for its uploader. */
data class NewEncryptedEncryptionKey(
    @SerializedName("team_id")
    val teamId: Int,
    @SerializedName("encrypted_key")
    val encryptedKey: String
)

/** Paging data of a list answer. */
data class PagingMeta(
    val limit: Int = 0,
    val offset: Int = 0,
    @SerializedName("total_count")
    val totalCount: Int = 0
)

/** One team member's public key (null while the member has none) and whether they hold the team key. */
data class TeamMemberPublicKey(
    val user: String,
    @SerializedName("public_key")
    val publicKey: String?,
    @SerializedName("has_team_key")
    val hasTeamKey: Boolean
)

/** A page of team members and pending invitations. */
data class TeamMemberPageResponse(
    val objects: List<TeamMemberResponse>,
    val meta: PagingMeta
)

data class TeamMemberInvite(val email: String)

data class CreateTeamTrialRequest(
    val name: String,
    val members: List<TeamMemberInvite>
)

data class TwoFactorAuthStateUpdateRequestBody(
    @SerializedName("two_factor_auth")
    val twoFactorAuth: Boolean
)
