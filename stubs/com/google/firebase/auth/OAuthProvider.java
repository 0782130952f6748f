/* Stand-in for Firebase Authentication's OAuth provider (see FirebaseAuth): a provider id and its scopes. */
package com.google.firebase.auth;

import java.util.List;

/**
 * This stub drops the scopes; Firebase's builder keeps them to request at sign-in.
 */
public class OAuthProvider {
    private final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String providerId;

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
