package com.server.auditor.ssh.client.synchronization.api.models.srp

/** SRP salt and identifier of the logged-in account. */
data class SrpSaltResponse(val salt: String, val identifier: String)

data class SrpSaltBadRequestError(val detail: String)

/** Refusal of a move to the new encryption. */
data class SrpMigrationBadRequest(val detail: String?)

/** Move of an account that still logs in with the old password form to SRP, with the e-mailed verification code. */
data class SrpMigrationOldPasswordRequest(val salt: String, val verifier: String, val code: String)
