package com.server.auditor.ssh.client.models.proxy

/**
 * Proxy kinds, stored by name in the proxy table's type column.
 */
enum class ProxyType {
    http, socks, socks4
}
