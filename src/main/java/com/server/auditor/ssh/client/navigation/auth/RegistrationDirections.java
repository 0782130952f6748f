/*
 * Builds the navigation actions that leave the registration screen. Three actions carry no
 * arguments and wrap only an action id. The action to login carries its arguments in a map that
 * getArguments turns into a Bundle. Missing email and featureType are filled there with "" and
 * 109.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.os.Bundle;

import com.server.auditor.ssh.client.R;

public class RegistrationDirections {
   /**
    * ActionOnlyNavDirections supplies the action id and no argument bundle.
    */
   public static androidx.navigation.NavDirections actionRegistrationToFreeSuccessScreen() {
      return new androidx.navigation.ActionOnlyNavDirections(R.id.action_registration_to_freeSuccessScreen);
   }

   /**
    * needSyncKeysAndPasswords is the only required argument, so it is taken here, while email and
    * featureType are optional setters on the returned object.
    */
   public static com.server.auditor.ssh.client.navigation.auth.RegistrationDirections.ActionRegistrationToLogin actionRegistrationToLogin(boolean needSyncKeysAndPasswords) {
      return new com.server.auditor.ssh.client.navigation.auth.RegistrationDirections.ActionRegistrationToLogin(needSyncKeysAndPasswords);
   }

   public static androidx.navigation.NavDirections actionRegistrationToProTrialAccountSuccessfullyRegistered() {
      return new androidx.navigation.ActionOnlyNavDirections(R.id.action_registration_to_pro_trial_account_successfully_registered);
   }

   public static androidx.navigation.NavDirections actionRegistrationToSingleSignOnFlow() {
      return new androidx.navigation.ActionOnlyNavDirections(R.id.action_registration_to_single_sign_on_flow);
   }

   /**
    * Stores the login action's arguments by name. Equality and hashing also include the action id.
    */
   public static class ActionRegistrationToLogin implements androidx.navigation.NavDirections {
      private final java.util.HashMap values;

      /**
       * Private so that instances are made only through actionRegistrationToLogin, which
       * guarantees the needSyncKeysAndPasswords entry.
       */
      private ActionRegistrationToLogin(boolean needSyncKeysAndPasswords) {
         this.values = new java.util.HashMap<>();
         this.values.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }

      @Override
      public android.os.Bundle getArguments() {
         // A fresh Bundle is built on each call, so changing it does not affect the stored values.
         Bundle bundle = new Bundle();
         if (this.values.containsKey("email")) {
            bundle.putString("email", (String)this.values.get("email"));
         } else {
            bundle.putString("email", "");
         }

         if (this.values.containsKey("featureType")) {
            bundle.putInt("featureType", (Integer)this.values.get("featureType"));
         } else {
            // Without setFeatureType the navigation target still receives 109.
            bundle.putInt("featureType", 109);
         }

         // There is no default branch here, but the constructor always stores this key, so the
         // flag is always written.
         if (this.values.containsKey("needSyncKeysAndPasswords")) {
            bundle.putBoolean("needSyncKeysAndPasswords", (Boolean)this.values.get("needSyncKeysAndPasswords"));
         }

         return bundle;
      }

      @Override
      public int getActionId() {
         // Resource id of the registration-to-login action in the navigation graph.
         return R.id.action_registration_to_login;
      }

      public String getEmail() {
         // Returns null until setEmail is called, even though getArguments sends "" in that case.
         return (String)this.values.get("email");
      }

      public int getFeatureType() {
         // Unboxing throws NullPointerException unless setFeatureType has been called, because the
         // constructor stores only the sync flag.
         return (Integer)this.values.get("featureType");
      }

      public boolean getNeedSyncKeysAndPasswords() {
         return (Boolean)this.values.get("needSyncKeysAndPasswords");
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && RegistrationDirections.ActionRegistrationToLogin.class == object.getClass()) {
            RegistrationDirections.ActionRegistrationToLogin other = (RegistrationDirections.ActionRegistrationToLogin)object;
            if (this.values.containsKey("email") != other.values.containsKey("email")) {
               return false;
            } else {
               if (this.getEmail() != null) {
                  if (!this.getEmail().equals(other.getEmail())) {
                     return false;
                  }
               } else if (other.getEmail() != null) {
                  return false;
               }

               if (this.values.containsKey("featureType") != other.values.containsKey("featureType")) {
                  return false;
               } else if (this.getFeatureType() != other.getFeatureType()) {
                  return false;
               } else if (this.values.containsKey("needSyncKeysAndPasswords") != other.values.containsKey("needSyncKeysAndPasswords")) {
                  return false;
               } else if (this.getNeedSyncKeysAndPasswords() != other.getNeedSyncKeysAndPasswords()) {
                  return false;
               } else {
                  return this.getActionId() == other.getActionId();
               }
            }
         } else {
            return false;
         }
      }

      /**
       * Rejects null with IllegalArgumentException. On success it returns this, so calls can be
       * chained after actionRegistrationToLogin.
       */
      public com.server.auditor.ssh.client.navigation.auth.RegistrationDirections.ActionRegistrationToLogin setEmail(String email) {
         if (email != null) {
            this.values.put("email", email);
            return this;
         } else {
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
         }
      }

      public com.server.auditor.ssh.client.navigation.auth.RegistrationDirections.ActionRegistrationToLogin setFeatureType(int featureType) {
         this.values.put("featureType", featureType);
         return this;
      }

      @Override
      public int hashCode() {
         int result = 1;
         result = 31 * result + (this.getEmail() != null ? this.getEmail().hashCode() : 0);
         result = 31 * result + this.getFeatureType();
         result = 31 * result + (this.getNeedSyncKeysAndPasswords() ? 1 : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         // Also unboxes featureType, so it needs setFeatureType to have been called.
         return "ActionRegistrationToLogin(actionId=" + this.getActionId() + "){email=" + this.getEmail() + ", featureType=" + this.getFeatureType() + ", needSyncKeysAndPasswords=" + this.getNeedSyncKeysAndPasswords() + "}";
      }
   }
}
