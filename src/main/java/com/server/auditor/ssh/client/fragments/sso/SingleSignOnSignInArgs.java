/*
 * Moves the arguments of the single sign-on sign-in destination between a Bundle and typed
 * getters. fromBundle requires emailKey, firebaseTokenKey, ssoDomainToken and authType, and stores
 * false for isLinkingKey when it is absent. The Builder takes the four required values, and
 * setIsLinkingKey adds the fifth. Only emailKey is rejected when null; both token strings may be
 * null. toBundle writes the map back and always includes isLinkingKey.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SingleSignOnSignInArgs implements NavArgs {
    /**
     * Keyed by the Bundle key strings. After fromBundle it holds all five entries; after
     * Builder.build it holds isLinkingKey only if setIsLinkingKey was called.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map after construction.
     */
    private SingleSignOnSignInArgs() {
    }

    /**
     * Copies the Builder's entries rather than sharing its map.
     */
    private SingleSignOnSignInArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    /**
     * Fails at the first missing required key, in the order emailKey, firebaseTokenKey,
     * ssoDomainToken, authType. A Bundle that maps firebaseTokenKey to null is accepted, and
     * getFirebaseTokenKey then returns null.
     */
    public static SingleSignOnSignInArgs fromBundle(Bundle bundle) {
        SingleSignOnSignInArgs __result = new SingleSignOnSignInArgs();
        // Gives the Bundle this class's loader for unparcelling before any key is read.
        bundle.setClassLoader(SingleSignOnSignInArgs.class.getClassLoader());
        if (bundle.containsKey("emailKey")) {
            String emailKey;
            emailKey = bundle.getString("emailKey");
            if (emailKey == null) {
                throw new IllegalArgumentException("Argument \"emailKey\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("emailKey", emailKey);
        } else {
            throw new IllegalArgumentException("Required argument \"emailKey\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("firebaseTokenKey")) {
            String firebaseTokenKey;
            firebaseTokenKey = bundle.getString("firebaseTokenKey");
            __result.arguments.put("firebaseTokenKey", firebaseTokenKey);
        } else {
            throw new IllegalArgumentException("Required argument \"firebaseTokenKey\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("ssoDomainToken")) {
            String ssoDomainToken;
            ssoDomainToken = bundle.getString("ssoDomainToken");
            __result.arguments.put("ssoDomainToken", ssoDomainToken);
        } else {
            throw new IllegalArgumentException("Required argument \"ssoDomainToken\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("authType")) {
            int authType;
            authType = bundle.getInt("authType");
            __result.arguments.put("authType", authType);
        } else {
            throw new IllegalArgumentException("Required argument \"authType\" is missing and does not have an android:defaultValue");
        }
        // isLinkingKey is the only optional key. Storing false when it is absent keeps the map
        // complete after fromBundle.
        if (bundle.containsKey("isLinkingKey")) {
            boolean isLinkingKey;
            isLinkingKey = bundle.getBoolean("isLinkingKey");
            __result.arguments.put("isLinkingKey", isLinkingKey);
        } else {
            __result.arguments.put("isLinkingKey", false);
        }
        return __result;
    }

    public int getAuthType() {
        return (int) arguments.get("authType");
    }

    public String getEmailKey() {
        return (String) arguments.get("emailKey");
    }

    public String getFirebaseTokenKey() {
        return (String) arguments.get("firebaseTokenKey");
    }

    /**
     * The value comes either from fromBundle, which defaults it to false, or from the Builder's
     * setIsLinkingKey.
     */
    public boolean getIsLinkingKey() {
        return (boolean) arguments.get("isLinkingKey");
    }

    public String getSsoDomainToken() {
        return (String) arguments.get("ssoDomainToken");
    }

    /**
     * Checks the three strings with null-tolerant equals, because the token strings may be null
     * here. It then compares authType and isLinkingKey with ==.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SingleSignOnSignInArgs that = (SingleSignOnSignInArgs) object;
        if (arguments.containsKey("emailKey") != that.arguments.containsKey("emailKey")) {
            return false;
        }
        if (getEmailKey() != null ? !getEmailKey().equals(that.getEmailKey()) : that.getEmailKey() != null) {
            return false;
        }
        if (arguments.containsKey("firebaseTokenKey") != that.arguments.containsKey("firebaseTokenKey")) {
            return false;
        }
        if (getFirebaseTokenKey() != null ? !getFirebaseTokenKey().equals(that.getFirebaseTokenKey()) : that.getFirebaseTokenKey() != null) {
            return false;
        }
        if (arguments.containsKey("ssoDomainToken") != that.arguments.containsKey("ssoDomainToken")) {
            return false;
        }
        if (getSsoDomainToken() != null ? !getSsoDomainToken().equals(that.getSsoDomainToken()) : that.getSsoDomainToken() != null) {
            return false;
        }
        if (arguments.containsKey("authType") != that.arguments.containsKey("authType")) {
            return false;
        }
        if (getAuthType() != that.getAuthType()) {
            return false;
        }
        if (arguments.containsKey("isLinkingKey") != that.arguments.containsKey("isLinkingKey")) {
            return false;
        }
        if (getIsLinkingKey() != that.getIsLinkingKey()) {
            return false;
        }
        return true;
    }

    /**
     * Null strings contribute 0. For emailKey "a" (hash 97) with both tokens null, the first three
     * steps give 128, 3968 and 123008 before authType is folded in.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getEmailKey() != null ? getEmailKey().hashCode() : 0);
        result = 31 * result + (getFirebaseTokenKey() != null ? getFirebaseTokenKey().hashCode() : 0);
        result = 31 * result + (getSsoDomainToken() != null ? getSsoDomainToken().hashCode() : 0);
        result = 31 * result + getAuthType();
        result = 31 * result + (getIsLinkingKey() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SingleSignOnSignInArgs{"
                + "emailKey=" + getEmailKey()
                + ", firebaseTokenKey=" + getFirebaseTokenKey()
                + ", ssoDomainToken=" + getSsoDomainToken()
                + ", authType=" + getAuthType()
                + ", isLinkingKey=" + getIsLinkingKey()
                + "}";
    }

    /**
     * Follows fromBundle's default: an instance without isLinkingKey still produces a Bundle with
     * it set to false.
     */
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("emailKey")) {
            String emailKey = (String) arguments.get("emailKey");
            __result.putString("emailKey", emailKey);
        }
        if (arguments.containsKey("firebaseTokenKey")) {
            String firebaseTokenKey = (String) arguments.get("firebaseTokenKey");
            __result.putString("firebaseTokenKey", firebaseTokenKey);
        }
        if (arguments.containsKey("ssoDomainToken")) {
            String ssoDomainToken = (String) arguments.get("ssoDomainToken");
            __result.putString("ssoDomainToken", ssoDomainToken);
        }
        if (arguments.containsKey("authType")) {
            int authType = (int) arguments.get("authType");
            __result.putInt("authType", authType);
        }
        if (arguments.containsKey("isLinkingKey")) {
            boolean isLinkingKey = (boolean) arguments.get("isLinkingKey");
            __result.putBoolean("isLinkingKey", isLinkingKey);
        } else {
            __result.putBoolean("isLinkingKey", false);
        }
        return __result;
    }

    /**
     * Collects the four required values in its constructor; isLinkingKey stays unset until
     * setIsLinkingKey is called.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Only emailKey is null-checked; firebaseTokenKey and ssoDomainToken are stored even when
         * null.
         */
        public Builder(String emailKey, String firebaseTokenKey, String ssoDomainToken, int authType) {
            if (emailKey == null) {
                throw new IllegalArgumentException("Argument \"emailKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("emailKey", emailKey);
            this.arguments.put("firebaseTokenKey", firebaseTokenKey);
            this.arguments.put("ssoDomainToken", ssoDomainToken);
            this.arguments.put("authType", authType);
        }

        /**
         * Copies the map, so a setIsLinkingKey call made after build does not change the returned
         * instance.
         */
        public SingleSignOnSignInArgs build() {
            SingleSignOnSignInArgs result = new SingleSignOnSignInArgs(arguments);
            return result;
        }

        /**
         * Returns this builder so the call can be chained before build.
         */
        public Builder setIsLinkingKey(boolean isLinkingKey) {
            this.arguments.put("isLinkingKey", isLinkingKey);
            return this;
        }
    }
}
