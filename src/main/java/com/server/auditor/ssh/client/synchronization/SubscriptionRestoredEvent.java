package com.server.auditor.ssh.client.synchronization;

/**
 * Posted when a purchased subscription has been restored to the account.
 */
public class SubscriptionRestoredEvent {
}
