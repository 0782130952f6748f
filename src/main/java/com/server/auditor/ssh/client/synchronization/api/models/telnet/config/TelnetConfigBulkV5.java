/*
 * Carries telnet settings for bulk sync as a single content string, marked as a sensitive field,
 * together with the keychain ids, update time and shared flag kept by the parent.
 */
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

    public TelnetConfigBulkV5(String content,
                              Long keychainId, long keychainRemoteId,
                              String updatedAt, boolean isShared, int mask, DefaultConstructorMarker $constructor_marker
    ) {
        // Mask bits 1, 4, 8 and 16 replace content, keychainRemoteId, updatedAt and isShared with
        // defaults, and keychainId is passed as given. For example, mask 9 yields null content and
        // the default update time.
        this(((mask & 1) != 0) ? null : content,
                keychainId,
                ((mask & 4) != 0) ? 0 : keychainRemoteId,
                ((mask & 8) != 0) ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt,
                ((mask & 16) != 0) ? false : isShared
        );
    }

}
