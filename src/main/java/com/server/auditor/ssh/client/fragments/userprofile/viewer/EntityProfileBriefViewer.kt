package com.server.auditor.ssh.client.fragments.userprofile.viewer

/**
 * Reads and changes the account's two-factor settings on the server; the 2FA enable and disable
 * interactors talk to it.
 */
interface EntityProfileBriefViewer
