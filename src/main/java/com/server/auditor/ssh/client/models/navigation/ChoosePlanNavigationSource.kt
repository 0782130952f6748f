package com.server.auditor.ssh.client.models.navigation

/**
 * Where the plan chooser was opened from, when that changes what the chooser offers.
 */
enum class ChoosePlanNavigationSource {
    QuickImportNavSource,
    BackUpAndSyncNavSource
}
