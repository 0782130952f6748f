package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter

/** The service locator's entry for the terminal's completions table. */
class CompletionStore(private val completionDBAdapter: CompletionDBAdapter)
