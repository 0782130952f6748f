package com.server.auditor.ssh.client.security

/** Encrypts the values shared with the team with the team keys. */
open class TeamCryptor(private val encryptionHelper: EncryptionHelper) : ExtensionRequestService(encryptionHelper) {

    override fun seal(plain: ByteArray): ByteArray? = encryptionHelper.encryptWithTeamKeys(plain)

    override fun open(sealed: ByteArray): ByteArray? = encryptionHelper.decryptWithTeamKeys(sealed)
}
