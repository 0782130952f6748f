/*
 * Holds the registration screen's navigation arguments in a key-to-value map. The map is filled
 * either by the builder or by fromBundle, and toBundle turns it back into a Bundle. There are four
 * keys: featureType, email, needTrialAccount and needSyncKeysAndPasswords. Where a key is absent,
 * fromBundle and toBundle substitute 109, "", true and true. equals and hashCode compare which
 * keys are present as well as their values.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.os.Bundle;

public class RegistrationArgs implements androidx.navigation.NavArgs {
   /**
    * Keys are the argument names, and values are boxed Integer, String or Boolean; the typed
    * getters cast and unbox them.
    */
   private final java.util.HashMap values;

   /**
    * Sets featureType and both flags but has no email setter, so a built instance has no "email"
    * key and getEmail returns null.
    */
   public static class RegistrationArgsBuilder {
      private final java.util.HashMap values;

      public RegistrationArgsBuilder() {
         this.values = new java.util.HashMap<>();
      }

      public com.server.auditor.ssh.client.navigation.auth.RegistrationArgs build() {
         // The private constructor copies this map, so later setter calls on the builder do not
         // change an already built instance.
         return new RegistrationArgs(this.values);
      }

      public com.server.auditor.ssh.client.navigation.auth.RegistrationArgs.RegistrationArgsBuilder setFeatureType(int featureType) {
         this.values.put("featureType", featureType);
         return this;
      }

      public com.server.auditor.ssh.client.navigation.auth.RegistrationArgs.RegistrationArgsBuilder setNeedSyncKeysAndPasswords(boolean needSyncKeysAndPasswords) {
         this.values.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
         return this;
      }

      public com.server.auditor.ssh.client.navigation.auth.RegistrationArgs.RegistrationArgsBuilder setNeedTrialAccount(boolean needTrialAccount) {
         this.values.put("needTrialAccount", needTrialAccount);
         return this;
      }
   }

   /**
    * Used only by fromBundle, which then fills every key.
    */
   private RegistrationArgs() {
      this.values = new java.util.HashMap<>();
   }

   /**
    * Copies the entries instead of keeping the caller's map.
    */
   private RegistrationArgs(java.util.HashMap argumentsMap) {
      this.values = new java.util.HashMap<>();
      this.values.putAll(argumentsMap);
   }

   public static com.server.auditor.ssh.client.navigation.auth.RegistrationArgs fromBundle(android.os.Bundle bundle) {
      com.server.auditor.ssh.client.navigation.auth.RegistrationArgs args = new com.server.auditor.ssh.client.navigation.auth.RegistrationArgs();
      // Sets the class loader before any values are read from the bundle.
      bundle.setClassLoader(com.server.auditor.ssh.client.navigation.auth.RegistrationArgs.class.getClassLoader());
      if (bundle.containsKey("featureType")) {
         int featureType = bundle.getInt("featureType");
         args.values.put("featureType", featureType);
      } else {
         // A missing featureType defaults to 109.
         args.values.put("featureType", 109);
      }

      if (bundle.containsKey("email")) {
         String email = bundle.getString("email");
         // A key that is present but holds null is rejected, while a missing key falls back to "".
         if (email == null) {
            throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
         }

         args.values.put("email", email);
      } else {
         args.values.put("email", "");
      }

      if (bundle.containsKey("needTrialAccount")) {
         boolean needTrialAccount = bundle.getBoolean("needTrialAccount");
         args.values.put("needTrialAccount", needTrialAccount);
      } else {
         args.values.put("needTrialAccount", true);
      }

      if (bundle.containsKey("needSyncKeysAndPasswords")) {
         boolean needSyncKeysAndPasswords = bundle.getBoolean("needSyncKeysAndPasswords");
         args.values.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      } else {
         args.values.put("needSyncKeysAndPasswords", true);
      }

      // The result always holds all four keys, so every getter can unbox without meeting a missing
      // entry.
      return args;
   }

   public String getEmail() {
      // Returns null when the key is absent, which happens for builder-made instances.
      return (String)this.values.get("email");
   }

   public int getFeatureType() {
      // Unboxing needs the key to be present; fromBundle always stores it, but a builder that
      // never called setFeatureType does not.
      return (Integer)this.values.get("featureType");
   }

   public boolean getNeedSyncKeysAndPasswords() {
      return (Boolean)this.values.get("needSyncKeysAndPasswords");
   }

   public boolean getNeedTrialAccount() {
      return (Boolean)this.values.get("needTrialAccount");
   }

   /**
    * Missing keys are written with the same defaults fromBundle uses. A bundle from a builder-made
    * instance therefore reads back with email "".
    */
   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      if (this.values.containsKey("featureType")) {
         bundle.putInt("featureType", (Integer)this.values.get("featureType"));
      } else {
         bundle.putInt("featureType", 109);
      }

      if (this.values.containsKey("email")) {
         bundle.putString("email", (String)this.values.get("email"));
      } else {
         bundle.putString("email", "");
      }

      if (this.values.containsKey("needTrialAccount")) {
         bundle.putBoolean("needTrialAccount", (Boolean)this.values.get("needTrialAccount"));
      } else {
         bundle.putBoolean("needTrialAccount", true);
      }

      if (this.values.containsKey("needSyncKeysAndPasswords")) {
         bundle.putBoolean("needSyncKeysAndPasswords", (Boolean)this.values.get("needSyncKeysAndPasswords"));
      } else {
         bundle.putBoolean("needSyncKeysAndPasswords", true);
      }

      return bundle;
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object != null && RegistrationArgs.class == object.getClass()) {
         RegistrationArgs other = (RegistrationArgs)object;
         if (this.values.containsKey("featureType") != other.values.containsKey("featureType")) {
            return false;
         } else if (this.getFeatureType() != other.getFeatureType()) {
            return false;
         } else if (this.values.containsKey("email") != other.values.containsKey("email")) {
            return false;
         } else {
            // Null-tolerant comparison: two null emails are equal, and a null on only one side is
            // unequal.
            if (this.getEmail() != null) {
               if (!this.getEmail().equals(other.getEmail())) {
                  return false;
               }
            } else if (other.getEmail() != null) {
               return false;
            }

            if (this.values.containsKey("needTrialAccount") != other.values.containsKey("needTrialAccount")) {
               return false;
            } else if (this.getNeedTrialAccount() != other.getNeedTrialAccount()) {
               return false;
            } else if (this.values.containsKey("needSyncKeysAndPasswords") != other.values.containsKey("needSyncKeysAndPasswords")) {
               return false;
            } else {
               return this.getNeedSyncKeysAndPasswords() == other.getNeedSyncKeysAndPasswords();
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier hash with booleans as 1/0 and a null email as 0. For example, 109,
      // "", true, true gives 31+109=140, then 4340, then 134541, then 4170772.
      int result = 1;
      result = 31 * result + this.getFeatureType();
      result = 31 * result + (this.getEmail() != null ? this.getEmail().hashCode() : 0);
      result = 31 * result + (this.getNeedTrialAccount() ? 1 : 0);
      result = 31 * result + (this.getNeedSyncKeysAndPasswords() ? 1 : 0);
      return result;
   }

   @Override
   public String toString() {
      // Calls every getter, so it needs featureType and both flags to be present.
      return "RegistrationArgs{featureType=" + this.getFeatureType() + ", email=" + this.getEmail() + ", needTrialAccount=" + this.getNeedTrialAccount() + ", needSyncKeysAndPasswords=" + this.getNeedSyncKeysAndPasswords() + "}";
   }
}
