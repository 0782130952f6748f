/*
 * Adapts Registration.isEmailValid to the InputValidator interface. A single shared INSTANCE lets
 * any validator slot check an email string.
 */
package com.server.auditor.ssh.client.navigation.auth;

import com.server.auditor.ssh.client.widget.InputValidators.InputValidator;

public final class StringValidationRule implements InputValidator {
   public static final com.server.auditor.ssh.client.navigation.auth.StringValidationRule INSTANCE = new StringValidationRule();

   private StringValidationRule() {
   }

   @Override
   public final boolean validate(Object obj) {
      // A non-String argument fails the cast with ClassCastException, while null passes the cast
      // and reaches isEmailValid.
      return Registration.isEmailValid((String)obj);
   }
}
