package com.server.auditor.ssh.client.synchronization.api.models.proxy

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable

/** A proxy in a bulk request; its identity is named by a local path ("identity/12") or the identity's remote id. */
open class ProxyBulk(localId: Long?, remoteId: Long, updatedAt: String?, isShared: Boolean?, var identityId: Any?) :
    CommonBulkShareable(localId, remoteId, updatedAt, isShared)
