/*
 * Value holder for one onboarding page: title and description resource ids, an image resource id,
 * a plan source and an isAttrImage flag. It works like a Kotlin data class. All fields are final
 * and set once in the constructor, and equals, hashCode and toString cover all five fields.
 */
package com.server.auditor.ssh.client.onboarding;

import kotlin.jvm.internal.Intrinsics;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents.PlanSource;

public final class OnboardingData {
    /**
     * Holds an int resource id, like title and imageResId, rather than text.
     */
    private final int description;

    private final int imageResId;
    private final boolean isAttrImage;
    private final PlanSource planSource;
    private final int title;

    public OnboardingData(int title, int description, int imageResId, PlanSource planSource, boolean isAttrImage) {
        // Rejects a null planSource with an exception at construction, so the getter and hashCode
        // can assume it is non-null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(planSource, "planSource");
        this.title = title;
        this.description = description;
        this.imageResId = imageResId;
        this.planSource = planSource;
        this.isAttrImage = isAttrImage;
    }

    public final int getDescription() {
        return this.description;
    }

    public final int getImageResId() {
        return this.imageResId;
    }

    public final PlanSource getPlanSource() {
        return this.planSource;
    }

    public final int getTitle() {
        return this.title;
    }

    public final boolean isAttrImage() {
        return this.isAttrImage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingData)) {
            return false;
        }
        OnboardingData onboardingData = (OnboardingData) other;
        if (this.title != onboardingData.title) {
            return false;
        }
        if (this.description != onboardingData.description) {
            return false;
        }
        if (this.imageResId != onboardingData.imageResId) {
            return false;
        }
        // planSource is compared by reference, not with equals.
        if (this.planSource != onboardingData.planSource) {
            return false;
        }
        return this.isAttrImage == onboardingData.isAttrImage;
    }

    @Override
    public int hashCode() {
        // Each int field adds its own value, since Integer.hashCode(x) is x. For title 1,
        // description 2 and imageResId 3 this gives ((1*31+2)*31+3)*31 = 31806, then the plan
        // source hash is added and the sum is multiplied by 31 again.
        int result = ((((((Integer.hashCode(this.title) * 31) + Integer.hashCode(this.description)) * 31) + Integer.hashCode(this.imageResId)) * 31) + this.planSource.hashCode()) * 31;
        boolean attrImage = this.isAttrImage;
        int i = 0;

        // The flag adds 1 when true and 0 when false, finishing the hash.
        if (attrImage) {
            i = 1;
        }
        return result + i;
    }

    @Override
    public String toString() {
        return "OnboardingData(title=" + this.title + ", description=" + this.description + ", imageResId=" + this.imageResId + ", planSource=" + this.planSource + ", isAttrImage=" + this.isAttrImage + ')';
    }
}
