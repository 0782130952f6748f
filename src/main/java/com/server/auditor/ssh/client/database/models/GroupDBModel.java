package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

/**
 * A row of group_t: a titled group, optionally nested under a parent, with its own ssh and telnet
 * configs that its hosts inherit.
 */
public class GroupDBModel extends SyncableModel {

    private String title;
    private Long parentGroupId;
    private Long sshConfigId;
    private Long telnetConfigId;
    // Filled by the callers that need them; not stored.
    private GroupDBModel parentGroupDBModel;
    private int countAllNestedHosts;

    public GroupDBModel(String title) {
        this(title, null, null, null);
    }

    public GroupDBModel(String title, Long parentGroupId, Long sshConfigId, Long telnetConfigId) {
        this.title = title;
        this.parentGroupId = parentGroupId;
        this.sshConfigId = sshConfigId;
        this.telnetConfigId = telnetConfigId;
    }

    public GroupDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, "title");
        parentGroupId = getLongOrNull(cursor, "parent_group_id");
        sshConfigId = getLongOrNull(cursor, "ssh_config_id");
        telnetConfigId = getLongOrNull(cursor, "telnet_config_id");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("title", title);
        contentValues.put("parent_group_id", parentGroupId);
        contentValues.put("ssh_config_id", sshConfigId);
        contentValues.put("telnet_config_id", telnetConfigId);
        return contentValues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(Long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    public GroupDBModel getParentGroupDBModel() {
        return parentGroupDBModel;
    }

    public void setParentGroupDBModel(GroupDBModel parentGroupDBModel) {
        this.parentGroupDBModel = parentGroupDBModel;
    }

    public int getCountAllNestedHosts() {
        return countAllNestedHosts;
    }

    public void setCountAllNestedHosts(int countAllNestedHosts) {
        this.countAllNestedHosts = countAllNestedHosts;
    }

    // The ssh and telnet settings the group editor hands over to be saved (null: none); not stored here.
    private SshProperties editedSshConfig;
    private boolean sshConfigEdited;
    private TelnetProperties editedTelnetConfig;
    private boolean telnetConfigEdited;

    public void setSshConfig(SshProperties sshConfig) {
        editedSshConfig = sshConfig;
        sshConfigEdited = true;
    }

    /** The edited ssh settings, else the stored ones with their identity, proxy and start-up snippet. */
    public SshProperties getSshConfig() {
        return sshConfigEdited ? editedSshConfig : App.getInstance().getHostDBRepository().getGroupSshProperties(this);
    }

    public void setTelnetConfig(TelnetProperties telnetConfig) {
        editedTelnetConfig = telnetConfig;
        telnetConfigEdited = true;
    }

    public TelnetProperties getTelnetConfig() {
        return telnetConfigEdited ? editedTelnetConfig : App.getInstance().getHostDBRepository().getGroupTelnetProperties(this);
    }

    // Set by the group sharing flow on the group it shares; not stored.
    private String sharingMode;

    public void setSharingMode(String sharingMode) {
        this.sharingMode = sharingMode;
    }

    public String getSharingMode() {
        return sharingMode;
    }
}
