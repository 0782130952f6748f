/*
 * Each with* call only records a flag and returns the builder; build then applies all six flags to
 * the given layout and returns that same layout.
 */
package com.server.auditor.ssh.client.credentials;

import android.view.View;

import com.server.auditor.ssh.client.R;

/**
 * Sets up one page of the connection prompt: shows the parts the prompt asks for (host name,
 * key label, server message, input field, identity list, save checkbox) and hides the others.
 */
public class PromptViewBuilder {
    private final View layout;
    /**
     * Every part starts hidden: a flag left unset is false, so build marks that view GONE.
     */
    private boolean hostName;
    private boolean keyLabel;
    private boolean keyboardInteractiveMessage;
    private boolean editText;
    private boolean identityList;
    private boolean saveCheckbox;

    public PromptViewBuilder(View layout) {
        this.layout = layout;
    }

    public PromptViewBuilder withHostName(boolean show) {
        hostName = show;
        return this;
    }

    public PromptViewBuilder withKeyLabel(boolean show) {
        keyLabel = show;
        return this;
    }

    public PromptViewBuilder withKeyboardInteractiveMessage(boolean show) {
        keyboardInteractiveMessage = show;
        return this;
    }

    public PromptViewBuilder withEditText(boolean show) {
        editText = show;
        return this;
    }

    public PromptViewBuilder withIdentityList(boolean show) {
        identityList = show;
        return this;
    }

    public PromptViewBuilder withSaveCheckbox(boolean show) {
        saveCheckbox = show;
        return this;
    }

    /**
     * Sets all six views on each call, so a reused layout never keeps a part from an earlier page.
     */
    public View build() {
        show(R.id.hostname_text_view, hostName);
        show(R.id.keyTextView, keyLabel);
        show(R.id.keyboard_interactive_message, keyboardInteractiveMessage);
        show(R.id.authPromptEditTextLayout, editText);
        show(R.id.identity_list_view, identityList);
        show(R.id.checkbox_layout, saveCheckbox);
        return layout;
    }

    /**
     * Skips ids the layout lacks; GONE rather than INVISIBLE, so hidden parts leave no space.
     */
    private void show(int id, boolean visible) {
        View view = layout.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
