/*
 * Holds the state and widgets shared by one protocol's section of the host editor: the context,
 * fragment manager, group, a properties object of type T, and the port, identity, font and charset
 * widgets. The constructor stores its arguments and then calls the subclass's bindViews to look up
 * the widgets. applyConfig copies properties into the shared widgets, and subclasses run their own
 * fill before calling it. The ready flag, set through setExpanded, decides whether the section
 * counts for saving and validation.
 */
package com.server.auditor.ssh.client.fragments.hostedit.connection;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout;
import com.server.auditor.ssh.client.widget.editors.FontEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

public abstract class AbstractHostEditor<T extends ConnectionRemoteProperties> {

    protected final KeyValueRepository settings;

    private boolean groupEditor = false;
    /**
     * True while the section is switched on; hasProperties, isValid and the subclasses' canSave
     * all read it.
     */
    protected boolean ready;
    protected boolean readOnly = false;
    protected boolean locked = false;

    protected Context context;
    protected FragmentManager fragmentManager;
    protected GroupDBModel group;

    /**
     * The object the widgets are filled from; it stays null until a subclass sets or creates one,
     * and applyConfig here reads it without a null check.
     */
    protected T properties;

    protected ConstraintLayout expandableLayout;
    protected ConfigPortEditorLayout portEditor;
    protected IdentityEditorLayout identityEditor;
    protected FontEditorLayout fontEditor;
    protected CharsetEditorLayout charsetEditor;

    public AbstractHostEditor(Context context,
                              FragmentManager fragmentManager,
                              GroupDBModel group,
                              View root) {

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.group = group;

        settings = AppSettings.getInstance().getKeyValueRepository();

        // bindViews runs inside this constructor, before any subclass field initializers; a
        // subclass field assigned in bindViews must have no initializer or it is overwritten
        // afterwards; context, fragmentManager and group are already set for it to use.
        bindViews(root);
    }

    protected void applyConfig() {
        Integer fontSize = properties.getFontSize();
        // A stored font size of 0 is turned into null so it counts as unset: 0 becomes null, 14
        // stays 14, null stays null.
        if (fontSize != null && fontSize == 0) fontSize = null;
        properties.setFontSize(fontSize);

        fontEditor.setConfig(properties);
        charsetEditor.setConfig(properties);

        fontEditor.setFontSizeAndColor(
                properties.getColorScheme(), false, null
        );
        fontEditor.setIsGroupEditor(groupEditor);

        charsetEditor.setCharset(
                properties.getCharset(), false, null
        );

        identityEditor.setIdentity(
                properties.getIdentity(), false, false
        );

        // Only font and charset are switched here; subclasses enable or disable their own widgets
        // after calling this.
        fontEditor.setEnabled(!isReadOnly());
        charsetEditor.setEnabled(!isReadOnly());
    }

    protected String getPort() {
        return portEditor.getPort();
    }

    public void clearIdentity() {
        identityEditor.hideDisclaimers();
    }

    protected abstract void bindViews(View root);

    public boolean isReady() {
        return ready;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public boolean isFormValid() {
        // The && short-circuits, so the port is not checked when the username format already
        // fails.
        return identityEditor.validateUsernameFormat() && portEditor.isValid();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setGroupEditor(boolean groupEditor) {
        this.groupEditor = groupEditor;
    }

    protected void setPort(String port) {
        portEditor.setPort(port);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void refreshIdentity() {
        identityEditor.showDisclaimers();
    }

    /**
     * A protocol takes part in the saved host only while its section is on.
     */
    public boolean hasProperties() {
        return isReady();
    }

    public boolean isValid() {
        // A collapsed section always counts as valid; only an expanded one has its form checked.
        return !isReady() || isFormValid();
    }

    public void updateViews() {
        applyConfig();
    }

    /**
     * Collapsing both hides the layout and clears ready, which drops the section from saving and
     * validation; a missing layout still updates ready.
     */
    public void setExpanded(boolean expanded) {
        if (expandableLayout != null) {
            expandableLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        setReady(expanded);
    }

    /**
     * Sets the flag first, because applyConfig refills every widget from properties and reads
     * isReadOnly to pick each enabled state.
     */
    public void enable() {
        setReadOnly(false);
        applyConfig();
    }

    public void disable() {
        setReadOnly(true);
        applyConfig();
    }
}
