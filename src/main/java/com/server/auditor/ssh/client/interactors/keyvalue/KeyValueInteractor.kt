package com.server.auditor.ssh.client.interactors.keyvalue

import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.repositories.AnalyticsRepository
import com.server.auditor.ssh.client.repositories.SystemInfoRepository
import com.server.auditor.ssh.client.repositories.UserInfoRepository

/** The service locator's key-value entry over the plain settings. */
class KeyValueInteractor(
    private val keyValueRepository: KeyValueRepository,
    private val systemInfoRepository: SystemInfoRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val userInfoRepository: UserInfoRepository
)
