// Stand-in for the Huawei secure SDK's substring helper (SafeString): "" instead of an exception for bad input.
package com.huawei.secure.android.common.c;

public class e {
    public static String b(String s, int begin) {
        try {
            return s.substring(begin);
        } catch (RuntimeException ex) {
            return "";
        }
    }

    public static String c(String s, int begin, int end) {
        try {
            return s.substring(begin, end);
        } catch (RuntimeException ex) {
            return "";
        }
    }
}
