/*
 * Produces an HMAC-SHA256 signature for a string, keyed with a secret shipped encrypted in the
 * app's assets. encrypt reads the encrypted secret with readConfigAsset and decrypts it with a key
 * from buildFactoryKey. That key is built by XOR-combining three asset parts with a string
 * resource and running PBKDF2 over the result with the salt asset. encrypt then signs the input
 * with hmacSha256. The asset directory and the PBKDF2 variant both switch at API level 26, and
 * encrypt catches any exception and returns an empty string, while the helpers log their own I/O
 * and algorithm errors and return empty results.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.huawei.secure.android.common.c.a_2;
import com.huawei.secure.android.common.c.d_2;
import com.huawei.secure.android.common.c.e;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <br>Description: 加密工具
 **/
public class EncryptUtil {

    /**
     * Each call rereads five assets and reruns the 10000-iteration derivation; nothing is kept
     * between calls. Empty input returns an empty string without touching the assets.
     */
    public static String encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            BaseApplication instance = BaseApplication.getInstance();
            String content = readConfigAsset(instance, "sparkle_voice_search_hmac");
            String decrypt = decrypt(instance, content);
            // An empty decrypted secret returns an empty string before any signing is attempted.
            if (TextUtils.isEmpty(decrypt)) {
                return "";
            }

            // The decrypted text is passed through d_2.b with NO_WRAP to get the key bytes for the
            // MAC, and the MAC result goes through d_2.c with the same flag to form the returned
            // string.
            byte[] key = d_2.b(decrypt.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            return d_2.c(hmacSha256(data, key), Base64.NO_WRAP);
        } catch (Exception e) {
            SmartLog.logError("EncryptUtil", "EncryptAES failed: " + e.getMessage());
        }
        return "";
    }

    /**
     * Reads an exact asset path; an I/O failure while opening it is logged and yields an empty
     * string.
     */
    public static String readAsset(Context context, String subPath) {
        String content = "";
        try {

            InputStream open = context.getResources().getAssets().open(subPath);
            content = readStream(context, open);

        } catch (IOException e) {
            e.printStackTrace();
            SmartLog.logError("EncryptUtil", "GetFileContent IOException.");
        }
        return content;
    }

    public static String decrypt(Context context, String content) {
        // the first 32 characters of the content are the IV, the rest is the cipher text
        return com.huawei.secure.android.common.a.a.a_2.a(e.b(content, 32), a_2.b(buildFactoryKey(context)),
                a_2.b(e.c(content, 0, 32)));
    }

    /**
     * Uses PBKDF2 with HMAC-SHA1, 10000 iterations and a 128-bit output. The salt passes through
     * a_2.b and the derived bytes through a_2.a.
     */
    private static String deriveKeySha1(char[] keyChars, String salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec pBEKeySpec = new PBEKeySpec(keyChars, a_2.b(salt), 10000, 128);
        SecretKeyFactory instance = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        return a_2.a(instance.generateSecret(pBEKeySpec).getEncoded());
    }

    /**
     * The same derivation with HMAC-SHA256 and a 256-bit output, used on API 26 and above.
     */
    private static String deriveKeySha256(char[] keyChars, String salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec pBEKeySpec = new PBEKeySpec(keyChars, a_2.b(salt), 10000, 256);
        SecretKeyFactory instance = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        return a_2.a(instance.generateSecret(pBEKeySpec).getEncoded());
    }

    /**
     * The directory follows the same API 26 threshold as buildFactoryKey. Content from
     * sparkle_config_sha256 is decrypted with the SHA256-derived key, and content from
     * sparkle_config with the SHA1 key. Changing one threshold without the other makes decrypt use
     * the key of the other branch.
     */
    public static String readConfigAsset(Context context, String assetName) {
        String content = "";
        String subPath;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                subPath = "sparkle_config_sha256/" + assetName;
            } else {
                subPath = "sparkle_config/" + assetName;
            }

            InputStream open = context.getResources().getAssets().open(subPath);
            content = readStream(context, open);

        } catch (IOException e) {
            SmartLog.logError("EncryptUtil", "GetFileContent IOException.");
        }
        return content;
    }

    /**
     * Returns an empty string when the PBKDF2 algorithm is unavailable or the key spec is
     * rejected, and decrypt passes that empty value on.
     */
    private static String buildFactoryKey(Context context) {
        String partA = readAsset(context, "sparkle_factory_begin/component_part_begin");
        String partB = readAsset(context, "sparkle_factory_follow/component_part_follow");
        String partC = readAsset(context, "sparkle_factory_next/component_part_next");
        String salt =  readAsset(context, "sparkle_factory_final/component_part_salt");

        // The fourth input comes from a string resource rather than an asset, so changing that
        // resource changes the derived key.
        String personalization = context.getResources().getString(R.string.sparkle_enc_final_extra);
        char[] seed = mixKeyChars(partA, partB, partC, personalization);
        String result = "";
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                result = deriveKeySha256(seed, salt);
            } else {
                result = deriveKeySha1(seed, salt);
            }
        } catch (NoSuchAlgorithmException e) {
            SmartLog.logError("EncryptUtil", "No such Algorithm");
        } catch (InvalidKeySpecException e) {
            SmartLog.logError("EncryptUtil", "Invalid key");
        }
        return result;
    }

    private static char[] mixKeyChars(String s1, String s2, String s3, String extra) {
        byte[] b1 = a_2.b(s1);
        byte[] b2 = a_2.b(s2);
        byte[] b3 = a_2.b(s3);
        byte[] b4 = a_2.b(extra);

        int minLength = b1.length;
        if (minLength > b2.length) {
            minLength = b2.length;
        }
        if (minLength > b3.length) {
            minLength = b3.length;
        }
        if (minLength > b4.length) {
            minLength = b4.length;
        }

        char[] key = new char[minLength];
        for (int i = 0; i < minLength; i++) {
            key[i] = (char) (b1[i] ^ b2[i] ^ b3[i] ^ b4[i]);
        }
        return key;
    }

    /**
     * Halves the requested length before passing it to a_2.d. Lengths below 2 return an empty
     * string, and an odd length rounds down, so 7 passes 3.
     */
    public static String randomHexString(int length) {
        int i = length / 2;
        if (i <= 0) {
            return "";
        }
        return com.huawei.secure.android.common.a.c.a_2.d(i);
    }

    /**
     * readLine strips line terminators, and the loop appends the sparkle_line_feed resource after
     * every line, including the last. An empty stream gives an empty string, and a read error
     * keeps the lines read so far.
     */
    private static String readStream(Context context, InputStream open) {
        InputStreamReader inputStreamReader = new InputStreamReader(open, StandardCharsets.UTF_8);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder builderContent = new StringBuilder();
        try {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                builderContent.append(line);
                builderContent.append(context.getResources().getString(R.string.sparkle_line_feed));
            }
        } catch (IOException e) {
            SmartLog.logError("EncryptUtil", "error of io");
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception e) {
                SmartLog.logError("EncryptUtil", "Error closing reader.");
            }
        }
        return builderContent.toString();
    }

    /**
     * Returns null instead of throwing when the key is rejected. This includes a null or empty
     * key, which SecretKeySpec refuses with IllegalArgumentException.
     */
    public static byte[] hmacSha256(String data, byte[] secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(secret, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeyException nullArgument) {
            SmartLog.logError("hmacSha256 failed.", nullArgument.getMessage());
        }
        return null;
    }

}
