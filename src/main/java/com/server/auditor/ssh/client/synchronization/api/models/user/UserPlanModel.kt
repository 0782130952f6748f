package com.server.auditor.ssh.client.synchronization.api.models.user

/** The plan and user id reported with a sign-in or sign-up. */
data class UserPlanModel(val planType: String?, val userId: Int?)
