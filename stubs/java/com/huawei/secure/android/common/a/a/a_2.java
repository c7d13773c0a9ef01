// Stand-in for the Huawei secure SDK's AES-CBC helper (AesCbc.decrypt), on javax.crypto.
package com.huawei.secure.android.common.a.a;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {
    /**
     * Decrypts hex cipher text with AES/CBC/PKCS5Padding into a UTF-8 string. Returns "" for a
     * bad key, IV or cipher text.
     */
    public static String a(String cipherHex, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] clear = cipher.doFinal(com.huawei.secure.android.common.c.a_2.b(cipherHex));
            return new String(clear, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
