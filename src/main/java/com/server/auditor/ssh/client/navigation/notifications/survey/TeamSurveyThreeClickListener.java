/*
 * Click listener that passes each click and its view, with the stored TeamSurveyFragment, to
 * UpdateTextFeedbackVisibilityContinuation.Companion.onReviewClick.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey;

import android.view.View;

public final class TeamSurveyThreeClickListener implements View.OnClickListener {
    public final TeamSurveyFragment fragment;

    public TeamSurveyThreeClickListener(TeamSurveyFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        UpdateTextFeedbackVisibilityContinuation.Companion.onReviewClick(fragment,view);
    }
}
