/*
 * Exposes a native Chinese pinyin recognizer covering dictionary loading, recognition, prediction,
 * word reporting and release. Only initDictPath has Java code: it runs the native setDictPath
 * under a class-wide lock and logs the elapsed milliseconds.
 */
package com.cydelor.ime.core;

import com.cydelor.ime.bean.PinyinBean;
import com.cydelor.ime.util.AppLog;

/**
 * 识别中文
 */
public class LocalRecognizeZh implements CoreConstants {
    static {
        // This library is separate from the special-native-lib used by LocalRecognizeSpecial and
        // is loaded once, when the class initialises.
        System.loadLibrary("native-lib");
    }

    /**
     * 初始化资源文件
     *
     * @param fullPath 资源文件路径
     */
    public native boolean setDictPath(final String fullPath, final int nXLen);

    /**
     * 初始化资源文件
     *
     * @param fullPath 资源文件路径
     */
    public boolean initDictPath(String fullPath, int nXLen) {
        AppLog.logVerbose("start initDictPath :" + fullPath);

        long startTime = System.currentTimeMillis();

        boolean setSuccess;

        // Shares the CoreConstants.class monitor with LocalRecognizeSpecial.initDictPath, so only
        // one dictionary setup runs at a time; the logged time includes any wait for this lock.
        synchronized (CoreConstants.class) {
            setSuccess = setDictPath(fullPath, nXLen);
        }

        long endTime = System.currentTimeMillis();
        AppLog.logVerbose("initDictPath usedTime :" + (endTime - startTime) + "ms " + fullPath);

        return setSuccess;
    }

    /**
     * 资源释放
     */
    public native boolean clear();

    /**
     * 推荐词记录
     *
     * @param inputWord 推荐词
     */
    public native boolean reportWord(String inputWord);

    /**
     * 联想词
     */
    public native PinyinBean predict(String inputWord);

    /**
     * @param inputWord   输入拼音
     * @param fixInputStr 自定义输入
     */
    public native PinyinBean recognize(String fixInputStr, String inputWord);

    public native boolean isImeExit();


    public native PinyinBean recognize9(String fastInput, String inputWord, String user_input_inbuf);

}
