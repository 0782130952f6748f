package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of pf_rule: a port-forwarding rule of a host (type, bound address, ports, target host).
 */
public class RuleDBModel extends SyncableModel implements com.valmenex.terminal.transport.ssh.portforwarding.IPFRule {

    private Long hostId;
    private String label;
    private String type;
    private String boundAddress;
    private String host;
    private Integer localPort;
    private Integer remotePort;

    public RuleDBModel(Long hostId, String type, String boundAddress, Integer localPort, String host,
                       Integer remotePort, String label) {
        this.hostId = hostId;
        this.type = type;
        this.boundAddress = boundAddress;
        this.localPort = localPort;
        this.host = host;
        this.remotePort = remotePort;
        this.label = label;
    }

    public RuleDBModel(Cursor cursor) {
        super(cursor);
        hostId = getLongOrNull(cursor, "host_id");
        label = getString(cursor, "label");
        type = getString(cursor, "type");
        boundAddress = getString(cursor, "bound_address");
        host = getString(cursor, "host");
        localPort = getIntOrNull(cursor, "local_port");
        remotePort = getIntOrNull(cursor, "remote_port");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("host_id", hostId);
        contentValues.put("label", label);
        contentValues.put("type", type);
        contentValues.put("bound_address", boundAddress);
        contentValues.put("host", host);
        contentValues.put("local_port", localPort);
        contentValues.put("remote_port", remotePort);
        return contentValues;
    }

    public Long getHostId() {
        return hostId;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getBoundAddress() {
        return boundAddress;
    }

    public String getHost() {
        return host;
    }

    public Integer getLocalPort() {
        return localPort;
    }

    public Integer getRemotePort() {
        return remotePort;
    }
}
