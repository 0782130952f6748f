/*
 * Maps a host's or group's ssh settings to and from an ssh_config row and turns them into the
 * SshProperties a connection reads. Nullable fields are boxed and stay null through the Cursor
 * constructor and toContentValues. The mosh and agent-forwarding flags are plain booleans that
 * default to false. convertToSshConfig reads the identity through the app's adapters, not from
 * this model's identityId field.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.utils.properties.SshPropertiesHelper;

/**
 * A row of ssh_config: the ssh settings of a host or group. Unset values stay NULL so that a
 * host falls back to its group's settings.
 */
public class SshRemoteConfigDBModel extends SyncableModel {

    private Integer port;
    private String colorScheme;
    private String charset;
    private Integer fontSize;
    private Long identityId;
    private Long startupSnippetId;
    private Long proxyId;
    private boolean isUseMosh;
    private String moshServerCommand;
    private String environmentVariables;
    private boolean isUseAgentForwarding;

    /**
     * Every setting starts as null or false; status 1 and the -1 ids come from the base.
     */
    public SshRemoteConfigDBModel() {
    }

    public SshRemoteConfigDBModel(Cursor cursor) {
        super(cursor);
        port = getIntOrNull(cursor, "port");
        colorScheme = getString(cursor, "color_schema");
        charset = getString(cursor, "charset");
        fontSize = getIntOrNull(cursor, "font_size");
        identityId = getLongOrNull(cursor, "identity_id");
        startupSnippetId = getLongOrNull(cursor, "start_up_snippet_id");
        proxyId = getLongOrNull(cursor, "proxy_id");
        // A missing or NULL flag column reads as 0, so the flag is false; any non-zero value gives
        // true.
        isUseMosh = getInt(cursor, "use_mosh", 0) != 0;
        moshServerCommand = getString(cursor, "mosh_server_command");
        environmentVariables = getString(cursor, "environment_variables");
        isUseAgentForwarding = getInt(cursor, "agent_forwarding", 0) != 0;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Null fields are written as NULL and not left out, so an update with this model clears
        // any stored value the model holds as null.
        contentValues.put("port", port);
        contentValues.put("color_schema", colorScheme);
        contentValues.put("charset", charset);
        contentValues.put("font_size", fontSize);
        contentValues.put("identity_id", identityId);
        contentValues.put("start_up_snippet_id", startupSnippetId);
        contentValues.put("proxy_id", proxyId);
        // The booleans are stored as 1 or 0 and read back by the non-zero test in the Cursor
        // constructor.
        contentValues.put("use_mosh", isUseMosh);
        contentValues.put("mosh_server_command", moshServerCommand);
        contentValues.put("environment_variables", environmentVariables);
        contentValues.put("agent_forwarding", isUseAgentForwarding);
        return contentValues;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public Long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }

    public Long getStartupSnippetId() {
        return startupSnippetId;
    }

    public void setStartupSnippetId(Long startupSnippetId) {
        this.startupSnippetId = startupSnippetId;
    }

    public Long getProxyId() {
        return proxyId;
    }

    public void setProxyId(Long proxyId) {
        this.proxyId = proxyId;
    }

    public boolean isUseMosh() {
        return isUseMosh;
    }

    public void setUseMosh(boolean useMosh) {
        isUseMosh = useMosh;
    }

    public String getMoshServerCommand() {
        return moshServerCommand;
    }

    public void setMoshServerCommand(String moshServerCommand) {
        this.moshServerCommand = moshServerCommand;
    }

    public String getEnvironmentVariables() {
        return environmentVariables;
    }

    public void setEnvironmentVariables(String environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public boolean isUseAgentForwarding() {
        return isUseAgentForwarding;
    }

    public void setUseAgentForwarding(boolean useAgentForwarding) {
        isUseAgentForwarding = useAgentForwarding;
    }

    /**
     * The settings this row holds, with the identity linked to it, as a connection reads them.
     */
    public SshProperties convertToSshConfig() {
        // Both lookups go through adapters held by the App instance, not through the Cursor this
        // model may have been read from.
        App app = App.getInstance();
        // The link is found by this row's local id; a model that was never saved keeps -1, so the
        // lookup is made with -1.
        SshConfigIdentityDBModel link = app.getSshConfigIdentityDBAdapter().findItemBySshConfigId(getIdInDatabase());
        // With no link, identity is null; otherwise the identity row with the link's identity id
        // is loaded and converted by SshPropertiesHelper.toIdentity.
        Identity identity = link == null ? null
                : SshPropertiesHelper.toIdentity(app.getIdentityDBAdapter().getItemByLocalId(link.getIdentityId()));
        // The argument order differs from the field order: fontSize comes before charset, and the
        // row's local id comes after the identity.
        return new SshProperties(getPort(), getColorScheme(), getFontSize(), getCharset(), identity, getIdInDatabase(),
                null, null, isUseMosh(), getMoshServerCommand(), getEnvironmentVariables(), isUseAgentForwarding());
    }
}
