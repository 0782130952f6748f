package com.server.auditor.ssh.client.widget;

/**
 * Test on a field's text, used by FieldValidator and as a lambda.
 */
public interface InputValidator<T> {
    boolean isValid(T value);
}
