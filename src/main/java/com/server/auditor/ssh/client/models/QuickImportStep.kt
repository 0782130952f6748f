/*
 * All steps but one are singletons; the import step is a data class, so two import steps are equal
 * when their sources are.
 */
package com.server.auditor.ssh.client.models

/** One step of the quick import instructions. */
sealed class QuickImportStep {
    object CreateAccount : QuickImportStep()
    object UpgradeToPro : QuickImportStep()
    object DownloadDesktopApp : QuickImportStep()
    object OpenDesktopApp : QuickImportStep()
    data class ImportFromOption(val optionType: ImportOptionType) : QuickImportStep()
    object SyncData : QuickImportStep()
}
