/*
 * Edits the SSH section of a host or group. bindViews looks up the SSH widgets, and applyConfig
 * fills them from an SshProperties object and sets their enabled state. applyGroup then overlays
 * the values the selected group supplies as hints or inherited defaults. getProperties reads the
 * widgets back through collectSettings. Identity changes come back through SshIdentityListener
 * into properties. Without premium, the snippet, agent forwarding, chaining, proxy and environment
 * variables widgets get onboarding click handlers, which the reset methods later remove or
 * replace.
 */
package com.server.auditor.ssh.client.fragments.hostedit.connection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.utils.properties.SshPropertiesHelper;
import com.server.auditor.ssh.client.widget.editors.AgentForwardingEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ChainingHostsEditorLayout;
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout;
import com.server.auditor.ssh.client.widget.editors.MoshEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ProxyEditorLayout;
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout;

public class SshEditor extends AbstractHostEditor<SshProperties> {

    protected EnvironmentVariablesEditorLayout environmentVariablesEditor;
    /**
     * This initializer runs after the base constructor, so it must not be set inside bindViews.
     */
    private String inheritedGroupTitle = "";

    /**
     * These widget fields have no initializers on purpose: bindViews assigns them during the base
     * constructor, and an initializer would reset them to null.
     */
    private SnippetEditorLayout snippetEditor;
    private ProxyEditorLayout proxyEditor;
    private AgentForwardingEditorLayout agentForwardingEditor;
    private ChainingHostsEditorLayout chainingHostsEditor;
    private MoshEditorLayout moshEditor;

    public SshEditor(Context context,
                     FragmentManager fragmentManager,
                     androidx.activity.result.ActivityResultLauncher<Intent> activityLauncher,
                     String source,
                     GroupDBModel group,
                     View root)
    {

        super(context, fragmentManager, group, root);

        // The launcher and source are constructor arguments that bindViews cannot reach, so the
        // chaining widget is configured here, after the super call.
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setActivityLauncher(activityLauncher);
            chainingHostsEditor.setTargetType(source);
        }
    }

    /**
     * The port field shows the group's port, or the default, as a hint; the group title is
     * attached only when the group really sets a port.
     */
    private void applyGroupPort(int port, String title, boolean mergeBackground) {
        inheritedGroupTitle = title;

        if (portEditor != null) {
            portEditor.setHint(Integer.toString(port));

            if (mergeBackground) {
                portEditor.setInheritGroupTitle(title);
            }
        }
    }

    /**
     * Does nothing while the section is not ready; when it is ready and no properties exist yet,
     * it creates an empty SshProperties to fill.
     */
    private void collectSettings() {
        if (properties == null) {
            if (!canSave()) return;

            setProperties(new SshProperties());
        } else {
            if (!canSave()) return;
        }

        String portText = getPort();
        String portValue = getPortOrDefault();

        // An empty field stores null so the port is inherited. Otherwise the text is parsed:
        // "2222" gives 2222, while "abc" or a value too large for an int throws
        // NumberFormatException and also stores null. For non-empty text, portValue equals
        // portText, so the default value never reaches the parse.
        if (TextUtils.isEmpty(portText)) {
            properties.setPort(null);
        } else {
            try {
                properties.setPort(Integer.parseInt(portValue));
            } catch (NumberFormatException ex) {
                properties.setPort(null);
            }
        }

        // The identity is read from the editor widget before updateIdentityFromFields runs.
        properties.setIdentity(
                identityEditor.getIdentity()
        );

        // Agent forwarding and mosh write through their own saveToProperties rather than through
        // setters here.
        agentForwardingEditor.saveToProperties();

        moshEditor.saveToProperties();

        identityEditor.updateIdentityFromFields();
    }

    private String getPortOrDefault() {
        String port = portEditor.getPort();
        return TextUtils.isEmpty(port)
                ? context.getString(R.string.ssh_port_default_value)
                : port;
    }

    /**
     * This dereferences properties, so it expects applyConfig or setProperties to have run before
     * any identity change arrives.
     */
    private void applyIdentity(Identity identity) {
        properties.setIdentity(identity);
    }

    public void refreshIdentityEditor() {
        if (identityEditor != null) identityEditor.disableEditing();
    }

    public void setChainingHost(ChainingHost host, Long hostId, boolean fromSearch) {
        if (chainingHostsEditor != null)
            chainingHostsEditor.setChainingHost(host, hostId, fromSearch);
    }

    public void setProperties(SshProperties properties) {
        this.properties = properties;
    }

    public void setEditedHost(Host editedHost) {
        chainingHostsEditor.setEditedHost(editedHost);
    }

    public void setChainingHostsEnabled(boolean enabled) {
        // This acts only when chaining is available and the user is premium; otherwise the widget
        // keeps its current enabled state.
        if (AppSettings.getInstance().isChainingAvailable() && AppSettings.getInstance().isPremium()) {
            if (chainingHostsEditor != null)
                chainingHostsEditor.setEnabled(enabled);
        }
    }

    public void setChainingHostName(String host) {
        if (chainingHostsEditor != null)
            chainingHostsEditor.setHost(host);
    }

    public void setChainingHostsVisibility(int visibility) {
        if (chainingHostsEditor != null)
            chainingHostsEditor.setVisibility(visibility);
    }

    /**
     * Dereferences properties, so applyConfig or setProperties must run first. A null group acts
     * as an empty SshProperties, so every inherited value is cleared. Port example: if the group's
     * port is 2200, the hint is "2200" with the group title; if the group has no port, the hint is
     * "22" with no title.
     */
    public void applyGroup(GroupDBModel groupDb) {
        inheritedGroupTitle = groupDb != null ? groupDb.getTitle() : "";

        SshProperties sshProperties = groupDb != null
                ? SshPropertiesHelper.getSshProperties(groupDb.getIdInDatabase())
                : new SshProperties();

        applyGroupPort(
                sshProperties.getPort() != null ? sshProperties.getPort() : 22,
                inheritedGroupTitle,
                groupDb != null && sshProperties.getPort() != null
        );

        // With a group, agent forwarding and mosh show its merged values; without one, each widget
        // drops its inherited state.
        if (groupDb != null) {
            agentForwardingEditor.setMergedConfig(sshProperties, inheritedGroupTitle);
            moshEditor.setMergeConfig(sshProperties, inheritedGroupTitle);
        } else {
            moshEditor.clear();
            agentForwardingEditor.resetToInherited();
            identityEditor.release();
            portEditor.setInheritGroupTitle(null);
            chainingHostsEditor.updateChainingHostText();
        }

        Identity mergeIdentity = sshProperties.getIdentity();
        // The group title is written onto the inherited identity object before it is passed to the
        // widget.
        if (mergeIdentity != null) mergeIdentity.setGroupTitle(inheritedGroupTitle);

        identityEditor.setMergeIdentity(mergeIdentity);

        // The group's charset is shown only when the host has none of its own.
        if (TextUtils.isEmpty(properties.getCharset())) {
            charsetEditor.setCharset(
                    sshProperties.getCharset(),
                    true,
                    groupDb != null ? groupDb.getTitle() : null
            );
        }

        // The group's colour scheme is shown when the host lacks a font size or a colour scheme.
        if (properties.getFontSize() == null || TextUtils.isEmpty(properties.getColorScheme())) {
            fontEditor.setFontSizeAndColor(
                    sshProperties.getColorScheme(),
                    true,
                    groupDb != null ? groupDb.getTitle() : null
            );
        }

        snippetEditor.setMergeStartupSnippet(sshProperties.getStartupSnippet());

        proxyEditor.setMergeProxy(sshProperties.getProxy());
    }

    public void setChainingHostsFilter(String filter) {
        if (chainingHostsEditor != null)
            chainingHostsEditor.setHostLabel(filter);
    }

    @Override
    public void applyConfig() {
        // A missing properties object is replaced with an empty one so every widget below, and the
        // base class, has something to read.
        if (properties == null) {
            properties = new SshProperties();
        }

        // A null or zero port leaves whatever text the port field already holds; any other value
        // is written as its decimal text.
        if (properties.getPort() != null && properties.getPort() != 0) {
            setPort(String.format("%s", properties.getPort()));
        }

        snippetEditor.setConfig(properties);
        snippetEditor.setStartupSnippet(
                properties.getStartupSnippet(),
                false,
                false,
                ""
        );

        proxyEditor.setConfig(properties);
        proxyEditor.setProxy(
                properties.getProxy(),
                false,
                false,
                ""
        );

        moshEditor.setConfig(properties);

        agentForwardingEditor.setConfig(properties);

        environmentVariablesEditor.setConfig(properties);
        environmentVariablesEditor.setVariables(properties.getEnvironmentVariables());

        // The base step runs after the SSH widgets are filled, then every widget, including font
        // and charset again, gets the read-only state.
        super.applyConfig();

        boolean isEditable = !isReadOnly();

        portEditor.setEnabled(isEditable);
        snippetEditor.setEnabled(isEditable);
        agentForwardingEditor.setEnabled(isEditable);
        moshEditor.setEnabled(isEditable);
        chainingHostsEditor.setEnabled(isEditable);
        proxyEditor.setEnabled(isEditable);
        environmentVariablesEditor.setEnabled(isEditable);
        fontEditor.setEnabled(isEditable);
        charsetEditor.setEnabled(isEditable);
    }

    @Override
    protected void bindViews(View root) {
        // Runs during the base constructor, so fragmentManager and group are already set but
        // subclass field initializers have not yet run.
        expandableLayout = root.findViewById(R.id.expandable_ssh);
        portEditor = root.findViewById(R.id.ssh_config_port_editor_layout);

        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint);
        portEditor.bindEditText(true, R.id.ssh_port_edit_text);

        identityEditor = root.findViewById(R.id.ssh_identity_editor_layout);
        identityEditor.bindGroup(fragmentManager, group);
        identityEditor.configureSaveState(
                true,
                R.id.ssh_username_edit_text,
                R.id.ssh_password_edit_text
        );
        // The listener passes identity edits back into properties through onIdentityChanged.
        identityEditor.setIdentityChangedListener(new SshIdentityListener(this));

        chainingHostsEditor = root.findViewById(R.id.ssh_chaining_hosts_editor_layout);
        chainingHostsEditor.setFragmentManager(fragmentManager);

        snippetEditor = root.findViewById(R.id.ssh_snippet_editor_layout);
        snippetEditor.setManagerAndGroup(fragmentManager, group);

        proxyEditor = root.findViewById(R.id.ssh_proxy_editor_layout);
        proxyEditor.setManagerAndGroup(fragmentManager, group);

        environmentVariablesEditor = root.findViewById(R.id.ssh_environment_variables);
        environmentVariablesEditor.setFragmentManager(fragmentManager);

        fontEditor = root.findViewById(R.id.ssh_font_editor_layout);
        fontEditor.bindManagerAndModel(fragmentManager, group);

        charsetEditor = root.findViewById(R.id.ssh_charset_editor_layout);
        charsetEditor.bindManagerAndModel(fragmentManager, group);
        // The charset underline is shown only for premium users.
        charsetEditor.setUnderlineVisible(AppSettings.getInstance().isPremium());

        agentForwardingEditor = root.findViewById(R.id.agent_forwarding_editor_layout);

        moshEditor = root.findViewById(R.id.mosh_editor_layout);

        // Without premium, these five widgets open onboarding when tapped; the mosh widget gets no
        // such handler.
        if (AppSettings.getInstance().isPremium() == false) {
            snippetEditor.setOnClickListener(SnippetClickListener.INSTANCE);
            agentForwardingEditor.setOnClickListener(AgentForwardingClickListener.INSTANCE);
            chainingHostsEditor.setOnClickListener(ChainingHostsClickListener.INSTANCE);
            proxyEditor.setOnClickListener(ProxyClickListener.INSTANCE);
            environmentVariablesEditor.setOnClickListener(EnvironmentVariablesClickListener.INSTANCE);
        }
    }

    public void setChainingHostsSearch(String filter) {
        if (chainingHostsEditor != null)
            chainingHostsEditor.showHostHint(filter);
    }

    public void resetIfNotPremium() {
        // This checks isPaidPlan, not the isPremium check used in bindViews, and then does the
        // same steps as resetEditors.
        if (AppSettings.getInstance().isPaidPlan() == false) {
            snippetEditor.enableSnippetSelection();
            agentForwardingEditor.setOnClickListener(null);
            agentForwardingEditor.showPremiumOptions();
            chainingHostsEditor.restoreClickListeners();
            proxyEditor.enableProxySelection();
            environmentVariablesEditor.setOnClickListener(null);
            environmentVariablesEditor.enableAddButton();
        }
    }

    public void resetEditors() {
        // This drops the onboarding handlers on agent forwarding and environment variables and
        // restores the normal selection behaviour of the other widgets.
        snippetEditor.enableSnippetSelection();
        agentForwardingEditor.setOnClickListener(null);
        agentForwardingEditor.showPremiumOptions();
        chainingHostsEditor.restoreClickListeners();
        proxyEditor.enableProxySelection();
        environmentVariablesEditor.setOnClickListener(null);
        environmentVariablesEditor.enableAddButton();
    }

    /**
     * When the section is not ready, collection is skipped and the last applied object, or null if
     * none was ever set or created, is returned unchanged.
     */
    public SshProperties getProperties() {
        collectSettings();
        return properties;
    }

    public boolean canSave() {
        return isReady();
    }

    public void onIdentityChanged(Identity identity) {
        applyIdentity(identity);
    }

    /**
     * The methods from here down are single-call aliases for the methods above.
     */
    public void refresh() {
        applyConfig();
    }

    public void setHost(Host host) {
        setEditedHost(host);
    }

    public void reset() {
        resetEditors();
    }

    public void setAlias(String alias) {
        setChainingHostName(alias);
    }

    public void setEditable(boolean editable) {
        setChainingHostsEnabled(editable);
    }

    public void setHint(String hint) {
        setChainingHostsFilter(hint);
    }
}
