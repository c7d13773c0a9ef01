// Stand-in for the Huawei secure SDK's secure random string (EncryptUtil.generateSecureRandomStr), on SecureRandom.
package com.huawei.secure.android.common.a.c;

import java.security.SecureRandom;

public class a_2 {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Returns byteCount random bytes as hex, so the string is twice as long. */
    public static String d(int byteCount) {
        byte[] bytes = new byte[Math.max(byteCount, 0)];
        RANDOM.nextBytes(bytes);
        return com.huawei.secure.android.common.c.a_2.a(bytes);
    }
}
