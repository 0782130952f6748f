/*
 * Builds the effective telnet settings of a group by walking up its parent groups with
 * SshPropertiesHelper.groupsUp, skipping groups without a telnet config row.
 */
package com.server.auditor.ssh.client.utils.properties

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.models.properties.TelnetProperties

/**
 * The telnet settings a group hands its hosts, each from the nearest group up the chain that
 * sets it.
 */
object TelnetPropertiesHelper {

    /**
     * Every field, the identity included, takes the value of the nearest config that sets it;
     * unlike the ssh version, no field is fixed by the first config found. An empty walk returns a
     * freshly constructed TelnetProperties.
     */
    @JvmStatic
    fun getTelnetProperties(groupId: Long): TelnetProperties {
        val app = App.getInstance()
        val result = TelnetProperties()
        for (group in SshPropertiesHelper.groupsUp(groupId)) {
            val config = group.telnetConfigId?.let { app.telnetConfigDBAdapter.getItemByLocalId(it) } ?: continue
            result.port = result.port ?: config.port
            result.colorScheme = result.colorScheme ?: config.colorScheme
            result.charset = result.charset ?: config.charset
            result.identity = result.identity ?: app.telnetConfigIdentityDBAdapter
                .findItemByTelnetConfigId(config.idInDatabase)
                ?.let { SshPropertiesHelper.toIdentity(app.identityDBAdapter.getItemByLocalId(it.identityId)) }
        }
        return result
    }
}
