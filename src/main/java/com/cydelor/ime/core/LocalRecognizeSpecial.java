/*
 * Binds a native recognition library that is loaded when the class initialises and exposes its
 * calls. initDictPath wraps the native setDictPath with timing logs and a lock.
 */
package com.cydelor.ime.core;

import com.cydelor.ime.bean.WordBean;
import com.cydelor.ime.util.AppLog;

public class LocalRecognizeSpecial implements CoreConstants {

    static {
        // This runs once, when the class initialises; if the library cannot be loaded, class
        // initialisation fails.
        System.loadLibrary("special-native-lib");
    }

    public native boolean transcode(String chatGPTInput, String chatGPTPinyinInput);

    public native boolean setDictPath(final String userDictPath, final String tmpPath, final String historyPath,
                                final int height);

    public native boolean reportWord(String chatGPTConvertInput);

    public native WordBean predict(String inputPinyin);

    public native WordBean recognizeEng(final String chatGPTPinyinInput);

    public native boolean clear();

    public native boolean isImeExit();


    public boolean initDictPath(final String comDictPath, final String userDictPath, final int height,
                                final String historyPath) {
        AppLog.logDebug("start initDictPath:" + userDictPath);
        long startTime = System.currentTimeMillis();
        boolean setSuccess;
        // Locking on CoreConstants.class, the same monitor LocalRecognizeZh uses, keeps the
        // dictionary setup of the two native engines from running at the same time.
        synchronized (CoreConstants.class) {
            setSuccess = setDictPath(comDictPath, historyPath, userDictPath, height);
        }
        long endTime = System.currentTimeMillis();
        AppLog.logDebug("initDictPath usedTime :" + (endTime - startTime) + "ms " + userDictPath);
        return setSuccess;
    }

}
