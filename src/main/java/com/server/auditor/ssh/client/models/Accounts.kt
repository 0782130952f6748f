package com.server.auditor.ssh.client.models

/** No account data has been read yet. */
class EmptyAccount : UserAccount() {
    override fun isProModeActive() = false
}

/** The user is signed out. */
class NoAccount : UserAccount() {
    override fun isProModeActive() = false
}

/** Signed in on the free plan. */
class FreeAccount : UserAccount() {
    override fun isProModeActive() = false
}

/** A personal paid plan; the times tell how long until it renews or ends. */
data class PremiumAccount(
    private val proModeActive: Boolean,
    val timeToRenewal: Long,
    val hoursToRenewal: Long,
    val minutesToRenewal: Long,
    val percent: Int
) : UserAccount() {
    override fun isProModeActive() = proModeActive
}

/** A plan granted to a student. */
data class GitHubStudentAccount(
    private val proModeActive: Boolean,
    val timeToRenewal: Long,
    val hoursToRenewal: Long,
    val minutesToRenewal: Long,
    val percent: Int
) : UserAccount() {
    override fun isProModeActive() = proModeActive
}

/** A plan granted to a teacher. */
data class GitHubTeacherAccount(
    private val proModeActive: Boolean,
    val timeToRenewal: Long,
    val hoursToRenewal: Long,
    val minutesToRenewal: Long,
    val percent: Int
) : UserAccount() {
    override fun isProModeActive() = proModeActive
}

/** A member of someone else's team. */
data class TeamMemberAccount(
    private val proModeActive: Boolean,
    val timeToRenewal: Long,
    val hoursToRenewal: Long,
    val minutesToRenewal: Long,
    val percent: Int,
    val teamName: String,
    val teamOwner: String
) : UserAccount() {
    override fun isProModeActive() = proModeActive
}

/** A personal plan running beside a team trial. */
data class TrialWithTeamAccount(
    private val proModeActive: Boolean,
    val personalAccount: PremiumAccount,
    val teamAccount: TeamTrialAccount
) : UserAccount() {
    override fun isProModeActive() = proModeActive
}
