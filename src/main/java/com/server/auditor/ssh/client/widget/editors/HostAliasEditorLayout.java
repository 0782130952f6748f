/*
 * Inflates a label edit text and forwards each change to an optional Kotlin function once the edit
 * is done. getAlias returns the trimmed text and setAlias replaces it. Enabling and focus requests
 * are passed to the edit text rather than handled by the layout.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.utils.SimpleTextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The host's label row; the listener hears the text after each change.
 */
public class HostAliasEditorLayout extends LinearLayout {
    private MaterialEditText aliasEdit;
    private Function1<String, Unit> onAfterTextChanged;

    public HostAliasEditorLayout(Context context) {
        super(context);
        initViews();
    }

    public HostAliasEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HostAliasEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.host_alias_editor_item_layout, this);
        aliasEdit = findViewById(R.id.alias_edit_text);
        // The watcher is added once in initViews. setAlias also triggers it through setText, so
        // the listener hears texts set in code as well as typed ones.
        aliasEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, changes are ignored. The listener can be set or replaced
                // at any time, even after text was entered.
                if (onAfterTextChanged != null) {
                    onAfterTextChanged.invoke(s.toString());
                }
            }
        });
    }

    public String getAlias() {
        // Returns the trimmed text, or an empty string when the field has no text.
        return aliasEdit.getText() == null ? "" : aliasEdit.getText().toString().trim();
    }

    public void setAlias(String alias) {
        aliasEdit.setText(alias);
    }

    public void setOnAfterTextChanged(Function1<String, Unit> listener) {
        this.onAfterTextChanged = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        aliasEdit.setEnabled(enabled);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // A focus request on the row lands on the field, and the field's result is returned.
        return aliasEdit.requestFocus(direction, previouslyFocusedRect);
    }
}
