/*
 * Holds one page of team member public keys together with its paging metadata.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

data class TeamMemberPublicKeyCollection(
    val objects: List<TeamMemberPublicKey>,
    val meta: PagingMeta
)
