/*
 * Reads a PuTTY key file's text into a key pair. fields() splits the "Key: value" lines, joins
 * each counted block of base64 lines, and files the value of the PuTTY-User-Key-File- line as the
 * algorithm; read() then decodes the public and private blobs. For an aes256-cbc version 2 file,
 * the AES key is the first 32 bytes of two SHA-1 hashes, each of a four-byte counter followed by
 * the password, and the private blob is decrypted with a zero IV. Version 2 files then have their
 * HMAC-SHA1 checked. The public blob is parsed by MINA sshd, and the key type it yields decides
 * which fields are read, in order, from the private blob.
 */
package com.valmenex.termius.libtermius;

import net.i2p.crypto.eddsa.EdDSAPrivateKey;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveTable;
import net.i2p.crypto.eddsa.spec.EdDSAPrivateKeySpec;

import org.apache.sshd.common.config.keys.PublicKeyEntry;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the replacement of the native SSH library (the JNI library can't be had): reads PuTTY
 * key files (version 2, unencrypted or aes256-cbc; version 3 unencrypted) into key pairs.
 */
final class PuttyKey {
    private PuttyKey() {
    }

    static boolean isEncrypted(String text) {
        String encryption = fields(text).get("Encryption");
        return encryption != null && !"none".equals(encryption);
    }

    static Keys.Loaded read(String text, String password) throws Exception {
        Map<String, String> fields = fields(text);
        String algorithm = fields.get("Algorithm");
        String encryption = fields.get("Encryption");
        byte[] publicBlob = Base64.getDecoder().decode(fields.get("Public-Lines"));
        byte[] privateBlob = Base64.getDecoder().decode(fields.get("Private-Lines"));
        boolean version2 = fields.containsKey("PuTTY-User-Key-File-2");
        if (!"none".equals(encryption)) {
            if (!version2 || !"aes256-cbc".equals(encryption)) {
                throw new IOException("Unsupported PuTTY key encryption " + encryption);
            }
            if (password == null || password.isEmpty()) {
                throw new Keys.PassphraseException();
            }
            byte[] secret = password.getBytes(StandardCharsets.UTF_8);
            byte[] key = new byte[32];
            System.arraycopy(sha1(new byte[]{0, 0, 0, 0}, secret), 0, key, 0, 20);
            System.arraycopy(sha1(new byte[]{0, 0, 0, 1}, secret), 0, key, 20, 12);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            privateBlob = cipher.doFinal(privateBlob);
        }
        if (version2) {
            checkMac(fields, algorithm, encryption, publicBlob, privateBlob, password);
        }
        ByteBuffer data = ByteBuffer.wrap(privateBlob);
        String line = algorithm + " " + Base64.getEncoder().encodeToString(publicBlob);
        PublicKey publicKey = PublicKeyEntry.parsePublicKeyEntry(line).resolvePublicKey(null, null, null);
        PrivateKey privateKey;
        if (publicKey instanceof RSAPublicKey) {
            RSAPublicKey rsa = (RSAPublicKey) publicKey;
            BigInteger d = mpint(data);
            BigInteger p = mpint(data);
            BigInteger q = mpint(data);
            BigInteger iqmp = mpint(data);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(rsa.getModulus(),
                    rsa.getPublicExponent(), d, p, q, d.mod(p.subtract(BigInteger.ONE)),
                    d.mod(q.subtract(BigInteger.ONE)), iqmp));
        } else if (publicKey instanceof ECPublicKey) {
            privateKey = KeyFactory.getInstance("EC").generatePrivate(
                    new ECPrivateKeySpec(mpint(data), ((ECPublicKey) publicKey).getParams()));
        } else if (publicKey instanceof DSAPublicKey) {
            DSAPublicKey dsa = (DSAPublicKey) publicKey;
            privateKey = KeyFactory.getInstance("DSA").generatePrivate(new DSAPrivateKeySpec(mpint(data),
                    dsa.getParams().getP(), dsa.getParams().getQ(), dsa.getParams().getG()));
        } else if ("ssh-ed25519".equals(algorithm)) {
            privateKey = new EdDSAPrivateKey(new EdDSAPrivateKeySpec(bytes(data), EdDSANamedCurveTable.ED_25519_CURVE_SPEC));
        } else {
            throw new IOException("Unsupported PuTTY key type " + algorithm);
        }
        return new Keys.Loaded(new KeyPair(publicKey, privateKey));
    }

    private static void checkMac(Map<String, String> fields, String algorithm, String encryption,
                                 byte[] publicBlob, byte[] privateBlob, String password) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        for (byte[] part : new byte[][]{algorithm.getBytes(StandardCharsets.UTF_8),
                encryption.getBytes(StandardCharsets.UTF_8),
                fields.getOrDefault("Comment", "").getBytes(StandardCharsets.UTF_8), publicBlob, privateBlob}) {
            out.writeInt(part.length);
            out.write(part);
        }
        String secret = "none".equals(encryption) ? "" : password;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(sha1("putty-private-key-file-mac-key".getBytes(StandardCharsets.UTF_8),
                secret.getBytes(StandardCharsets.UTF_8)), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(buffer.toByteArray())) {
            hex.append(String.format("%02x", b));
        }
        if (!hex.toString().equalsIgnoreCase(fields.get("Private-MAC"))) {
            throw "none".equals(encryption) ? new IOException("Corrupt PuTTY key") : new Keys.PassphraseException();
        }
    }

    /** "Key: value" lines; the Public-Lines and Private-Lines values hold their joined base64 lines. */
    private static Map<String, String> fields(String text) {
        Map<String, String> fields = new HashMap<>();
        String[] lines = text.trim().split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            int colon = lines[i].indexOf(": ");
            if (colon < 0) {
                continue;
            }
            String name = lines[i].substring(0, colon);
            String value = lines[i].substring(colon + 2).trim();
            if (name.startsWith("PuTTY-User-Key-File-")) {
                fields.put("Algorithm", value);
            } else if (name.endsWith("-Lines")) {
                StringBuilder joined = new StringBuilder();
                int count = Integer.parseInt(value);
                for (int j = 0; j < count; j++) {
                    joined.append(lines[++i].trim());
                }
                value = joined.toString();
            }
            fields.put(name, value);
        }
        return fields;
    }

    private static byte[] sha1(byte[] first, byte[] second) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(first);
        digest.update(second);
        return digest.digest();
    }

    private static byte[] bytes(ByteBuffer data) {
        byte[] value = new byte[data.getInt()];
        data.get(value);
        return value;
    }

    private static BigInteger mpint(ByteBuffer data) {
        return new BigInteger(bytes(data));
    }
}
