// Stand-in for the Huawei secure SDK's Base64 helper (SafeBase64): android.util.Base64 that returns empty results instead of throwing.
package com.huawei.secure.android.common.c;

import android.util.Base64;

public class d_2 {
    /** Decodes Base64 bytes with the given android.util.Base64 flags. */
    public static byte[] b(byte[] input, int flags) {
        try {
            return Base64.decode(input, flags);
        } catch (RuntimeException e) {
            return new byte[0];
        }
    }

    /** Encodes bytes to a Base64 string with the given android.util.Base64 flags. */
    public static String c(byte[] input, int flags) {
        try {
            return Base64.encodeToString(input, flags);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
