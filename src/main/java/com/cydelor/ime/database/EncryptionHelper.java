/*
 * Derives a key string and uses it to decrypt a cipher string. buildKeyMaterial reads three asset
 * texts and a salt asset, combines the three parts and a string resource byte by byte with XOR,
 * and runs PBKDF2 over the result. It uses HMAC-SHA256 with a 256-bit output on API 26 and newer,
 * and HMAC-SHA1 with a 128-bit output before that. decryptString hands the derived key and the two
 * parts of its input to library routines. Read and derivation failures are logged and become empty
 * strings, which flow on into the next step.
 */
package com.cydelor.ime.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import com.cydelor.ime.R;
import com.cydelor.ime.util.SmartLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class EncryptionHelper {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private static char[] xorKeyParts(String first, String second, String third, String fourth) {
        byte[] firstBytes = com.huawei.secure.android.common.c.a_2.b(first);
        byte[] secondBytes = com.huawei.secure.android.common.c.a_2.b(second);
        byte[] thirdBytes = com.huawei.secure.android.common.c.a_2.b(third);
        byte[] fourthBytes = com.huawei.secure.android.common.c.a_2.b(fourth);

        int minLength = firstBytes.length;
        if (minLength > secondBytes.length) {
            minLength = secondBytes.length;
        }
        if (minLength > thirdBytes.length) {
            minLength = thirdBytes.length;
        }
        if (minLength > fourthBytes.length) {
            minLength = fourthBytes.length;
        }

        char[] keys = new char[minLength];
        for (int i = 0; i < minLength; ++i) {
            keys[i] = (char) (firstBytes[i] ^ secondBytes[i] ^ thirdBytes[i] ^ fourthBytes[i]);
        }
        return keys;
    }

    /**
     * Opens the named asset and returns its whole text. A failure to open is logged and yields an
     * empty string.
     */
    public static String readAssetText(Context context, String assetName) {
        try {
            Resources resources = context.getResources();
            AssetManager asset = resources.getAssets();
            InputStream is = asset.open(assetName);
            return EncryptionHelper.readStream(is);
        } catch (IOException e) {
            SmartLog.logError("EncryptUtil", "GetFileContent IOException.");
        }
        return "";
    }

    /**
     * The key material is rebuilt on every call, so each call rereads four assets and repeats the
     * 10000-iteration derivation.
     */
    public static String decryptString(Context context, String cipher_input_string) {
        String keyMaterial = buildKeyMaterial(context);
        // The first 32 characters hold the IV, the rest is the cipher text
        String clearText = com.huawei.secure.android.common.a.a.a_2.a(com.huawei.secure.android.common.c.e.b(cipher_input_string, 32),
                com.huawei.secure.android.common.c.a_2.b(keyMaterial),
                com.huawei.secure.android.common.c.a_2.b(com.huawei.secure.android.common.c.e.c(cipher_input_string, 0, 32)));
        return clearText;
    }

    /**
     * Runs 10000 iterations of PBKDF2 with HMAC-SHA1 over keyChars, with the salt taken from
     * saltText through a_2.b. The 128-bit output is 16 bytes, which are passed through a_2.a
     * before being returned.
     */
    private static String doPbkdf2Sha1(char[] keyChars, String saltText)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        int pbkdf2Iteration = 10000;
        int pbkdf2Size = 128;
        PBEKeySpec spec = new PBEKeySpec(keyChars, com.huawei.secure.android.common.c.a_2.b(saltText), pbkdf2Iteration, pbkdf2Size);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        String hexString = com.huawei.secure.android.common.c.a_2.a(skf.generateSecret(spec).getEncoded());
        return hexString;
    }
    /**
     * Same derivation as doPbkdf2Sha1, but with HMAC-SHA256 and a 256-bit, 32-byte output, so the
     * same inputs give a different and longer result.
     */
    private static String doPbkdf2Sha256(char[] keyChars, String saltText)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        int pbkdf2Iteration = 10000;
        int pbkdf2Size = 256;
        PBEKeySpec spec = new PBEKeySpec(keyChars, com.huawei.secure.android.common.c.a_2.b(saltText), pbkdf2Iteration, pbkdf2Size);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        String hexString = com.huawei.secure.android.common.c.a_2.a(skf.generateSecret(spec).getEncoded());
        return hexString;
    }

    /**
     * The salt asset's text is passed on unchanged. Because readStream appends a line break after
     * every line, each part and the salt end with a line break whenever the asset is not empty.
     */
    private static String buildKeyMaterial(Context context) {
        String strPart1 = readAssetText(context, "sparkle_factory_begin/component_part_begin");
        String strPart2 = readAssetText(context, "sparkle_factory_follow/component_part_follow");
        String strPart3 = readAssetText(context, "sparkle_factory_next/component_part_next");

        String strPart4 = readAssetText(context, "sparkle_factory_final/component_part_salt");
        String saltValue = strPart4;

        // The fourth XOR input comes from a string resource rather than an asset.
        char[] keysCalculated = xorKeyParts(strPart1, strPart2, strPart3, context.getResources().getString(R.string.app_mail_address_custom));
        String clearText = "";
        try {
            // The SHA-256 factory is used only from API level 26, so devices on either side of
            // that level derive different keys from the same assets.
            if (Build.VERSION.SDK_INT >= 26) {
                clearText = doPbkdf2Sha256(keysCalculated, saltValue);
            } else {
                clearText = doPbkdf2Sha1(keysCalculated, saltValue);
            }
        } catch (NoSuchAlgorithmException e) {
            SmartLog.logError("EncryptUtil", "No such Algorithm");
        } catch (InvalidKeySpecException e) {
            SmartLog.logError("EncryptUtil", "Invalid key");
        }
        return clearText;
    }

    /**
     * Reads line by line and appends a line break after each line, so line endings become \n and a
     * file without a final newline gains one; e.g. "ab\r\ncd" yields "ab\ncd\n". A read error
     * keeps what was read so far, and the reader, along with the stream it wraps, is closed in
     * finally.
     */
    private static String readStream(InputStream is) {
        InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
        BufferedReader br = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            SmartLog.logError("EncryptUtil", "error of io");
        } finally {
            try {
                br.close();
            } catch (Exception e) {
                SmartLog.logError("EncryptUtil", "Error closing reader.");
            }
        }
        return sb.toString();
    }
}
