package com.server.auditor.ssh.client.synchronization.api.models.ssh.key

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable

/** An ssh key in a bulk request. */
open class SshKeyBulk(localId: Long?, remoteId: Long, updatedAt: String?, isShared: Boolean?) :
    CommonBulkShareable(localId, remoteId, updatedAt, isShared)
