/*
 * Inflates a label and a material edit text for one port. It exposes the trimmed text as the port
 * and checks it through a FieldValidator that initViews binds to that edit text. Every constructor
 * calls initViews, so the field references exist before any setter runs. isValid puts the port
 * error string on the field when the text is rejected, and setEnabled passes the enabled state on
 * to the field.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.FieldValidator;

/**
 * A protocol's port row. Empty means the group's or the protocol's default port, shown as hint;
 * anything else must be a number from 1 to 65535.
 */
public class ConfigPortEditorLayout extends LinearLayout {
    private MaterialEditText portEdit;
    private TextView portLabel;
    private FieldValidator validator;

    public ConfigPortEditorLayout(Context context) {
        super(context);
        initViews();
    }

    public ConfigPortEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConfigPortEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.config_port_editor_item_layout, this);
        portEdit = findViewById(R.id.port_edit_text);
        portLabel = findViewById(R.id.port_label);
        validator = new FieldValidator(portEdit);
    }

    public void setPortLabel(int labelRes) {
        portLabel.setText(labelRes);
    }

    /**
     * Gives the port field the id the form saves its state under.
     */
    public void bindEditText(boolean saveEnabled, int editTextId) {
        // With saving enabled, the field's text is saved and restored under this id, so each row
        // on one screen needs a distinct id.
        portEdit.setSaveEnabled(saveEnabled);
        portEdit.setId(editTextId);
    }

    public void setHint(String hint) {
        portEdit.setHint(hint);
    }

    /**
     * Names the group the hinted port comes from; null when it comes from no group.
     */
    public void setInheritGroupTitle(String title) {
        // An empty or null title clears the helper text instead of showing the inherited-from
        // message with a blank title.
        portEdit.setHelperText(TextUtils.isEmpty(title) ? null
                : getContext().getString(R.string.inherited_from_group, title));
    }

    public String getPort() {
        // Returns the trimmed text, or an empty string when the field has no text.
        return portEdit.getText() == null ? "" : portEdit.getText().toString().trim();
    }

    public void setPort(String port) {
        portEdit.setText(port);
    }

    public boolean isValid() {
        // Example: "" passes, because empty means the default port; "22" and "65535" pass; "0",
        // "65536", "-1" and "ssh" fail. A number too large for an int throws NumberFormatException
        // and fails too.
        return validator.validate(R.string.error_incorrect_port, text -> {
            if (TextUtils.isEmpty(text)) {
                return true;
            }
            try {
                int port = Integer.parseInt(text);
                return port > 0 && port <= 65535;
            } catch (NumberFormatException e) {
                return false;
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The edit text is disabled together with the row, so the port cannot be typed while the
        // row is disabled.
        portEdit.setEnabled(enabled);
    }

}
