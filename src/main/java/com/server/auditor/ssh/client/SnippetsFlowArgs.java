/*
 * Holds one optional navigation argument, the id of a snippet package to edit, which defaults to
 * -1 when it is not given. fromBundle and the Builder each fill a private map. The getter,
 * toBundle, equals and hashCode all read that map.
 */
package com.server.auditor.ssh.client;

import android.os.Bundle;

import java.util.HashMap;

public class SnippetsFlowArgs implements androidx.navigation.NavArgs {
    private final HashMap arguments = new HashMap();

    private SnippetsFlowArgs() {
    }

    private SnippetsFlowArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    public static SnippetsFlowArgs fromBundle(Bundle bundle) {
        SnippetsFlowArgs snippetsFlowArgs = new SnippetsFlowArgs();
        bundle.setClassLoader(SnippetsFlowArgs.class.getClassLoader());
        if (bundle.containsKey("snippetPackageToEditId")) {
            snippetsFlowArgs.arguments.put("snippetPackageToEditId", Long.valueOf(bundle.getLong("snippetPackageToEditId")));
        } else {
            // fromBundle therefore always stores the key, falling back to -1 when the bundle lacks
            // it.
            snippetsFlowArgs.arguments.put("snippetPackageToEditId", -1L);
        }
        return snippetsFlowArgs;
    }

    public long getSnippetPackageToEditId() {
        Long value = (Long) this.arguments.get("snippetPackageToEditId");
        // A Builder that never called the setter produces no key, and this fallback returns -1 for
        // it.
        return value == null ? -1L : value.longValue();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("snippetPackageToEditId")) {
            bundle.putLong("snippetPackageToEditId", ((Long) this.arguments.get("snippetPackageToEditId")).longValue());
        } else {
            // Writes the same -1 default, so the receiving side sees -1 rather than an absent key.
            bundle.putLong("snippetPackageToEditId", -1);
        }
        return bundle;
    }

    @Override
    public int hashCode() {
        long j;
        j = getSnippetPackageToEditId();
        // For the default -1, all 64 bits are set, so XOR of the two halves gives a low half of 0
        // and the hash is 31.
        return 31 + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SnippetsFlowArgs.class != obj.getClass()) {
            return false;
        }
        SnippetsFlowArgs snippetsFlowArgs = (SnippetsFlowArgs) obj;
        // A default Builder instance (key absent) and one read from an empty bundle (key stored as
        // -1) return the same id, but they are not equal, because key presence is compared first.
        return this.arguments.containsKey("snippetPackageToEditId") == snippetsFlowArgs.arguments.containsKey("snippetPackageToEditId") && getSnippetPackageToEditId() == snippetsFlowArgs.getSnippetPackageToEditId();
    }

    @Override
    public String toString() {
        return "SnippetsFlowArgs{snippetPackageToEditId=" + getSnippetPackageToEditId() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder() {
            this.arguments = new HashMap();
        }

        public SnippetsFlowArgs build() {
            return new SnippetsFlowArgs(this.arguments);
        }

        public Builder setSnippetPackageToEditId(long snippetPackageToEditId) {
            this.arguments.put("snippetPackageToEditId", Long.valueOf(snippetPackageToEditId));
            return this;
        }
    }
}
