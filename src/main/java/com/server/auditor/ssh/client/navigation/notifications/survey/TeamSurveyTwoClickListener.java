/*
 * Click listener that passes each click and its view, with the stored TeamSurveyFragment, to
 * UpdateTextFeedbackVisibilityContinuation.Companion.onSkipClick.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey;

import android.view.View;

public final class TeamSurveyTwoClickListener implements View.OnClickListener {
    public final TeamSurveyFragment fragment;

    public TeamSurveyTwoClickListener(TeamSurveyFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        UpdateTextFeedbackVisibilityContinuation.Companion.onSkipClick(fragment,view);
    }
}
