package com.server.auditor.ssh.client.security.mapper

import com.server.auditor.ssh.client.security.ItemEncryptor

/**
 * Turns one team-shared object into the form a team deactivation sends: opened with the team
 * key, then either sealed again with the account's own key or sent plain.
 */
abstract class ItemMapper(protected val teamEncryptor: ItemEncryptor, protected val remoteEncryptor: ItemEncryptor) {

    protected abstract fun map(item: Any): Any

    fun mapGroup(item: Any) = map(item)
    fun mapHost(item: Any) = map(item)
    fun mapSshConfig(item: Any) = map(item)
    fun mapTelnetConfig(item: Any) = map(item)
    fun mapPackage(item: Any) = map(item)
    fun mapSnippet(item: Any) = map(item)
    fun mapProxy(item: Any) = map(item)
    fun mapIdentity(item: Any) = map(item)
    fun mapTag(item: Any) = map(item)
    fun mapSshKey(item: Any) = map(item)
    fun mapCertificate(item: Any) = map(item)
}

class EncryptingItemMapper(teamEncryptor: ItemEncryptor, remoteEncryptor: ItemEncryptor) : ItemMapper(teamEncryptor, remoteEncryptor) {
    override fun map(item: Any): Any = remoteEncryptor.encrypt(teamEncryptor.decrypt(item, item.javaClass), item.javaClass)
}

class PlainItemMapper(teamEncryptor: ItemEncryptor, remoteEncryptor: ItemEncryptor) : ItemMapper(teamEncryptor, remoteEncryptor) {
    override fun map(item: Any): Any = teamEncryptor.decrypt(item, item.javaClass)
}
