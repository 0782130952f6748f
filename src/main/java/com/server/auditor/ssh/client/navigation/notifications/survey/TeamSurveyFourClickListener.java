/*
 * Click listener that passes each click and its view, with the TeamSurveyFragment given at
 * construction, to UpdateTextFeedbackVisibilityContinuation.Companion.onFeedbackClick.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey;

import android.view.View;

public final class  TeamSurveyFourClickListener implements View.OnClickListener {
    public final TeamSurveyFragment fragment;

    public TeamSurveyFourClickListener(TeamSurveyFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        UpdateTextFeedbackVisibilityContinuation.Companion.onFeedbackClick(fragment,view);
    }
}
