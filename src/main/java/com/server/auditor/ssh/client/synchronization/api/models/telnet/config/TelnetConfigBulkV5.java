package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.annotations.SensitiveField;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TelnetConfigBulkV5 extends TelnetConfigBulk {

    @SerializedName("content")
    @SensitiveField
    public String content;

    public TelnetConfigBulkV5(String content,
                              Long keychainId, long keychainRemoteId,
                              String updatedAt, boolean isShared
    ) {
        super(keychainId, keychainRemoteId, updatedAt, isShared);
        this.content = content;
    }

    /**
     * Mask bits: 1 nulls content, 4 zeroes keychainRemoteId, 8 uses the shared default updatedAt
     * and 16 clears isShared. Bit 2 is not checked, so keychainId is always passed through as
     * given.
     */
    public TelnetConfigBulkV5(String content,
                              Long keychainId, long keychainRemoteId,
                              String updatedAt, boolean isShared, int i, DefaultConstructorMarker $constructor_marker
    ) {
        this(((i & 1) != 0) ? null : content,
                keychainId,
                ((i & 4) != 0) ? 0 : keychainRemoteId,
                ((i & 8) != 0) ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt,
                ((i & 16) != 0) ? false : isShared
        );
    }

}
