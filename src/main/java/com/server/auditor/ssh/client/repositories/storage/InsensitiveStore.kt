package com.server.auditor.ssh.client.repositories.storage

import com.server.auditor.ssh.client.app.KeyValueRepository

/** The preferences that hold nothing secret (survey and review dates), as the survey reads them. */
class InsensitiveStore(private val keyValueRepository: KeyValueRepository)
