/*
 * Click listener that routes each click and its view, with the stored TeamSurveyFragment, to
 * InitViewsCoroutine.onCloseButtonClick on TeamSurveyFragment.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey;

import android.view.View;

public final class TeamSurveyOneClickListener implements View.OnClickListener {
    public final TeamSurveyFragment fragment;

    public TeamSurveyOneClickListener(TeamSurveyFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        TeamSurveyFragment.InitViewsCoroutine.onCloseButtonClick(fragment, view);
    }
}
