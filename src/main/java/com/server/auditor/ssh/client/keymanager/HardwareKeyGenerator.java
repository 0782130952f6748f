/*
 * Creates an elliptic-curve signing key pair in the Android keystore that is usable only after
 * strong biometric authentication, reporting the outcome as a GenerateResult. getOrCreateKey
 * checks biometric availability, picks a fresh random alias and calls generateWithFallback, which
 * runs the injected generator with a spec from buildKeySpec and applyStrongBox. StrongBox storage
 * is tried first on newer platforms and dropped when the device reports it unavailable.
 */
package com.server.auditor.ssh.client.keymanager;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;

import androidx.biometric.BiometricManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HardwareKeyGenerator {

    private final KeyStore keyStore;
    /**
     * Maps an algorithm name to a KeyPairGenerator; it is called with
     * KeyProperties.KEY_ALGORITHM_EC, so the caller decides which provider backs the keys.
     */
    private final Function1<String, KeyPairGenerator> keyPairGeneratorCreator;

    @SuppressWarnings("unchecked")
    public HardwareKeyGenerator(KeyStore keyStore, BiometricManager biometricManager, Function1<? super String, ? extends KeyPairGenerator> keyPairGeneratorCreator) {
        this.keyStore = keyStore;
        this.biometricManager = biometricManager;
        // The unchecked cast narrows the wildcards; it holds because the factory is only ever
        // given a String.
        this.keyPairGeneratorCreator = (Function1<String, KeyPairGenerator>) keyPairGeneratorCreator;
    }

    private final BiometricManager biometricManager;

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();

    /**
     * The private constructor limits subclasses to the four nested ones; three are stateless
     * singletons, while Success carries the generated pair.
     */
    public static abstract class GenerateResult {
        private GenerateResult() {
        }

        public static final class AliasExists extends GenerateResult {
            public static final AliasExists instance = new AliasExists();

            private AliasExists() {
            }
        }

        public static final class Failure extends GenerateResult {
            public static final Failure instance = new Failure();

            private Failure() {
            }
        }

        public static final class Success extends GenerateResult {
            private final KeyPair keyPair;

            public final KeyPair getKeyPair() {
                return this.keyPair;
            }

            public Success(KeyPair keyPair) {
                super();
                Intrinsics.checkNotNullParameter(keyPair, "keyPair");
                this.keyPair = keyPair;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Success)) {
                    return false;
                }
                Success other2 = (Success) other;
                if (!Intrinsics.areEqual(this.keyPair, other2.keyPair)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.keyPair.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder m = new StringBuilder();
                m.append("Success(keyPair=");
                m.append(this.keyPair);
                m.append(')');
                return m.toString();
            }
        }

        public static final class Unsupported extends GenerateResult {
            public static final Unsupported instance = new Unsupported();

            private Unsupported() {
            }
        }
    }

    /**
     * Runs on the calling thread and returns the GenerateResult directly; the generator is created
     * before the biometric check, so a factory failure throws even when biometrics are
     * unavailable.
     */
    public final Object getOrCreateKey(Continuation<? super GenerateResult> continuation) {
        try {
            KeyPairGenerator generator = this.keyPairGeneratorCreator.invoke(KeyProperties.KEY_ALGORITHM_EC);
            GenerateResult result;
            // 15 = strong biometric authenticators; 0 = authentication available
            if (this.biometricManager.canAuthenticate(15) != 0) {
                result = GenerateResult.Unsupported.instance;
            } else {
                // If the new alias is already listed, AliasExists is returned and nothing is
                // generated.
                Enumeration<String> aliases = this.keyStore.aliases();
                List<String> aliasList = Collections.list(aliases);
                UUID uuid = UUID.randomUUID();
                String alias = Intrinsics.stringPlus("hw_", uuid);
                result = aliasList.contains(alias) ? GenerateResult.AliasExists.instance : generateWithFallback(alias, true, generator);
            }
            return result;
        } catch (Throwable throwable) {
            // Rethrows the original Throwable unwrapped, so callers see the exact type the
            // keystore or generator threw.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Casting to T lets a checked exception be thrown without a throws clause; the return type
     * only allows writing throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * StrongBox is tried only on API 31 (S) and above with useSecureElement true;
     * StrongBoxUnavailableException retries once in the plain branch, and other exceptions give
     * Failure. The plain branch catches nothing, so its exceptions, including those from the
     * retry, reach getOrCreateKey.
     */
    private final GenerateResult generateWithFallback(String alias, boolean useSecureElement, KeyPairGenerator generator) throws InvalidAlgorithmParameterException {
        KeyPair kp;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && useSecureElement) {
            try {
                generator.initialize(buildKeySpec(alias, true));
                kp = generator.generateKeyPair();
                Intrinsics.checkNotNullExpressionValue(kp, "kp");
                return new GenerateResult.Success(kp);
            } catch (StrongBoxUnavailableException e) {
                return generateWithFallback(alias, false, generator);
            } catch (Exception e) {
                return GenerateResult.Failure.instance;
            }
        } else {
            generator.initialize(buildKeySpec(alias, false));
            kp = generator.generateKeyPair();
            Intrinsics.checkNotNullExpressionValue(kp, "kp");
            return new GenerateResult.Success(kp);
        }
    }

    /**
     * Builds a 256-bit sign-only spec with SHA-256 that requires user authentication; on API 30
     * (R) and above, timeout 0 with AUTH_BIOMETRIC_STRONG demands a strong biometric for every use
     * of the key.
     */
    private final KeyGenParameterSpec buildKeySpec(String alias, boolean useSecureElement) {
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN);
        applyStrongBox(builder, useSecureElement);
        builder.setDigests("SHA-256");
        builder.setUserAuthenticationRequired(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
        }
        builder.setKeySize(256);
        KeyGenParameterSpec build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder(\n            key\u2026        build()\n        }");
        return build;
    }

    /**
     * setIsStrongBoxBacked exists only from API 28 (P), so the version check guards the call as
     * well as honouring the flag.
     */
    private final void applyStrongBox(KeyGenParameterSpec.Builder builder, boolean useSecureElement) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && useSecureElement) {
            builder.setIsStrongBoxBacked(true);
        }
    }
}
