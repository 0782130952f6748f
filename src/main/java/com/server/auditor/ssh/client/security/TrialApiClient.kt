package com.server.auditor.ssh.client.security

/** The team cryptor as the team trial screens name it. */
class TrialApiClient(encryptionHelper: EncryptionHelper) : TeamCryptor(encryptionHelper)
