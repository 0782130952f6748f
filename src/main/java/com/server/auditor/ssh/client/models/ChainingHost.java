package com.server.auditor.ssh.client.models;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The jump hosts an ssh config connects through, first hop first.
 */
public class ChainingHost implements Parcelable {

    private Long sshConfigId;
    private List<Host> hostList;

    public ChainingHost(Long sshConfigId, List<Host> hostList) {
        this.sshConfigId = sshConfigId;
        this.hostList = hostList == null ? new ArrayList<>() : hostList;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public List<Host> getHostList() {
        return hostList;
    }

    public void setHostList(List<Host> hostList) {
        this.hostList = hostList;
    }

    public ChainingHost() {
        this(null, null);
    }

    /** The chain as the editors show it: the hosts' header texts, first hop first. */
    public String getHeader() {
        List<String> names = new ArrayList<>();
        for (Host host : hostList) {
            names.add(host.getHeaderText());
        }
        return String.join(" \u2192 ", names);
    }

    /** Crosses to the chain editor in this process by reference, as a connection does. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(new Holder(this));
    }

    private static class Holder extends Binder {
        final ChainingHost chainingHost;

        Holder(ChainingHost chainingHost) {
            this.chainingHost = chainingHost;
        }
    }

    public static final Creator<ChainingHost> CREATOR = new Creator<ChainingHost>() {
        @Override
        public ChainingHost createFromParcel(Parcel source) {
            return ((Holder) source.readStrongBinder()).chainingHost;
        }

        @Override
        public ChainingHost[] newArray(int size) {
            return new ChainingHost[size];
        }
    };
}
