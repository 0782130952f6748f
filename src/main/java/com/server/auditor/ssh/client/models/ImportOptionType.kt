/*
 * Each import source is a singleton object, so a when over the sealed type can cover every case
 * without an else.
 */
package com.server.auditor.ssh.client.models

/** Where the quick import takes hosts from. */
sealed class ImportOptionType {
    object AWS : ImportOptionType()
    object CSV : ImportOptionType()
    object DigitalOcean : ImportOptionType()
    object MobaXTerm : ImportOptionType()
    object PuTTY : ImportOptionType()
    object SecureCRT : ImportOptionType()
    object SshConfig : ImportOptionType()
}
