/*
 * Gson models of the account profile answer and of a few account requests. BulkAccountResponse
 * gathers the optional trial, student, personal subscription, team subscription, account and team
 * sections, each a data class below. Every date and time stays a raw string, so nothing here
 * parses or compares them. Gson fills these classes by reflection without calling their
 * constructors, so a key missing from the JSON leaves a Boolean false, an Int 0 and even a
 * non-null String null. Team public keys come as three separate lists whose entries carry user and
 * device ids.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** The account and its plan as the profile endpoint answers (each section may be absent). */
data class BulkAccountResponse(
    val trial: TrialResponse?,
    val student: StudentResponse?,
    @SerializedName("personal_subscription")
    val personalSubscription: PersonalSubscriptionResponse?,
    @SerializedName("team_subscription")
    val teamSubscription: TeamSubscriptionResponse?,
    val account: AccountResponse?,
    val team: TeamResponse?
)

/**
 * Trial section; every field but isActive is nullable, so a trial with no dates still reads as
 * active or not.
 */
data class TrialResponse(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("valid_until") val validUntil: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("downgraded_from") val downgradedFrom: String?,
    @SerializedName("trial_type") val trialType: String?
)

/**
 * Student section; same date fields as the trial, plus an optional login string.
 */
data class StudentResponse(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("valid_until") val validUntil: String?,
    @SerializedName("created_at") val createdAt: String?,
    val login: String?
)

/**
 * A period as two nullable strings, from and until; shared by both subscription sections and the
 * account.
 */
data class CurrentPeriodReponse(val from: String?, val until: String?)

/**
 * Personal plan; its fields and JSON keys match TeamSubscriptionResponse one for one, so code
 * reading one shape can read the other the same way.
 */
data class PersonalSubscriptionResponse(
    @SerializedName("plan_type") val planType: String?,
    val refunded: Boolean,
    @SerializedName("auto_renew") val autoRenew: Boolean,
    val revokable: Boolean,
    val cancelable: Boolean,
    val reactivatable: Boolean,
    @SerializedName("verbose_plan_name") val verbosePlanName: String?,
    val platform: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("current_period") val currentPeriod: CurrentPeriodReponse?,
    @SerializedName("valid_until") val validUntil: String?,
    @SerializedName("created_at") val createdAt: String?,
    val status: String?,
    val now: String?
)

/**
 * Team plan; a separate type with the same fields as PersonalSubscriptionResponse, so the two
 * sections can differ in the answer.
 */
data class TeamSubscriptionResponse(
    @SerializedName("plan_type") val planType: String?,
    val refunded: Boolean,
    @SerializedName("auto_renew") val autoRenew: Boolean,
    val revokable: Boolean,
    val cancelable: Boolean,
    val reactivatable: Boolean,
    @SerializedName("verbose_plan_name") val verbosePlanName: String?,
    val platform: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("current_period") val currentPeriod: CurrentPeriodReponse?,
    @SerializedName("valid_until") val validUntil: String?,
    @SerializedName("created_at") val createdAt: String?,
    val status: String?,
    val now: String?
)

/**
 * The account's encryption schema name as a raw string; null when the toggle is absent.
 */
data class FeatureTogglesResponse(
    @SerializedName("encryption_schema") val encryptionSchema: String?
)

/**
 * Feature flags sent by the server; all are non-null Booleans, so a flag the server leaves out
 * reads as false.
 */
data class AuthorizedFeaturesResponse(
    @SerializedName("generate_multi_key_pair") val generateMultiKeyPair: Boolean,
    @SerializedName("show_bell") val showBell: Boolean,
    @SerializedName("show_create_team_promotions") val showCreateTeamPromotions: Boolean,
    @SerializedName("show_multi_key_promotion") val showMultiKeyPromotion: Boolean,
    @SerializedName("show_presence_effect") val showPresenceEffect: Boolean,
    @SerializedName("is_eligible_for_trial_extend") val isEligibleForTrialExtend: Boolean
)

/**
 * Promotion flags; a missing has_desktop_device key reads as false.
 */
data class PromotionsResponse(
    @SerializedName("has_desktop_device") val hasDesktopDevice: Boolean
)

/**
 * Account section. team is only a flag here, while TeamResponse carries the team's details;
 * AuthResponseModel.teamUser is true only when this flag is true, and its email falls back to the
 * API key's username when email here is null.
 */
data class AccountResponse(
    val id: Int,
    @SerializedName("user_id") val userId: Int?,
    val email: String?,
    @SerializedName("is_email_confirmed") val isEmailConfirmed: Boolean,
    @SerializedName("need_to_update_subscription") val needToUpdateSubscription: Boolean,
    @SerializedName("pro_mode") val proMode: Boolean,
    @SerializedName("two_factor_auth") val twoFactorAuth: Boolean,
    val team: Boolean,
    @SerializedName("feature_toggles") val featureToggles: FeatureTogglesResponse?,
    @SerializedName("authorized_features") val authorizedFeatures: AuthorizedFeaturesResponse?,
    val company: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("country_code") val countryCode: String?,
    val address: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("team_display_name") val teamDisplayName: String?,
    @SerializedName("user_type") val userType: String?,
    @SerializedName("current_period") val currentPeriod: CurrentPeriodReponse?,
    @SerializedName("expired_screen_type") val expiredScreenType: String?,
    @SerializedName("registered_at") val registeredAt: String?,
    val now: String?,
    @SerializedName("plan_type") val planType: String?,
    @SerializedName("has_sso") val hasSSO: Boolean,
    val promotions: PromotionsResponse?
)

/**
 * Team section. membersCount and slotsCount are separate counts, teamPermissions may be absent,
 * and encryptionSchema is the team's own schema string beside the account's one in
 * FeatureTogglesResponse.
 */
data class TeamResponse(
    val id: Int,
    val owner: String?,
    @SerializedName("owner_name") val ownerName: String?,
    @SerializedName("owner_id") val ownerId: Int,
    @SerializedName("is_owner") val isOwner: Boolean,
    @SerializedName("members_count") val membersCount: Int,
    @SerializedName("slots_count") val slotsCount: Int,
    val name: String?,
    @SerializedName("two_factor_auth") val twoFactorAuth: Boolean,
    @SerializedName("team_permissions") val teamPermissions: List<String>?,
    @SerializedName("encryption_schema") val encryptionSchema: String? = null
)

/** Answer of a team trial creation: the new team. */
data class CreateATeamResponse(val team: TeamResponse?)

/** Connection token of the realtime channel. */
data class CentrifugeToken(val token: String)

/**
 * Survey answers as a string-to-string map, which Gson writes as one JSON object.
 */
data class PostSurveyPayload(val answers: Map<String, String>)

/**
 * Request body with the single key public_key.
 */
data class StorePublicKeyRequestBody(@SerializedName("public_key") val publicKey: String)

/** Public keys of the team, with the users and devices they belong to. */
data class TeamPublicKeysByDevices(
    val users: List<TeamPublicKeyUser>,
    val devices: List<TeamPublicKeyDevice>,
    @SerializedName("public_key") val publicKey: List<TeamPublicKey>
)

/**
 * Entry of TeamPublicKeysByDevices.users; its id is a Long, unlike the Int id of AccountResponse.
 */
data class TeamPublicKeyUser(val id: Long, val email: String)

/**
 * Entry of TeamPublicKeysByDevices.devices, with the owning user id under user_id.
 */
data class TeamPublicKeyDevice(val id: Long, val name: String, @SerializedName("user_id") val userId: Long)

/** A device's key; the key is null while the device has not sent it yet. */
data class TeamPublicKey(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("device_id") val deviceId: Long,
    @SerializedName("public_key") val publicKey: String?,
    @SerializedName("generated_at") val generatedAt: String?
)
