// Stand-in for Umeng's UMCrashCallback: supplies extra text for a crash report.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
