package com.server.auditor.ssh.client.repositories

/** User facts the key-value interactor is built with. */
class UserInfoRepository
