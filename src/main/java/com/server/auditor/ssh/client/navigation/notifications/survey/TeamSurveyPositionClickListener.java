/*
 * Click listener bound to one fixed position: each click calls InitViewsCoroutine.onEmojiClick
 * with the stored fragment, that position and the view.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey;

import android.view.View;

public final class TeamSurveyPositionClickListener implements View.OnClickListener {
    public final int position;
    public final TeamSurveyFragment fragment;

    public TeamSurveyPositionClickListener(TeamSurveyFragment fragment,int position){
        this.fragment=fragment;
        this.position=position;
    }

    @Override
    public final void onClick(View view) {
        TeamSurveyFragment.InitViewsCoroutine.onEmojiClick(fragment,position, view);
    }
}
