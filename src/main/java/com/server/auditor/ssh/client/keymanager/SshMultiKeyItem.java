/*
 * Immutable value object for one list entry holding an id, name, username and type string, with
 * value-based equals, hashCode and toString. Companion.fromDbModel builds it from a
 * MultiKeyDBModel plus a team name.
 */
package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

import kotlin.jvm.internal.Intrinsics;

public final class SshMultiKeyItem {
    private final long id;
    private final String name;
    private final String type;
    private final String username;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The team name becomes the item's name, a null username becomes "", and the type is
         * always "ECDSA" whatever the model holds.
         */
        public final SshMultiKeyItem fromDbModel(MultiKeyDBModel dbModel, String teamName) {
            Intrinsics.checkNotNullParameter(dbModel, "dbModel");
            Intrinsics.checkNotNullParameter(teamName, "teamName");
            String username = dbModel.getUsername();
            return new SshMultiKeyItem(dbModel.getIdInDatabase(), teamName, username == null ? "" : username, "ECDSA");
        }
    }

    public static final Companion companion = new Companion();

    /**
     * Argument order is id, name, username, type, which differs from the field declaration order;
     * null strings are rejected with an exception.
     */
    public SshMultiKeyItem(long id, String name, String username, String type) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.name = name;
        this.username = username;
        this.type = type;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getType() {
        return this.type;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SshMultiKeyItem)) {
            return false;
        }
        SshMultiKeyItem other2 = (SshMultiKeyItem) other;
        if (this.id != other2.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other2.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, other2.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, other2.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 as ((hash(id)*31 + name)*31 + username)*31 + type,
        // consistent with equals since it uses the same four fields.
        return (((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.username.hashCode()) * 31) + this.type.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder m = new StringBuilder();
        m.append("SshMultiKeyItem(id=");
        m.append(this.id);
        m.append(", name=");
        m.append(this.name);
        m.append(", username=");
        m.append(this.username);
        m.append(", type=");
        m.append(this.type);
        m.append(')');
        return m.toString();
    }
}
