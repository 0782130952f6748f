package com.server.auditor.ssh.client.app.remote

/** The service locator's session entry: whether this is a debug build, and the clock, read when asked. */
class SessionStore(
    private val isDebugBuild: () -> Boolean,
    private val clock: () -> Long
)
