/*
 * Edits the Telnet section of a host or group, using only the shared port, identity, font and
 * charset widgets. applyConfig fills the widgets from a TelnetProperties object. applyGroup
 * overlays the group's port hint, identity, charset and colours, and getProperties reads the port
 * back through collectSettings. The default port is 23, and the default port text comes from a
 * string resource. Identity edits reach properties only through TelnetIdentityListener and
 * onIdentityChanged, because collectSettings does not copy the identity.
 */
package com.server.auditor.ssh.client.fragments.hostedit.connection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.utils.properties.TelnetPropertiesHelper;

public class TelnetEditor extends AbstractHostEditor<TelnetProperties> {

    /**
     * This initializer runs after the base constructor; bindViews does not touch the field.
     */
    String groupTitle = "";

    public TelnetEditor(Context context,
                        FragmentManager fragmentManager,
                        GroupDBModel group,
                        View root)
    {
        super(context, fragmentManager, group, root);
    }

    /**
     * While the section is not ready it returns without changes; when ready with no properties, it
     * creates an empty TelnetProperties first.
     */
    private void collectSettings() {
        if (properties == null) {
            if (!canSave()) return;

            setProperties(new TelnetProperties());
        } else if (canSave() == false) return;

        String portText = getPort();
        String portValue = getPortOrDefault();

        // Empty text stores null so the port is inherited; "2323" stores 2323, and text that is
        // not an int, or that overflows one, also stores null.
        if (TextUtils.isEmpty(portText)) {
            properties.setPort(null);
        } else {
            try {
                properties.setPort(Integer.parseInt(portValue));
            } catch (NumberFormatException ex) {
                properties.setPort(null);
            }
        }

        identityEditor.updateIdentityFromFields();
    }

    private String getPortOrDefault() {
        String port = portEditor.getPort();
        return TextUtils.isEmpty(port)
                ? context.getString(R.string.telnet_port_default_value)
                : port;
    }

    private boolean canSave() {
        return isReady();
    }

    private void applyIdentity(Identity identity) {
        properties.setIdentity(identity);
    }

    /**
     * Shows the group's port, or 23, as the hint; the group title is attached only when the group
     * sets a port itself.
     */
    private void applyGroupPort(int port, String title, boolean isInherited) {
        groupTitle = title;

        if (portEditor != null) {
            portEditor.setHint(Integer.toString(port));

            if (isInherited) {
                portEditor.setInheritGroupTitle(title);
            }
        }
    }

    @Override
    public void applyConfig() {
        // An empty object is created so that the base applyConfig can read it safely.
        if (properties == null) {
            properties = new TelnetProperties();
        }

        // A null or zero port leaves the field's current text in place.
        if (properties.getPort() != null && properties.getPort() != 0) {
            setPort(String.format("%s", properties.getPort()));
        }

        // Only the port is switched here after the base step, because font and charset are handled
        // by the base class.
        super.applyConfig();

        boolean isEditable = !isReadOnly();

        portEditor.setEnabled(isEditable);
    }

    @Override
    protected void bindViews(View root) {
        expandableLayout = root.findViewById(R.id.expandable_telnet);
        portEditor = root.findViewById(R.id.telnet_config_port_editor_layout);

        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint);
        portEditor.bindEditText(true, R.id.telnet_port_edit_text);

        // This bind-time hint lasts until applyGroup replaces it with a port number.
        String portHint = portEditor.getContext().getString(R.string.telnet_port_edit_hint);
        portEditor.setHint(portHint);

        identityEditor = root.findViewById(R.id.telnet_identity_editor_layout);
        identityEditor.bindGroup(fragmentManager, group);
        identityEditor.configureSaveState(
                true,
                R.id.telnet_username_edit_text,
                R.id.telnet_password_edit_text
        );
        identityEditor.setIdentityChangedListener(new TelnetIdentityListener(this));

        fontEditor = root.findViewById(R.id.telnet_font_editor_layout);
        fontEditor.bindManagerAndModel(fragmentManager, group);

        charsetEditor = root.findViewById(R.id.telnet_charset_editor_layout);
        charsetEditor.bindManagerAndModel(fragmentManager, group);
        // The charset underline is always hidden here, unlike in the SSH editor.
        charsetEditor.setUnderlineVisible(false);
    }

    public TelnetProperties getProperties() {
        collectSettings();
        return properties;
    }

    public void onIdentityChanged(Identity identity) {
        applyIdentity(identity);
    }

    public void refreshIdentityEditor() {
        if (identityEditor != null) identityEditor.disableEditing();
    }

    public void setProperties(TelnetProperties properties) {
        this.properties = properties;
    }

    /**
     * Dereferences properties, so applyConfig or setProperties must run first. A null group acts
     * as empty properties: the hint becomes "23", the identity is released and the port's inherit
     * title is cleared.
     */
    public void applyGroup(GroupDBModel groupDb) {
        groupTitle = groupDb != null ? groupDb.getTitle() : "";

        TelnetProperties telnetProperties = groupDb != null
                ? TelnetPropertiesHelper.getTelnetProperties(groupDb.getIdInDatabase())
                : new TelnetProperties();

        applyGroupPort(
                telnetProperties.getPort() != null ? telnetProperties.getPort() : 23,
                groupTitle,
                groupDb != null && telnetProperties.getPort() != null
        );

        if (groupDb == null) {
            identityEditor.release();
            portEditor.setInheritGroupTitle(null);
        }

        Identity mergeIdentity = telnetProperties.getIdentity();

        // The inherited identity is tagged with the group title, which is empty when there is no
        // group.
        if (mergeIdentity != null) mergeIdentity.setGroupTitle(groupTitle);

        identityEditor.setMergeIdentity(mergeIdentity);

        // The group's charset is used only when the host sets none.
        if (TextUtils.isEmpty(properties.getCharset())) {
            charsetEditor.setCharset(
                    telnetProperties.getCharset(),
                    true,
                    groupDb != null ? groupDb.getTitle() : null
            );
        }

        // The group's colour scheme is used when the host lacks a font size or a colour scheme.
        if (properties.getFontSize() == null || TextUtils.isEmpty(properties.getColorScheme())) {
            fontEditor.setFontSizeAndColor(
                    telnetProperties.getColorScheme(),
                    true,
                    groupDb != null ? groupDb.getTitle() : null
            );
        }
    }
}
