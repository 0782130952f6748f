package com.valmenex.termius.libtermius.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Team-key sharing and password-sealed keys as the app's encryption helper uses them. */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void teamKeySealedForAnotherMemberOpensTheirSystem() {
        KeyPair owner = Utils.generateKeyPair();
        KeyPair member = Utils.generateKeyPair();
        byte[] teamKey = Utils.generateEncryptionKey();

        byte[] sealedForMember = Crypto.Systems.FromKeyPair(new KeyPair(member.getPublicKey(), owner.getPrivateKey()))
                .encrypt(teamKey);
        assertEquals(4, Utils.getVersionFromCiphertext(sealedForMember));

        byte[] message = "shared host".getBytes(StandardCharsets.UTF_8);
        byte[] cipher = Crypto.Systems.ForMember(new KeyPair(member.getPublicKey(), owner.getPrivateKey()), sealedForMember)
                .encrypt(message);
        CryptoSystem memberSystem = Crypto.Systems.ForMember(owner.getPublicKey(), member.getPrivateKey(), sealedForMember);
        assertArrayEquals(message, memberSystem.decrypt(cipher));

        CryptoSystem outsider = Crypto.Systems.ForMember(owner.getPublicKey(), Utils.generateKeyPair().getPrivateKey(),
                sealedForMember);
        assertEquals(2, outsider.getLastError());
        assertNull(outsider.decrypt(cipher));
    }

    @Test
    public void passwordSealedKeyOpensOnlyWithThePassword() {
        byte[] salt = Utils.generateEncryptionKey();
        byte[] privateKey = Utils.generateKeyPair().getPrivateKey();
        byte[] sealed = Crypto.Systems.FromPassword("right".getBytes(StandardCharsets.UTF_8), salt).encrypt(privateKey);

        assertArrayEquals(privateKey, Crypto.Systems.FromPassword("right".getBytes(StandardCharsets.UTF_8), salt).decrypt(sealed));
        CryptoSystem wrong = Crypto.Systems.FromPassword("wrong".getBytes(StandardCharsets.UTF_8), salt);
        assertNull(wrong.decrypt(sealed));
        assertEquals(2, wrong.getLastError());
        assertNull(wrong.decrypt(new byte[]{1, 2, 3}));
        assertEquals(1, wrong.getLastError());
    }
}
