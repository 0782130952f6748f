package com.server.auditor.ssh.client.models

/** Which drawer header the account shows: none signed in, a personal plan, or a team. */
sealed class HeaderState

object SignedOutState : HeaderState()

object PremiumState : HeaderState()

object TeamState : HeaderState()
