// Stand-in for the Huawei secure SDK's keystore AES-GCM helper (AesGcmKS): the key stays in the Android KeyStore under the alias, or, on a JVM without one, in this process.
package com.huawei.secure.android.common.a.b.a;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class a_2 {
    private static final int IV_LENGTH = 12;
    private static final Map<String, SecretKey> PROCESS_KEYS = new HashMap<>();

    /** Encrypts plain text with the alias's key; returns hex of IV + cipher text, or "" on failure. */
    public static String g(String alias, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(alias));
            byte[] cipherText = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return com.huawei.secure.android.common.c.a_2.a(cipher.getIV())
                    + com.huawei.secure.android.common.c.a_2.a(cipherText);
        } catch (Exception e) {
            return "";
        }
    }

    /** Decrypts what g returned for the same alias; returns "" on failure. */
    public static String d(String alias, String cipherHex) {
        byte[] all = com.huawei.secure.android.common.c.a_2.b(cipherHex);
        if (all.length <= IV_LENGTH) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(128, all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static synchronized SecretKey key(String alias) throws Exception {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (GeneralSecurityException e) {
            // No Android KeyStore (plain JVM): the key lives as long as this process.
            SecretKey processKey = PROCESS_KEYS.get(alias);
            if (processKey == null) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                processKey = generator.generateKey();
                PROCESS_KEYS.put(alias, processKey);
            }
            return processKey;
        }
        Key stored = keyStore.getKey(alias, null);
        if (stored instanceof SecretKey) {
            return (SecretKey) stored;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
