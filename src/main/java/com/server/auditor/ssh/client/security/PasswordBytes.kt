package com.server.auditor.ssh.client.security

/** The password as the crypto library takes it: the bytes of its UTF-8 text. */
internal fun String.toPasswordBytes(): ByteArray = toByteArray(Charsets.UTF_8)
