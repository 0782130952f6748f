package com.server.auditor.ssh.client.ui

/** The promo banner page, shown before the plan cards. */
class PromoBannerItem : PlanOverview(null)

/** A row of the plan feature comparison table. */
sealed class FeatureItem

/** A section header: its name over the two plans' names. */
data class FeatureSectionItem(val title: String, val firstText: String, val secondText: String) : FeatureItem()

/** A feature and whether each of the two plans has it. */
data class FeatureStatusItem(val title: String, val isFirstAvailable: Boolean, val isSecondAvailable: Boolean) : FeatureItem()
