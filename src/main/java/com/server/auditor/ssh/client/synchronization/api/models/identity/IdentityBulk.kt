package com.server.auditor.ssh.client.synchronization.api.models.identity

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable

/** An identity in a bulk request; its key is named by a local path ("ssh_key/15") or the key's remote id. */
open class IdentityBulk(localId: Long?, remoteId: Long, updatedAt: String?, isShared: Boolean?, var sshKeyId: Any?) :
    CommonBulkShareable(localId, remoteId, updatedAt, isShared)
