/*
 * Holds one team's details as an immutable value: the owner's identity, whether the current
 * account owns the team, member and slot counts, name, two-factor flag, permission strings and
 * encryption schema. The constructor takes every field at once and there are no setters, so an
 * instance is complete from the start. equals, hashCode and toString all cover the same eleven
 * fields, so equal instances hash alike and can be used as map keys or set members.
 */
package com.server.auditor.ssh.client.app.auth;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TeamResponseGrpc {
    private final String encryptionSchema;
    private final boolean isOwner;
    private final int membersCount;
    private final String name;
    private final String owner;
    private final int ownerId;
    private final String ownerName;
    private final int slotsCount;
    /**
     * Stored as the caller's list itself, not a copy, so later changes the caller makes show
     * through the getter and change equals and hashCode results.
     */
    private final List<String> teamPermissions;
    private final int teamId;
    private final boolean twoFactorAuth;

    public TeamResponseGrpc(int teamId, String owner, String ownerName, int ownerId, boolean isOwner, int membersCount, int slotsCount, String name, boolean twoFactorAuth, List<String> teamPermissions, String encryptionSchema) {
        // Rejects a null for any of the five reference parameters before any field is set; the
        // primitive parameters need no check.
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(ownerName, "ownerName");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(teamPermissions, "teamPermissions");
        Intrinsics.checkNotNullParameter(encryptionSchema, "encryptionSchema");
        this.teamId = teamId;
        this.owner = owner;
        this.ownerName = ownerName;
        this.ownerId = ownerId;
        this.isOwner = isOwner;
        this.membersCount = membersCount;
        this.slotsCount = slotsCount;
        this.name = name;
        this.twoFactorAuth = twoFactorAuth;
        this.teamPermissions = teamPermissions;
        this.encryptionSchema = encryptionSchema;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeamResponseGrpc)) {
            return false;
        }
        TeamResponseGrpc teamResponseGrpc = (TeamResponseGrpc) other;
        // Compares every field in constructor order; the strings and the list go through areEqual,
        // which uses their equals, so two lists holding the same permissions in the same order
        // count as equal.
        if (this.teamId != teamResponseGrpc.teamId || !Intrinsics.areEqual(this.owner, teamResponseGrpc.owner) || !Intrinsics.areEqual(this.ownerName, teamResponseGrpc.ownerName) || this.ownerId != teamResponseGrpc.ownerId || this.isOwner != teamResponseGrpc.isOwner || this.membersCount != teamResponseGrpc.membersCount || this.slotsCount != teamResponseGrpc.slotsCount || !Intrinsics.areEqual(this.name, teamResponseGrpc.name) || this.twoFactorAuth != teamResponseGrpc.twoFactorAuth || !Intrinsics.areEqual(this.teamPermissions, teamResponseGrpc.teamPermissions) || !Intrinsics.areEqual(this.encryptionSchema, teamResponseGrpc.encryptionSchema)) {
            return false;
        }
        return true;
    }

    public final int getMembersCount() {
        return this.membersCount;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final int getOwnerId() {
        return this.ownerId;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    public final int getSlotsCount() {
        return this.slotsCount;
    }

    public final List<String> getTeamPermissions() {
        return this.teamPermissions;
    }

    public final int getTeamId() {
        return this.teamId;
    }

    public final boolean getTwoFactorAuth() {
        return this.twoFactorAuth;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals checks, in the same order, multiplying by 31 each
        // step; each boolean adds 1 or 0, so flipping isOwner alone changes the hash.
        int hashCode = (((((((Integer.hashCode(this.teamId) * 31) + this.owner.hashCode()) * 31) + this.ownerName.hashCode()) * 31) + Integer.hashCode(this.ownerId)) * 31) + (this.isOwner ? 1 : 0);
        return (((((((((((hashCode * 31) + Integer.hashCode(this.membersCount)) * 31) + Integer.hashCode(this.slotsCount)) * 31) + this.name.hashCode()) * 31) + (this.twoFactorAuth ? 1 : 0)) * 31) + this.teamPermissions.hashCode()) * 31) + this.encryptionSchema.hashCode();
    }

    public final boolean isOwner() {
        return this.isOwner;
    }

    @Override
    public String toString() {
        // Labels teamId as id in the output, so log lines read id= rather than teamId=.
        return "TeamResponseGrpc(id=" + this.teamId + ", owner=" + this.owner + ", ownerName=" + this.ownerName + ", ownerId=" + this.ownerId + ", isOwner=" + this.isOwner + ", membersCount=" + this.membersCount + ", slotsCount=" + this.slotsCount + ", name=" + this.name + ", twoFactorAuth=" + this.twoFactorAuth + ", teamPermissions=" + this.teamPermissions + ", encryptionSchema=" + this.encryptionSchema + ")";
    }
}
