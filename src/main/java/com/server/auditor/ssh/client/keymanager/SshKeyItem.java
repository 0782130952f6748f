package com.server.auditor.ssh.client.keymanager;

import java.util.Objects;

/**
 * List item for a stored SSH key in the keychain: its local id, label and key type; a biometric
 * key carries the alias of its private part in the Android key store.
 */
public final class SshKeyItem {
    private final int id;
    private final String label;
    private final String keyType;
    private final String biometricAlias;
    private final String keyData;
    private final boolean shared;
    private boolean hasCertificates;

    public SshKeyItem(int id, String label, String keyType, String biometricAlias, String keyData, boolean shared) {
        this.id = id;
        this.label = label;
        this.keyType = keyType;
        this.biometricAlias = biometricAlias;
        this.keyData = keyData;
        this.shared = shared;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getBiometricAlias() {
        return biometricAlias;
    }

    /**
     * The private key; a biometric key keeps its private part in the key store and has none.
     */
    public String getKeyData() {
        return keyData;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean hasCertificate() {
        return hasCertificates;
    }

    public void setHasCertificates(boolean hasCertificates) {
        this.hasCertificates = hasCertificates;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SshKeyItem)) return false;
        SshKeyItem that = (SshKeyItem) o;
        return id == that.id && hasCertificates == that.hasCertificates && Objects.equals(label, that.label)
                && Objects.equals(keyType, that.keyType) && Objects.equals(biometricAlias, that.biometricAlias);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label, keyType, biometricAlias, hasCertificates);
    }
}
