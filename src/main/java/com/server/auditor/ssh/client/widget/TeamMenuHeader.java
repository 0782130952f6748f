/*
 * Menu header for a team account. It inflates its binding into itself and forwards calls to its
 * children: the notification bell, the team online view, a height-controlled spacer and a text
 * view that shows the account email. The team online view gets the team name and the list of
 * online members from setTeamName and setOnlineList.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.TeamMenuHeaderBinding;

import java.util.List;

public final class TeamMenuHeader extends ConstraintLayout {

    public TeamMenuHeader(Context context) {
        this(context, null);
    }

    public TeamMenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = TeamMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
        // The team view is clickable from construction, before any listener is set.
        getBinding().teamOnlineView.setClickable(true);
    }

    private TeamMenuHeaderBinding binding;

    private TeamMenuHeaderBinding getBinding() {
        TeamMenuHeaderBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    public final void setEmail(String email) {
        // The email is written into the binding's username view.
        getBinding().username.setText(email);
    }

    public final void setOnBellClickListener(View.OnClickListener listener) {
        getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void setOnTeamClickListener(View.OnClickListener listener) {
        // Clickable is set again so the listener works even if something turned clicking off after
        // construction.
        getBinding().teamOnlineView.setClickable(true);
        getBinding().teamOnlineView.setOnClickListener(listener);
    }

    public final void hideBell() {
        View bell = getBinding().notificationBell;
        bell.setVisibility(View.GONE);
    }

    public final void showBell() {
        View bell = getBinding().notificationBell;
        bell.setVisibility(View.VISIBLE);
    }

    public final void showOnlineView() {
        View teamOnlineView = getBinding().teamOnlineView;
        // Only makes the view visible; nothing in this class hides it again.
        teamOnlineView.setVisibility(View.VISIBLE);
    }

    public final void setBellType(String dotType) {
        getBinding().notificationBell.setBellType(dotType);
    }

    public final void setTeamName(String name) {
        getBinding().teamOnlineView.setTeamName(name);
    }

    /**
     * The list is handed to the team online view as is; how it is rendered is up to that widget.
     */
    public final void setOnlineList(List<TeamOnlineWidget.OnlineEntity> onlineList) {
        getBinding().teamOnlineView.updateOnlineUsers(onlineList);
    }

    public final void setHeaderHeight(int height) {
        // Mutates the existing params in place, so a layout pass is requested to apply the new height.
        View spacer = getBinding().spacer;
        spacer.getLayoutParams().height = height;
        spacer.requestLayout();
    }

}
