/*
 * Maps one telnet_config row to a model and back. The Cursor constructor lets the base class read
 * its own columns and then reads port, color_schema, charset and identity_id. toContentValues adds
 * the same four keys to the base class's values. The keys must match in both directions, or a
 * saved row will not read back.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * A row of telnet_config: the telnet settings of a host or group.
 */
public class TelnetRemoteConfigDBModel extends SyncableModel {

    private Integer port;
    private String colorScheme;
    private String charset;
    private Long identityId;

    public TelnetRemoteConfigDBModel() {
    }

    public TelnetRemoteConfigDBModel(Cursor cursor) {
        super(cursor);
        port = getIntOrNull(cursor, "port");
        // The column is spelled color_schema, not color_scheme, in both the read and the write, so
        // any rename must change both places.
        colorScheme = getString(cursor, "color_schema");
        charset = getString(cursor, "charset");
        identityId = getLongOrNull(cursor, "identity_id");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // port and identityId are boxed types, so a model with no value writes a null into the
        // column instead of a number.
        contentValues.put("port", port);
        contentValues.put("color_schema", colorScheme);
        contentValues.put("charset", charset);
        contentValues.put("identity_id", identityId);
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

    public Long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }
}
