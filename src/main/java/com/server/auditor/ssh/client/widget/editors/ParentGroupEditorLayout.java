/*
 * Shows the chosen parent group's title, or a no-group text, and on a tap opens
 * GroupPickerFragment in the content frame on the back stack. The picker is given the current
 * group id, the current parent's database id and the hide-shared flag. The picked group comes back
 * to onParentGroupSelected, which pops the picker and shows the group. It then copies the group
 * into the host edit model, if one is set, and tells the applied listener. A tap does nothing
 * until setFragmentManager has been called.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditState;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupPickerFragment;

/**
 * The parent group row of the host and group editors; a tap opens the group picker.
 */
public class ParentGroupEditorLayout extends LinearLayout {
    private TextView groupTextView;
    private FragmentManager fragmentManager;
    private GroupDBModel parentGroup;
    private Long currentGroupId;
    private boolean hideShared;
    private GroupSelectedListener groupAppliedListener;
    private HostEditState hostEditModel;

    public ParentGroupEditorLayout(Context context) {
        super(context);
        initViews();
    }

    public ParentGroupEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ParentGroupEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.parent_group_editor_item_layout, this);
        groupTextView = findViewById(R.id.parent_group_text_view);
        // The click listener is set on the inner row layout, not on this view itself.
        findViewById(R.id.parent_group_layout).setOnClickListener(new ParentGroupClickListener(this));
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setHideShared(boolean hideShared) {
        this.hideShared = hideShared;
    }

    /**
     * The group being edited, which the picker leaves out; null for hosts and new groups.
     */
    public void setCurrentGroupId(Long currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    /**
     * The model that a picked group is written to (the cloud import's hosts take it).
     */
    public void setHostEditModel(HostEditState hostEditModel) {
        this.hostEditModel = hostEditModel;
    }

    public void setOnGroupAppliedListener(GroupSelectedListener listener) {
        this.groupAppliedListener = listener;
    }

    public GroupDBModel getParentGroup() {
        return parentGroup;
    }

    public void setParentGroup(GroupDBModel group) {
        parentGroup = group;
        if (group == null) {
            groupTextView.setText(R.string.no_group);
        } else {
            groupTextView.setText(group.getTitle());
        }
    }

    public void onParentGroupClick(View view) {
        // A disabled row or a missing fragment manager makes the tap do nothing.
        if (!isEnabled() || fragmentManager == null) {
            return;
        }
        // With no parent group, the picker gets a null parent id.
        Long parentId = parentGroup != null ? parentGroup.getIdInDatabase() : null;
        GroupPickerFragment picker = GroupPickerFragment.newInstance(currentGroupId, parentId, hideShared, false);
        picker.setOnGroupSelectedListener(new ParentGroupSelectedCallback(this));
        // The picker is added rather than replacing the editor, so the editor's fragment stays
        // underneath. It goes on the back stack so that popBackStack in onParentGroupSelected
        // removes it.
        fragmentManager.beginTransaction().add(R.id.content_frame, picker).addToBackStack(null).commit();
    }

    public void onParentGroupSelected(GroupDBModel group) {
        // The picker's transaction is popped first. fragmentManager is used here without a null
        // check, so this expects the picker to have been opened through onParentGroupClick.
        fragmentManager.popBackStack();
        setParentGroup(group);
        if (hostEditModel != null) {
            // The model's group field is written directly, alongside the row's own parentGroup.
            hostEditModel.group = group;
        }
        if (groupAppliedListener != null) {
            groupAppliedListener.onGroupSelected(group);
        }
    }
}
