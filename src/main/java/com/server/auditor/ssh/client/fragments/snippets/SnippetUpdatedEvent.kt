package com.server.auditor.ssh.client.fragments.snippets

import com.server.auditor.ssh.client.models.SnippetItem

/**
 * Posted on the event bus after the snippet editor saved a snippet.
 */
class SnippetUpdatedEvent(val snippet: SnippetItem)
