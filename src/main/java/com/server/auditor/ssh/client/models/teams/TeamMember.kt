package com.server.auditor.ssh.client.models.teams

/** A member of the team as the team trial's screens list them. */
data class TeamMember(val email: String)
