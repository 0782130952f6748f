package com.server.auditor.ssh.client.app.auth

// Value classes of the account sections that GenericLoginPresenter maps from the gRPC login reply.

data class TrialInfo(
    val isActive: Boolean,
    val validUntil: String,
    val createdAt: String,
    val downgradedFrom: String,
    val trialType: String
)

data class StudentInfo(val isActive: Boolean, val validUntil: String, val createdAt: String, val login: String)

data class BillingPeriod(val from: String, val until: String)

data class FeatureTogglesInfo(val encryptionSchema: String)

data class PromotionsInfo(val hasDesktopDevice: Boolean?)
