/*
 * Carries the chain host editor's arguments in one raw map whose keys are the same strings used as
 * Bundle keys. The map is filled either by fromBundle or by the Builder, and toBundle writes it
 * back out. Each getter casts the stored value, so each key must hold the type its setter or
 * fromBundle puts there.
 */
package com.server.auditor.ssh.client;

import android.os.Bundle;

import com.server.auditor.ssh.client.models.ChainingHost;

import java.util.HashMap;

/**
 * Arguments of the chain host editor: the title of the host or group being edited, its chain,
 * whose chain it is ("host" or "group") and the host's id (-1 for a group or a new host).
 */
public class ChainHostEditArgs implements androidx.navigation.NavArgs {
    /**
     * Raw map: each value is typed only by the cast in its getter.
     */
    private final HashMap arguments = new HashMap();

    private ChainHostEditArgs() {
    }

    /**
     * putAll copies the builder's entries, so calls on the Builder after build() do not change
     * this object.
     */
    private ChainHostEditArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    public static ChainHostEditArgs fromBundle(Bundle bundle) {
        ChainHostEditArgs args = new ChainHostEditArgs();
        // Needed so getParcelable can load the ChainingHost class when it unpacks the value.
        bundle.setClassLoader(ChainHostEditArgs.class.getClassLoader());
        // Each key is stored even when the bundle lacks it, so the string and parcelable getters
        // then return null.
        args.arguments.put("finishChainHostNameKey", bundle.getString("finishChainHostNameKey"));
        args.arguments.put("chainingHost", bundle.getParcelable("chainingHost"));
        args.arguments.put("chainingTypeKey", bundle.getString("chainingTypeKey"));
        // A missing hostId becomes -1 here.
        args.arguments.put("hostId", bundle.getLong("hostId", -1L));
        return args;
    }

    public String getFinishChainHostNameKey() {
        return (String) this.arguments.get("finishChainHostNameKey");
    }

    public ChainingHost getChainingHost() {
        return (ChainingHost) this.arguments.get("chainingHost");
    }

    public String getChainingTypeKey() {
        return (String) this.arguments.get("chainingTypeKey");
    }

    public long getHostId() {
        // A Builder that never called setHostId leaves the key absent, and the result is then -1.
        // fromBundle always stores the key.
        return this.arguments.containsKey("hostId") ? (Long) this.arguments.get("hostId") : -1L;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("finishChainHostNameKey", getFinishChainHostNameKey());
        bundle.putParcelable("chainingHost", getChainingHost());
        bundle.putString("chainingTypeKey", getChainingTypeKey());
        // All four keys are written, with absent values as null or -1, so passing the result to
        // fromBundle gives back the same values.
        bundle.putLong("hostId", getHostId());
        return bundle;
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public ChainHostEditArgs build() {
            return new ChainHostEditArgs(this.arguments);
        }

        public Builder setFinishChainHostNameKey(String title) {
            this.arguments.put("finishChainHostNameKey", title);
            return this;
        }

        public Builder setChainingHost(ChainingHost chainingHost) {
            this.arguments.put("chainingHost", chainingHost);
            return this;
        }

        public Builder setChainingTypeKey(String type) {
            this.arguments.put("chainingTypeKey", type);
            return this;
        }

        public Builder setHostId(long hostId) {
            this.arguments.put("hostId", hostId);
            return this;
        }
    }
}
