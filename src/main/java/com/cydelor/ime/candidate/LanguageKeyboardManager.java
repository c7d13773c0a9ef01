/*
 * Helps switch keyboards on a LatinKeyboardView. A static routine saves the locale's language
 * type, records it for downloaded items and creates that language's data directory. The
 * singleton's methods build a LatinKeyboard from a LanguageTypeItem's layout resources and set it
 * on the view passed in. The only state kept is the number keyboard, built once and then reused.
 * updateLetterCase and setLayoutKeyboard turn on the alternate delete icon for language type 123.
 */
package com.cydelor.ime.candidate;

import android.content.Context;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.widget.LatinKeyboard;
import com.cydelor.ime.widget.LatinKeyboardView;

import java.io.File;
import java.util.Map;

public class LanguageKeyboardManager {
    /**
     * Built lazily by showNumberKeyboard with the first view's context and reused for every later
     * view.
     */
    private LatinKeyboard mNumberKeyboard;
    private static LanguageKeyboardManager instance = null;
    private LanguageKeyboardManager() {}
    /**
     * Returns early on a null context or when the locale maps to type 200 or 111. Otherwise it
     * saves the type and, if a downloaded item matches, writes that type as a string into the map
     * under the item's type parameter. It then initializes the core and creates the language
     * directory named by the looked-up code.
     */
    public static void selectLanguage(Context context) {
        if (context == null) {
            return;
        }
        int mTypeSelect = LanguageTypeManager.getLanguageTypeForLocale(context);
        if (200 == mTypeSelect || 111 == mTypeSelect) {
            return;
        }
        SharedPrefsManager.getInstance(context).putData(
                "key.select.language.type", mTypeSelect);
        LanguageTypeItem lti = LanguageTypeManager.findDownloadedItemByType(mTypeSelect);
        // Reading, changing and writing back the map happens under the prefs instance's lock, so
        // callers that lock the same instance cannot interleave between the read and the write.
        synchronized (SharedPrefsManager.getInstance(context)) {
            if (lti != null) {
                Map strMap = SharedPrefsManager
                        .getInstance(context).getStringMap(context, "key.language.have.download.select");
                strMap.put(lti.getLanguageTypeParam(),
                        "" + lti.getLanguageType());
                SharedPrefsManager.getInstance(context)
                        .putStringMap(context, "key.language.have.download.select", strMap);
            }
        }

        LocalCore.getInstance(context).init();
        String languageName = LocalCore.lookupLanguageCode(mTypeSelect);
        String savePath = FileHandleUtils.getLanguageDir(context) + "/"
                + languageName;
        File file = new File(savePath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Lazy singleton that takes the class lock on every call.
     */
    public static LanguageKeyboardManager getInstance() {
        synchronized (LanguageKeyboardManager.class) {
            if (instance == null) {
                instance = new LanguageKeyboardManager();
            }
            return instance;
        }
    }
    /**
     * A shift tap always turns caps on; any other call flips the current caps state. In caps mode
     * the upper-case layout is used when its id is nonzero, otherwise the base layout. A shift tap
     * uses setShiftState while a toggle uses setShifted. Each call builds a new keyboard.
     */
    public void updateLetterCase(boolean isFromShiftTap,
                                 LatinKeyboardView keyboardView, LanguageTypeItem item) {
        if (isFromShiftTap) {
            keyboardView.setCap(true);
        } else {
            keyboardView.setCap(!keyboardView.getCap());
        }
        Context context = keyboardView.getContext();
        keyboardView.setLanguageItem(item, item.isCanUpCaseByApi());
        AppLog.logNotice("changeKeyboardLetterCase", "---" + keyboardView.getCap());
        LatinKeyboard lk;
        if (keyboardView.getCap()) {
            if (item.getUpCaseXml() != 0) {
                lk = new LatinKeyboard(context, item.getUpCaseXml());
            } else {
                lk = new LatinKeyboard(context, item.getXml());
            }
            if (isFromShiftTap) {
                lk.setShiftState(true);
            } else {
                lk.setShifted(true);
            }
        } else {
            lk = new LatinKeyboard(context, item.getXml());
            lk.setShifted(false);
        }
        lk.setDeleteIcon(item.getLanguageType() == 123);
        keyboardView.setKeyboard(lk);
        AppLog.logNotice("setKeyboard", "------initChinaNine-------");
    }
    /**
     * Builds a fresh keyboard from layoutId and installs it. The language item is set with false
     * as its second argument.
     */
    public void setLayoutKeyboard(int layoutId,
                                  LanguageTypeItem item, LatinKeyboard currentKeyboard,
                                  LatinKeyboardView currentInputView ) {
        currentInputView.setLanguageItem(item, false);
        LatinKeyboard keyboard = new LatinKeyboard(currentInputView.getContext(), layoutId);
        currentInputView.setKeyboard(keyboard);
        keyboard.setDeleteIcon(item.getLanguageType() == 123);
    }
    /**
     * Sets the language item on the view and shows the cached number pad, creating it with the
     * space icon the first time.
     */
    public void showNumberKeyboard(LatinKeyboardView inputView, LanguageTypeItem item) {
        inputView.setLanguageItem(item, false);
        if (mNumberKeyboard == null) {
            mNumberKeyboard = new LatinKeyboard(inputView.getContext(),
                    R.xml.candidate_keyboard_number_9);
            mNumberKeyboard.setSpaceIcon(true);
        }
        inputView.setKeyboard(mNumberKeyboard);
    }
    /**
     * Restyles the key on the keyboard shown (the symbol pages carry the key too).
     */
    public void refreshKeyState(LatinKeyboardView inputView, int keyCode) {
        ((LatinKeyboard) inputView.getKeyboard()).applyKeyStyle(inputView.findKeyByCode(keyCode));
    }
}
