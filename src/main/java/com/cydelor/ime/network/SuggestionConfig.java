/*
 * Lazily decrypts two configuration strings from app assets and caches them in a process-wide
 * singleton.
 */
package com.cydelor.ime.network;

import android.text.TextUtils;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.EncryptUtil;

public class SuggestionConfig {

    private static volatile SuggestionConfig instance;
    private final static String prefixSup_ASSET_NAME = "sparkle_sug_hot_sup";
    private String hotSup;
    private static final String prefixWup_ASSET_NAME = "sparkle_sug_hot_wup";
    private String hotWup;


    /**
     * Double-checked creation: the volatile field lets the unlocked null check see a fully built
     * instance, and createInstance checks again under the class lock.
     */
    public static SuggestionConfig getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new SuggestionConfig();
        }
    }

    /**
     * Decryption runs again on every call while the cached value is null or empty, so a failed
     * decrypt is retried on a later call.
     */
    public String getHotSup() {
        if (TextUtils.isEmpty(hotSup)) {
            BaseApplication context = BaseApplication.getInstance();
            hotSup = EncryptUtil.decrypt(context, EncryptUtil.readConfigAsset(context, prefixSup_ASSET_NAME));
        }
        return hotSup;
    }

    /**
     * Works the same way as getHotSup, but reads the second asset.
     */
    public String getHotWup() {
        if (TextUtils.isEmpty(hotWup)) {
            BaseApplication context = BaseApplication.getInstance();
            hotWup = EncryptUtil.decrypt(context, EncryptUtil.readConfigAsset(context, prefixWup_ASSET_NAME));
        }
        return hotWup;
    }
}
