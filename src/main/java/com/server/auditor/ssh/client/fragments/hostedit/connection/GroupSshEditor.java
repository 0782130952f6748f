/*
 * An SSH editor for a group, which passes "group" as the chaining target type and hides the
 * environment variables widget.
 */
package com.server.auditor.ssh.client.fragments.hostedit.connection;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public class GroupSshEditor extends SshEditor {

    public GroupSshEditor(Context context,
                          FragmentManager fragmentManager,
                          androidx.activity.result.ActivityResultLauncher<Intent> activityLauncher,
                          GroupDBModel groupDb,
                          View edit)
    {
        super(context, fragmentManager, activityLauncher, "group", groupDb, edit);
    }

    @Override
    protected void bindViews(View root) {
        // This runs during the base constructor, so the widget is hidden as soon as the editor is
        // built and stays hidden unless code elsewhere shows it again.
        super.bindViews(root);
        environmentVariablesEditor.setVisibility(View.GONE);
    }
}
