package com.server.auditor.ssh.client.synchronization.api.models.telnet.config

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable

/** A telnet config in a bulk request; V3 sends its fields plainly, V5 as encrypted content. */
abstract class TelnetConfigBulk(localId: Long?, remoteId: Long, updatedAt: String?, isShared: Boolean) :
    CommonBulkShareable(localId, remoteId, updatedAt, isShared)
