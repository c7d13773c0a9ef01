/*
 * Starts an update of the language package for the selected input language, unless the device
 * locale maps to language type 200 or 111.
 */
package com.cydelor.ime.manager;

import android.content.Context;
import android.util.Log;

import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.util.LanguagePackageManager;
import com.cydelor.ime.util.LanguageTypeManager;

/**
 * 系统语言管理器
 *
 */
public class SystemLanguageManager {
    private Context context;
    private static SystemLanguageManager instance;

    private SystemLanguageManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the life of the singleton, and contexts passed later
     * are ignored.
     */
    public static synchronized SystemLanguageManager getInstance(Context context) {
        if (instance == null) {
            instance = new SystemLanguageManager(context);
        }
        return instance;
    }

    public void downloadSystemLanguageWords() {
        int languageType = LanguageTypeManager.getLanguageTypeForLocale(context);
        if (200 == languageType || 111 == languageType) {
            return;
        }

        // The language sent comes from LocalCore's selection, while the skip check above uses the
        // device locale.
        String language = LocalCore.getInstance(context).getSelectedLanguage();

        Log.i("AdaperSystemLanguageManager", "download system language words begin...");
        LanguagePackageManager.updateConfig(context, language, true);
    }
}
