package com.server.auditor.ssh.client.security;

import com.server.auditor.ssh.client.annotations.SensitiveField;
import com.server.auditor.ssh.client.security.crypto.Cryptor;

import java.lang.reflect.Field;

/**
 * Opens the text fields marked @SensitiveField of a synced object with the cryptor. With
 * encryption off (no key), objects pass unchanged.
 */
public final class ItemEncryptor {
    private final Cryptor cryptor;
    private final boolean enabled;

    public ItemEncryptor(Cryptor cryptor, boolean enabled) {
        this.cryptor = cryptor;
        this.enabled = enabled;
    }

    public ItemEncryptor(Cryptor cryptor, byte[] encryptionKey) {
        this(cryptor, encryptionKey != null && encryptionKey.length > 0);
    }

    /**
     * Decrypts the item in place, walking the fields of type and its superclasses, and returns it.
     */
    public Object decrypt(Object item, Class<?> type) {
        if (!enabled || item == null) {
            return item;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == String.class && field.isAnnotationPresent(SensitiveField.class)) {
                    try {
                        field.setAccessible(true);
                        field.set(item, cryptor.decrypt((String) field.get(item)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return item;
    }

    /**
     * Encrypts the item's sensitive text fields in place, the reverse of decrypt, and returns it.
     */
    public Object encrypt(Object item, Class<?> type) {
        if (!enabled || item == null) {
            return item;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == String.class && field.isAnnotationPresent(SensitiveField.class)) {
                    try {
                        field.setAccessible(true);
                        field.set(item, cryptor.encrypt((String) field.get(item)));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return item;
    }
}
