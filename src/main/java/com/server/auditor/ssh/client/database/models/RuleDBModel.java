/*
 * Converts a port-forwarding rule between a database Cursor, ContentValues for writing, and an
 * Android Parcel for passing between components. The Cursor and Parcel paths both restore the
 * SyncableModel sync fields first and then the rule fields. writeToParcel and the Parcel
 * constructor must keep the same order, since a Parcel is read back by position.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of pf_rule: a port-forwarding rule of a host (type, bound address, ports, target host).
 */
public class RuleDBModel extends SyncableModel implements com.valmenex.terminal.transport.ssh.portforwarding.IPFRule, Parcelable {

    private Long hostId;
    private String label;
    private String type;
    private String boundAddress;
    private String host;
    private Integer localPort;
    private Integer remotePort;

    /**
     * The parameters take localPort before host, unlike the field order; status stays at the base
     * default of 1 and idInDatabase at -1, so toContentValues leaves _id out.
     */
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
        // hostId and the two ports are boxed, so NULL or missing columns come back as null instead
        // of 0.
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

    /**
     * The setters for hostId and the ports take primitives, so they can't set a value back to
     * null.
     */
    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBoundAddress(String boundAddress) {
        this.boundAddress = boundAddress;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    /**
     * Java evaluates arguments left to right, so the four reads for the super call match the first
     * four writes in writeToParcel: server id, update time, status, then the shared flag as 0 or
     * 1.
     */
    protected RuleDBModel(Parcel in) {
        super(in.readLong(), in.readString(), in.readInt(), in.readInt() != 0);
        idInDatabase = in.readLong();
        // readValue pairs with writeValue and keeps null, which readLong or readInt could not; a
        // null hostId comes back null.
        hostId = (Long) in.readValue(Long.class.getClassLoader());
        label = in.readString();
        type = in.readString();
        boundAddress = in.readString();
        host = in.readString();
        localPort = (Integer) in.readValue(Integer.class.getClassLoader());
        remotePort = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<RuleDBModel> CREATOR = new Creator<RuleDBModel>() {
        @Override
        public RuleDBModel createFromParcel(Parcel in) {
            return new RuleDBModel(in);
        }

        @Override
        public RuleDBModel[] newArray(int size) {
            return new RuleDBModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: each field must be read at this same position by the
        // Parcel constructor.
        dest.writeLong(idOnServer);
        dest.writeString(updatedAtTime);
        dest.writeInt(status);
        dest.writeInt(isShared ? 1 : 0);
        dest.writeLong(idInDatabase);
        dest.writeValue(hostId);
        dest.writeString(label);
        dest.writeString(type);
        dest.writeString(boundAddress);
        dest.writeString(host);
        dest.writeValue(localPort);
        dest.writeValue(remotePort);
    }
}
