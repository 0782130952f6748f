package com.valmenex.terminal.transport.ssh;

import android.os.Parcelable;

/**
 * A host as the connection prompts show it (for example a hop of a host chain).
 */
public interface HostAppModel extends Parcelable {
    String getHost();

    String getUsername();

    String getSshKeyLabel();
}
