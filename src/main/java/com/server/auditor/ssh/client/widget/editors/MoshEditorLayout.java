/*
 * Binds a use-mosh check box and a server command field to an SshProperties object. setConfig
 * loads the host's values, and setMergeConfig may show the group's mosh setting on top of them.
 * clear undoes that display, and saveToProperties writes the box and the trimmed command back.
 * setConfig must come before setMergeConfig and saveToProperties, which read properties without a
 * null check. The moshInherited flag marks a checked box that comes from the group rather than the
 * host.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.properties.SshProperties;

/**
 * The "use mosh" row of the SSH section, with its optional server command. A value from the group
 * shows until the host sets its own.
 */
public class MoshEditorLayout extends LinearLayout {
    private CheckBox useMoshCheckBox;
    private MaterialEditText commandEdit;
    private SshProperties properties;
    private boolean moshInherited;

    public MoshEditorLayout(Context context) {
        super(context);
        initViews();
    }

    public MoshEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MoshEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.mosh_editor_item_layout, this);
        useMoshCheckBox = findViewById(R.id.checkbox_use_mosh);
        commandEdit = findViewById(R.id.mosh_command_edit_text);
        useMoshCheckBox.setOnCheckedChangeListener((button, checked) -> {
            // A change made after the group's value was shown is the host's own.
            moshInherited = false;
            // The command field is shown only while the box is checked.
            commandEdit.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
    }

    public void setConfig(SshProperties sshProperties) {
        properties = sshProperties;
        useMoshCheckBox.setChecked(properties.isUseMosh());
        commandEdit.setText(properties.getUseMoshCustomCommand());
    }

    public void setMergeConfig(SshProperties groupProperties, String groupTitle) {
        // The group's value is shown only when the host has mosh off and the group has it on.
        if (!properties.isUseMosh() && groupProperties.isUseMosh()) {
            useMoshCheckBox.setChecked(true);
            // Set after setChecked, because the box's listener clears the flag. In the other order
            // the group's value would be saved as the host's own.
            moshInherited = true;
            commandEdit.setHint(groupProperties.getUseMoshCustomCommand());
            commandEdit.setHelperText(getContext().getString(R.string.inherited_from_group, groupTitle));
        }
    }

    public void clear() {
        if (moshInherited) {
            // Restoring the host's value fires the listener, which clears the flag as well. With
            // no properties set, the box falls back to unchecked.
            useMoshCheckBox.setChecked(properties != null && properties.isUseMosh());
            moshInherited = false;
        }
        commandEdit.setHint(R.string.mosh_command_hint);
        commandEdit.setHelperText(null);
    }

    public void saveToProperties() {
        // A tick that only the group set saves as off, so the host does not take the group's value
        // as its own.
        properties.setUseMosh(useMoshCheckBox.isChecked() && !moshInherited);
        String command = commandEdit.getText() == null ? "" : commandEdit.getText().toString().trim();
        // An empty or blank command is stored as null.
        properties.setUseMoshCustomCommand(TextUtils.isEmpty(command) ? null : command);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        useMoshCheckBox.setEnabled(enabled);
        commandEdit.setEnabled(enabled);
    }
}
