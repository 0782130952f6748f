/*
 * Maps a premium feature type to the title and description string resources of its onboarding
 * page. It wraps them in an OnboardingData together with one shared artwork, the
 * feature-onboarding plan source and a false flag.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.onboarding.OnboardingData
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents

/**
 * The onboarding page of each premium feature, by the feature type its callers start the screen
 * with.
 */
class OnboardingInteractor {

    /**
     * Any type not listed, including negative numbers and gaps such as 104, falls through to the
     * generic premium page, so a new feature needs its own branch here.
     */
    fun getOnboardingData(featureType: Int): OnboardingData {
        val (title, description) = when (featureType) {
            // Three types share one page, e.g. 118 and 119 give exactly what 100 gives.
            100, 118, 119 -> R.string.onboarding_snippets_title to R.string.onboarding_snippets_description
            101 -> R.string.onboarding_agent_forwarding_title to R.string.onboarding_agent_forwarding_description
            102 -> R.string.onboarding_chaining_title to R.string.onboarding_chaining_description
            103 -> R.string.onboarding_proxy_title to R.string.onboarding_proxy_description
            105 -> R.string.onboarding_identity_sync_title to R.string.onboarding_identity_sync_description
            106 -> R.string.onboarding_touch_id_title to R.string.onboarding_touch_id_description
            107 -> R.string.onboarding_environment_variables_title to R.string.onboarding_environment_variables_description
            111 -> R.string.onboarding_autocomplete_title to R.string.onboarding_autocomplete_description
            116 -> R.string.onboarding_shortcuts_title to R.string.onboarding_shortcuts_description
            117 -> R.string.onboarding_fingerprint_gestures_title to R.string.onboarding_fingerprint_gestures_description
            else -> R.string.onboarding_premium_title to R.string.onboarding_premium_description
        }
        // Only title and description vary with the type; the art, plan source and final false are
        // the same for every call.
        return OnboardingData(title, description, R.drawable.onboarding_feature_art, AnalyticsEvents.PlanSource.FEATURE_ONBOARDING, false)
    }
}
