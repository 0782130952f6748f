package com.server.auditor.ssh.client.models;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A host key the app has accepted: the host as ssh names it ("db.example", "[db.example]:2222"),
 * the public key, and whether a saved host has that address.
 */
public class KnownHost implements Parcelable {

    private final long id;
    private final String host;
    private final String key;
    private final boolean isInHosts;

    public KnownHost(long id, String host, String key, boolean isInHosts) {
        this.id = id;
        this.host = host;
        this.key = key;
        this.isInHosts = isInHosts;
    }

    public long getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public String getKey() {
        return key;
    }

    public boolean getIsInHosts() {
        return isInHosts;
    }

    /** Crosses to the key's detail screen in this process by reference, as a connection does. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(new Holder(this));
    }

    private static class Holder extends Binder {
        final KnownHost knownHost;

        Holder(KnownHost knownHost) {
            this.knownHost = knownHost;
        }
    }

    public static final Creator<KnownHost> CREATOR = new Creator<KnownHost>() {
        @Override
        public KnownHost createFromParcel(Parcel source) {
            return ((Holder) source.readStrongBinder()).knownHost;
        }

        @Override
        public KnownHost[] newArray(int size) {
            return new KnownHost[size];
        }
    };
}
