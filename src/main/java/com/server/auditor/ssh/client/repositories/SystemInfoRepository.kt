package com.server.auditor.ssh.client.repositories

/** System facts the key-value interactor is built with. */
class SystemInfoRepository
