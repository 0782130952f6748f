/*
 * Carries telnet settings for bulk sync as port, charset and color scheme fields, on top of the
 * keychain ids, update time and shared flag kept by the parent. The mask constructor lets callers
 * leave out arguments and get their defaults. The no-argument constructor routes through it with
 * every default.
 */
package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TelnetConfigBulkV3 extends TelnetConfigBulk {

    @SerializedName("port")
    @Expose
    private final Integer port;

    @SerializedName("charset")
    @Expose
    private final String charset;

    @SerializedName("color_scheme")
    @Expose
    private final String colorScheme;


    public TelnetConfigBulkV3() {
        // Mask 127 sets all seven bits from 1 to 64, so every argument takes its default: null
        // port, charset and color scheme, both keychain ids 0, the shared default update time, and
        // not shared. The nulls passed here are therefore ignored.
        this(null, null, null, 0L, 0L, null, false, 127, null);
    }

    public TelnetConfigBulkV3(Integer port, String charset, String colorScheme,
                              long keychainId, long keychainRemoteId,
                              String updatedAt, boolean isShared
    ) {
        super(keychainId, keychainRemoteId, updatedAt, isShared);
        this.port = port;
        this.charset = charset;
        this.colorScheme = colorScheme;
    }

    /**
     * Each bit of mask replaces one argument with its default. For example, mask = 6 (bits 2 and 4)
     * nulls charset and colorScheme and keeps the rest. The marker only keeps this signature apart
     * from the plain one.
     */
    public TelnetConfigBulkV3(
            Integer port, String charset, String colorScheme,
            long keychainId, long keychainRemoteId, String updatedAt,
            boolean isShared, int mask, DefaultConstructorMarker $constructor_marker
    ) {
        // Bit 32 takes the update time from CommonBulkShareable rather than null. So mask 96 gives
        // the default time and isShared false, while the first five arguments pass through
        // unchanged.
        this(((mask & 1) != 0) ? null : port,
                ((mask & 2) != 0) ? null : charset,
                ((mask & 4) != 0) ? null : colorScheme,
                ((mask & 8) != 0) ? 0 : keychainId,
                ((mask & 16) != 0) ? 0 : keychainRemoteId,
                ((mask & 32) != 0) ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : updatedAt,
                ((mask & 64) != 0) ? false : isShared
        );
    }

    public final Integer getPort() {
        return this.port;
    }

    public final String getCharset() {
        return this.charset;
    }

    public final String getColorScheme() {
        return this.colorScheme;
    }
}
