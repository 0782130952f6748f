/*
 * Lists the hardware key store aliases, those starting with "hw_", whose keys can no longer be
 * used for signing. If strong biometric authentication is not available, every such alias is
 * reported. Otherwise an alias is reported only when starting a SHA256withECDSA signature with its
 * private key throws KeyPermanentlyInvalidatedException.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.biometric.BiometricManager;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class HardwareKeyAliases {
    public static final Companion Companion = new Companion();
    private final BiometricManager biometricManager;
    private final KeyStore keyStore;

    public static final class Companion {
        private Companion() {
        }
    }

    public HardwareKeyAliases(BiometricManager biometricManager, KeyStore keyStore) {
        this.biometricManager = biometricManager;
        this.keyStore = keyStore;
    }

    /**
     * Any other exception, such as a KeyStoreException from the key store calls, is rethrown
     * unchanged through sneakyThrow, even though the method declares none.
     */
    public final List<String> getHardwareKeyAliases() {
        try {
            // canAuthenticate returns BIOMETRIC_SUCCESS only when strong biometrics can be used
            // right now; any other status makes every hw_ alias count as unusable.
            boolean canUseBiometric = this.biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
            ArrayList<String> arrayList = new ArrayList<>();
            Enumeration<String> aliases = this.keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (alias.startsWith("hw_")) {
                    if (!canUseBiometric) {
                        arrayList.add(alias);
                    } else {
                        // When biometrics are available, entries that are missing or are not
                        // private key entries are skipped.
                        KeyStore.Entry entry = this.keyStore.getEntry(alias, (KeyStore.ProtectionParameter) null);
                        if (entry instanceof KeyStore.PrivateKeyEntry) {
                            try {
                                Signature signature = Signature.getInstance("SHA256withECDSA");
                                PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                                // initSign throws KeyPermanentlyInvalidatedException for a key the
                                // Android key store has invalidated; a key that initializes
                                // without error is left out of the list.
                                signature.initSign(privateKey);
                            } catch (KeyPermanentlyInvalidatedException e) {
                                arrayList.add(alias);
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
