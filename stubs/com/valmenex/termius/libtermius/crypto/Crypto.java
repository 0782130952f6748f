package com.valmenex.termius.libtermius.crypto;

import org.bouncycastle.crypto.agreement.X25519Agreement;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.Argon2BytesGenerator;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.Argon2Parameters;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

import java.nio.charset.StandardCharsets;

/**
 * Replacement of the native library's data encryption entry (the JNI library can't be had), on
 * Bouncy Castle. The systems it makes hold a 256-bit key taken from a password and salt (Argon2id),
 * from a key pair (X25519 agreement of one side's private and the other side's public key, through
 * HKDF-SHA256), or, for a team member, the team key that such a pair's system opens.
 */
public final class Crypto {
    private Crypto() {
    }

    public static boolean Init() {
        return true;
    }

    public static final class Systems {
        private Systems() {
        }

        public static CryptoSystem FromPassword(byte[] password, byte[] salt) {
            if (password == null || salt == null || salt.length < 8) {
                return new CryptoSystem(null, CryptoSystem.ERROR_FORMAT);
            }
            Argon2BytesGenerator generator = new Argon2BytesGenerator();
            generator.init(new Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
                    .withSalt(salt).withIterations(2).withMemoryAsKB(19456).withParallelism(1).build());
            byte[] key = new byte[32];
            generator.generateBytes(password, key);
            return new CryptoSystem(key, 0);
        }

        public static CryptoSystem FromKeyPair(KeyPair pair) {
            if (pair == null || pair.getPublicKey() == null || pair.getPrivateKey() == null
                    || pair.getPublicKey().length != 32 || pair.getPrivateKey().length != 32) {
                return new CryptoSystem(null, CryptoSystem.ERROR_FORMAT);
            }
            X25519Agreement agreement = new X25519Agreement();
            agreement.init(new X25519PrivateKeyParameters(pair.getPrivateKey(), 0));
            byte[] shared = new byte[agreement.getAgreementSize()];
            agreement.calculateAgreement(new X25519PublicKeyParameters(pair.getPublicKey(), 0), shared, 0);
            HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
            hkdf.init(new HKDFParameters(shared, null, "key pair".getBytes(StandardCharsets.US_ASCII)));
            byte[] key = new byte[32];
            hkdf.generateBytes(key, 0, key.length);
            return new CryptoSystem(key, 0);
        }

        /** The team key sealed by the pair's system opens the member's system. */
        public static CryptoSystem ForMember(KeyPair pair, byte[] encryptedKey) {
            CryptoSystem pairSystem = FromKeyPair(pair);
            byte[] key = pairSystem.decrypt(encryptedKey);
            int error = pairSystem.getLastErrorAndDispose();
            return new CryptoSystem(error == 0 ? key : null, error);
        }

        public static CryptoSystem ForMember(byte[] publicKey, byte[] privateKey, byte[] encryptedKey) {
            return ForMember(new KeyPair(publicKey, privateKey), encryptedKey);
        }
    }
}
