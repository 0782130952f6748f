package com.server.auditor.ssh.client.contracts.auth

/**
 * Step of the login screen: choosing how to sign in, entering the password for an e-mail, or
 * entering a company e-mail for single sign-on.
 */
enum class AuthState {
    AuthStateNone,
    AuthStateEmail,
    AuthStateSso
}
