/*
 * Holds one hosts row and maps it both ways. The cursor constructor reads every column and turns
 * the stored OS type text back into a HostOsModelType. toContentValues writes the columns back on
 * top of SyncableModel's columns. The group and the ssh, telnet and local config ids are nullable
 * Longs, and the has checks only test them for null. The nested OsName turns a free-form OS name
 * into an icon type by way of the terminal's OSType matching.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.icons.OsIconProvider;

import java.util.Locale;

import app.terminal.model.OSType;

/**
 * A row of hosts: address and title, the group and the ssh, telnet or local config it uses.
 */
public class HostDBModel extends SyncableModel {

    private String address;
    private String title;
    private Long groupId;
    private Long sshConfigId;
    private Long telnetConfigId;
    private Long localConfigId;
    /**
     * Defaults to none, so a new host has a type rather than null. A row whose os_model_type is
     * null also keeps none, since the cursor constructor then skips the assignment.
     */
    private OsIconProvider.HostOsModelType osModelType = OsIconProvider.HostOsModelType.none;
    private String osName;
    private String recentConnectionDate;
    private String interactionDate;
    private long useCounter;
    private int backspaceType;

    public HostDBModel(String address, String title, Long groupId, Long sshConfigId, Long telnetConfigId,
                       Long localConfigId) {
        this.address = address;
        this.title = title;
        this.groupId = groupId;
        this.sshConfigId = sshConfigId;
        this.telnetConfigId = telnetConfigId;
        this.localConfigId = localConfigId;
    }

    public HostDBModel(Cursor cursor) {
        super(cursor);
        address = getString(cursor, "address");
        title = getString(cursor, "title");
        groupId = getLongOrNull(cursor, "group_id");
        sshConfigId = getLongOrNull(cursor, "ssh_config_id");
        telnetConfigId = getLongOrNull(cursor, "telnet_config_id");
        localConfigId = getLongOrNull(cursor, "local_config_id");
        osName = getString(cursor, "os_name");
        String osType = getString(cursor, "os_model_type");
        // A null column keeps the none default. Text that names no enum constant makes valueOf
        // throw IllegalArgumentException, and that case falls back to none too. So an unknown
        // stored value such as "foo" reads as none instead of failing the whole row.
        if (osType != null) {
            try {
                osModelType = OsIconProvider.HostOsModelType.valueOf(osType);
            } catch (IllegalArgumentException e) {
                osModelType = OsIconProvider.HostOsModelType.none;
            }
        }
        recentConnectionDate = getString(cursor, "recent_connection_date");
        interactionDate = getString(cursor, "interaction_date");
        // 0 is passed as the default for both use_counter and backspace_type.
        useCounter = getLong(cursor, "use_counter", 0L);
        backspaceType = getInt(cursor, "backspace_type", 0);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("address", address);
        contentValues.put("title", title);
        contentValues.put("group_id", groupId);
        contentValues.put("ssh_config_id", sshConfigId);
        contentValues.put("telnet_config_id", telnetConfigId);
        contentValues.put("local_config_id", localConfigId);
        contentValues.put("os_name", osName);
        // setOsModelType accepts null, and a null type is stored as a null column. The cursor
        // constructor then reads that back as none.
        contentValues.put("os_model_type", osModelType == null ? null : osModelType.name());
        contentValues.put("recent_connection_date", recentConnectionDate);
        contentValues.put("interaction_date", interactionDate);
        contentValues.put("use_counter", useCounter);
        contentValues.put("backspace_type", backspaceType);
        return contentValues;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean hasGroup() {
        // Any non-null id counts, since this only tests for null. Nothing here checks that the
        // group row exists.
        return groupId != null;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public boolean hasSshConfig() {
        return sshConfigId != null;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public boolean hasTelnetConfig() {
        return telnetConfigId != null;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(Long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    public boolean hasLocalConfig() {
        return localConfigId != null;
    }

    public Long getLocalConfigId() {
        return localConfigId;
    }

    public void setLocalConfigId(Long localConfigId) {
        this.localConfigId = localConfigId;
    }

    public OsIconProvider.HostOsModelType getOsModelType() {
        return osModelType;
    }

    public void setOsModelType(OsIconProvider.HostOsModelType osModelType) {
        this.osModelType = osModelType;
    }

    public OsName getOsName() {
        // Builds a new wrapper on each call, and returns null when no name was read. osName has no
        // setter, so its value only comes from the cursor.
        return osName == null ? null : new OsName(osName);
    }

    public String getRecentConnectionDate() {
        return recentConnectionDate;
    }

    public void setRecentConnectionDate(String recentConnectionDate) {
        this.recentConnectionDate = recentConnectionDate;
    }

    public String getInteractionDate() {
        return interactionDate;
    }

    public void setInteractionDate(String interactionDate) {
        this.interactionDate = interactionDate;
    }

    public long getUseCounter() {
        return useCounter;
    }

    public void setUseCounter(long useCounter) {
        this.useCounter = useCounter;
    }

    public int getBackspaceType() {
        return backspaceType;
    }

    public void setBackspaceType(int backspaceType) {
        this.backspaceType = backspaceType;
    }

    /**
     * The OS name a host reported (older rows have only this), matched like the terminal's
     * OSType, so "Darwin" gives osx; a name no type matches gives none.
     */
    public static final class OsName {

        private final String name;

        /**
         * The constructor is package-private, so only code in this package, such as getOsName, can
         * create one.
         */
        OsName(String name) {
            this.name = name;
        }

        public OsIconProvider.HostOsModelType getOsModelType() {
            // OSType values are tried in declaration order. If a matching OSType has no model type
            // of the same name, the scan goes on to the next OSType instead of giving up.
            for (OSType type : OSType.values()) {
                if (type.match(name)) {
                    for (OsIconProvider.HostOsModelType modelType : OsIconProvider.HostOsModelType.values()) {
                        // Compares names only: the OSType constant, lowercased with Locale.ROOT,
                        // must equal a HostOsModelType constant exactly. For example, a constant
                        // LINUX would select linux. Locale.ROOT keeps this result the same
                        // whatever the device locale.
                        if (modelType.name().equals(type.name().toLowerCase(Locale.ROOT))) {
                            return modelType;
                        }
                    }
                }
            }
            // Reached when no OSType matches the name, or when no matching OSType has a model type
            // of the same name.
            return OsIconProvider.HostOsModelType.none;
        }
    }
}
