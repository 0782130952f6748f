package com.server.auditor.ssh.client.fragments.userprofile;

/**
 * Entry point through which the activity component injects the user profile screen.
 */
public interface UserProfileComponent {
    void inject(UserProfileActivity userProfileActivity);
}
