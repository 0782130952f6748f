package com.server.auditor.ssh.client.synchronization.api.submodels

/** Reference from one synced object to another by the other's remote id. */
data class WithRecourseId(val id: Int)
