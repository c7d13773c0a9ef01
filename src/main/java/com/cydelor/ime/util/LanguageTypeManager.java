/*
 * Builds and holds the keyboard's fixed catalogue of input-language entries and maps between
 * numeric language types, language codes and speech-prompt keys. At class load, the first static
 * block calls initLanguageItems. That method fills one shared list and one type-keyed index, which
 * every lookup here reads. The user's selection is read from SharedPrefsManager under
 * "key.language.have.download.select". A stored type 200 is expanded into the layouts
 * KeyLayoutStore keeps for 200. The locale methods turn the device language into a type, first
 * checking whether the two Spanish variants resolve to different names.
 */
package com.cydelor.ime.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.cydelor.ime.R;
import com.cydelor.ime.util2.Alphabets;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.taboo.LocaleNameResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static initialisers run in textual order. itemsByType and languageItems must stay declared above
 * the first static block, or initLanguageItems would run while they are still null.
 */
public class LanguageTypeManager {
    /**
     * Index from language type to item, rebuilt by each initLanguageItems call. The LinkedHashMap
     * keeps the catalogue's build order, and a repeated type would keep the last item added for
     * it.
     */
    private static Map<Integer, LanguageTypeItem> itemsByType = new LinkedHashMap<>(32);
    /**
     * The single shared catalogue list. Its contents are replaced in place on every rebuild, so a
     * reference obtained earlier from getLanguageItems sees the new items.
     */
    private static List<LanguageTypeItem> languageItems = new ArrayList();
    static {
        Context context = BaseApplication.getInstance();
        LanguageTypeManager.initLanguageItems(context);
    }

    /**
     * Returns the live shared list, not a copy. getDownloadedLanguageItems and
     * getSupportedLanguageItems copy it before removing entries, so their filtering never alters
     * the catalogue.
     */
    public static List<LanguageTypeItem> getLanguageItems() {
        return languageItems;
    }

    /**
     * Language code to type, as used by the locale lookups. All eleven values are distinct, so
     * getCodeForType's reverse search finds at most one code. Note "zh" maps to 200 here, while
     * detectLanguageType returns 124 for the same language.
     */
    private static HashMap<String, Integer> langCodeToType = new HashMap();
    /**
     * Type to language code. This is not the inverse of langCodeToType: 117 and 119 both give
     * "es", and 200, 132 and 136 have no entry. Its key set alone decides what
     * getSupportedLanguageItems keeps and what validateLanguageType accepts.
     */
    private static HashMap<Integer, String> typeToLangCode = new HashMap();
    /**
     * Type to the name of a speech prompt, returned as a key string rather than the prompt text.
     * It has the same nine keys as typeToLangCode.
     */
    private static HashMap<Integer, String> typeToSpeakPrompt = new HashMap();

    static {
        // This block runs after the first static block, by textual order. initLanguageItems
        // therefore sees these three maps still null, and must not read them.
        langCodeToType.put("zh", 200);
        langCodeToType.put("en", 111);
        langCodeToType.put("ar", 123);
        langCodeToType.put("tr", 131);
        langCodeToType.put("th", 136);
        langCodeToType.put("es", 117);
        langCodeToType.put("fr", 114);
        langCodeToType.put("ru", 112);
        langCodeToType.put("de", 122);
        langCodeToType.put("it", 125);
        langCodeToType.put("ms", 132);

        typeToLangCode.put(111, "en");
        typeToLangCode.put(119, "es");
        typeToLangCode.put(117, "es");
        typeToLangCode.put(114, "fr");
        typeToLangCode.put(122, "de");
        typeToLangCode.put(125, "it");
        typeToLangCode.put(123, "ar");
        typeToLangCode.put(131, "tr");
        typeToLangCode.put(112, "ru");

        typeToSpeakPrompt.put(111, "please_speak_english");
        typeToSpeakPrompt.put(119, "please_speak_spanish");
        typeToSpeakPrompt.put(117, "please_speak_spanish");
        typeToSpeakPrompt.put(114, "please_speak_french");
        typeToSpeakPrompt.put(122, "please_speak_german");
        typeToSpeakPrompt.put(125, "please_speak_italian");
        typeToSpeakPrompt.put(123, "please_speak_arabic");
        typeToSpeakPrompt.put(131, "please_speak_turkish");
        typeToSpeakPrompt.put(112, "please_speak_russian");
    }

    /**
     * Builds 23 items into a local list in a fixed order. It then indexes them by type, gives a
     * sort number to those still without one, and finally copies them into the shared list.
     * Building locally first means the shared list is only cleared once the new items exist.
     */
    private static void initLanguageItems(Context context) {
        List<LanguageTypeItem> languageTypeItems = new ArrayList();

        LanguageTypeItem item;
        item = new LanguageTypeItem();
        item.setTitle(context.getString(R.string.eng));
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("en-ww"));
        item.setIsTwoSign(1);
        item.setLanguageType(111);
        item.setXml(R.xml.qwerty_update);
        item.setSignXml(R.xml.symbols);
        item.setSignMoreXml(R.xml.symbols_shift);
        item.setLanguageTypeParam("eng");
        item.setCanUpCaseByApi(true);
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setSpaceLetter("English");
        item.setKeyLetters(Alphabets.getLatinAlphabet());
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("en-ww"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("en-ww"));
        // The first item's sort number depends on isAlternateSortEnabled. With the constant false
        // it is 1, ahead of types 116, 124 and 200 (2, 3, 4). With true it would be 5 and fall
        // behind all three.
        item.setDefaultSortNo(isAlternateSortEnabled() ? 5 : 1);
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        // Types 116 and 124 get a fixed language name and no display names. findLanguageItem folds
        // both of these types into 200 before searching.
        item.setTitle(context.getString(R.string.digit_9_zh));
        item.setLanguageName("拼音九键");
        item.setXml(R.xml.qwerty_9key);
        item.setSignXml(R.xml.symbols_zh);
        item.setSignMoreXml(R.xml.symbols_shift_zh);
        item.setSpaceLetter("中文");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setLanguageType(116);
        item.setIsTwoSign(1);
        item.setLanguageTypeParam("nineZH");
        item.setCanUpCaseByApi(false);
        item.setKeyLetters(Alphabets.getLatinAlphabet());
        item.setLetterType(false);
        item.setDefaultSortNo(2);
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(context.getString(R.string.digit_26_zh));
        item.setLanguageName("拼音全键");
        item.setIsTwoSign(1);
        item.setLanguageType(124);
        item.setXml(R.xml.qwerty);
        item.setSignXml(R.xml.symbols_zh);
        item.setSignMoreXml(R.xml.symbols_shift_zh);
        item.setLanguageTypeParam("26ZH");
        item.setCanUpCaseByApi(false);
        item.setSpaceLetter("中文");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setKeyLetters("abcdefghijklmnopqrstuvwxyz");
        item.setLetterType(false);
        item.setDefaultSortNo(3);
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("中文");
        item.setIsTwoSign(1);
        // Type 200 is the value langCodeToType gives for "zh". It is also the value
        // getSelectedLanguageItems expands into KeyLayoutStore layouts.
        item.setLanguageType(200);
        item.setXml(R.xml.qwerty);
        item.setSignXml(R.xml.symbols_zh);
        item.setSignMoreXml(R.xml.symbols_shift_zh);
        item.setLanguageTypeParam("chinese");
        item.setCanUpCaseByApi(true);
        item.setSpaceLetter("中文");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setKeyLetters("abcdefghijklmnopqrstuvwxyz");
        item.setLetterType(false);
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("zh-cn"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("zh-cn"));
        item.setDefaultSortNo(4);
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        // Types 117 and 119 share the R.xml.qwerty_spen letter layout but use different symbol
        // sheets. The locale lookups choose 119 only through the es-US name comparison in
        // getLanguageTypeForLocale.
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("es-es"));
        item.setIsTwoSign(1);
        item.setLanguageType(117);
        item.setXml(R.xml.qwerty_spen);
        item.setSignXml(R.xml.symbols_spen);
        item.setSignMoreXml(R.xml.symbols_shift);
        item.setLanguageTypeParam("spanish_euro");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters(Alphabets.getLatinLettersAlt());
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setSpaceLetter("Español(ES)");
        item.setNextLetter("Next");
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("es-es"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("es-es"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("es-us"));
        item.setIsTwoSign(1);
        item.setLanguageType(119);
        item.setXml(R.xml.qwerty_spen);
        item.setSignXml(R.xml.symbols_latam);
        item.setSignMoreXml(R.xml.symbols_shift_spen);
        item.setLanguageTypeParam("spanish");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters(Alphabets.getLatinLettersAlt());
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setSpaceLetter("Español(LA)");
        item.setNextLetter("Next");
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("es-us"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("es-us"));

        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(context.getString(R.string.digit_arabic));
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("ar-eg"));
        item.setIsTwoSign(1);
        item.setLanguageType(123);
        item.setXml(R.xml.qwerty_arabic);
        item.setSignXml(R.xml.symbols_arabic);
        item.setSignMoreXml(R.xml.symbols_shift_arabic);
        item.setKeyLetters("\u069c\u06a9\u06af\u06a8\u06a5\u06a4"
                + "\u0665\u06a2\u0647\u0647\u062d\u0686\u0649"
                + "\u0660\u067e\u064a\u0638\u0637\u0623\u0644"
                + "\u0641\u0623\u062f\u0627\u0644\u062f\u0636"
                + "\u0627\u062f\u0636\u0643\u0627\u0641\u0643"
                + "\u0628\u0627\u0621\u0628\u0630\u0627\u0644"
                + "\u0630\u0637\u0627\u0621\u0637\u0644\u0627"
                + "\u0645\u0644\u062a\u0627\u0621\u062a\u0631"
                + "\u0627\u0621\u0631\u0638\u0627\u0621\u0638"
                + "\u0645\u064a\u0645\u0645\u062b\u0627\u0621"
                + "\u062b\u0632\u0627\u0649\u0632\u0639\u064a"
                + "\u0646\u0639\u0646\u0648\u0646\u0646\u062c"
                + "\u064a\u0645\u062c\u0633\u064a\u0646\u0633"
                + "\u063a\u064a\u0646\u063a\u0647\u0627\u0621"
                + "\u0647\u062d\u0627\u0621\u062d\u0634\u064a"
                + "\u0646\u0634\u0641\u0627\u0621\u0641\u0648"
                + "\u0627\u0648\u0648\u062e\u0627\u0621\u062e"
                + "\u0635\u0627\u062f\u0635\u0642\u0627\u0641"
                + "\u0642\u064a\u0627\u0621\u0649\u0636\u0635"
                + "\u0634\u0633\u0632\u0631\u0630\u062f\u062e"
                + "\u062d\u062c\u062b\u062a\u0628\u0627\u0621"
                + "\u064a\u0648\u0647\u0646\u0645\u0644\u0643"
                + "\u0642\u0641\u063a\u0639\u0638\u0637\u0649"
                + "\u0626\u0624\u0629\u0625\u0623\u0622\u0644"
                + "\u0625\u0644\u0627\u0644\u0623\u0644\u0622"
                + "\u06a9\u06af\u0626\u0698\u0686");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setSpaceLetter("العربية");
        item.setLanguageTypeParam("arabic");
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("ar-eg"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("ar-eg"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("fr-fr"));
        item.setIsTwoSign(1);
        item.setLanguageType(114);
        item.setXml(R.xml.qwerty_french);
        item.setSignXml(R.xml.symbols_spen);
        item.setSignMoreXml(R.xml.symbols_shift);
        item.setLanguageTypeParam("french");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters(Alphabets.getLatinLetters());
        item.setSpaceLetter("Français");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("fr-fr"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("fr-fr"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("ru-ru"));
        item.setIsTwoSign(1);
        item.setLanguageType(112);
        item.setXml(R.xml.qwerty_russian);
        item.setSignXml(R.xml.symbols_russian);
        item.setSignMoreXml(R.xml.symbols_shift);
        item.setCanUpCaseByApi(true);
        item.setLanguageTypeParam("russian");
        item.setSpaceLetter("\u0440\u0443\u0441\u0441\u043a\u0438\u0439");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setKeyLetters(Alphabets.getCyrillicAlphabet());
        item.setSignBtnTxt("A\u0411B");
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("ru-ru"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("ru-ru"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("de-de"));
        item.setIsTwoSign(1);
        item.setLanguageType(122);
        item.setXml(R.xml.qwerty_german);
        item.setSignXml(R.xml.symbols_spen);
        item.setSignMoreXml(R.xml.symbols_shift);
        item.setLanguageTypeParam("de");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters(Alphabets.getLatinLettersCopy());
        item.setSpaceLetter("Deutsch");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("de-de"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("de-de"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("it-it"));
        item.setIsTwoSign(1);
        item.setLanguageType(125);
        item.setXml(R.xml.qwerty_italian);
        item.setSignXml(R.xml.symbols_spen);
        item.setSignMoreXml(R.xml.symbols_shift);
        item.setLanguageTypeParam("italian");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters(Alphabets.getLatinLettersAlt());
        item.setSpaceLetter("Italiano");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("it-it"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("it-it"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        // Unlike the entries before it, this item and the other fixed-title items after it (115,
        // 129, 130, 133, 134, 135, 137, 138) never call setInDownloadList or the display-name
        // setters. Among the later entries, only 131, 132 and 136 make those calls.
        item.setTitle("葡语(葡萄牙)");
        item.setIsTwoSign(1);
        item.setLanguageType(120);
        item.setXml(R.xml.qwerty_portuguese);
        item.setSignXml(R.xml.spanish_0);
        item.setSignMoreXml(R.xml.spanish_1);
        item.setLanguageTypeParam("pt");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters(Alphabets.getLatinLettersAlt());
        // Types 120 and 115 use R.dimen.digit_small for the space-bar label size. Every other item
        // uses R.dimen.digit.
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit_small));
        item.setSpaceLetter("Portuguese/Português(Portugal)");
        item.setNextLetter("Seg.");
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("日语");
        item.setIsTwoSign(1);
        item.setLanguageType(115);
        item.setXml(R.xml.qwerty_japan);
        item.setSignXml(R.xml.latin_japan_0);
        item.setSignMoreXml(R.xml.latin_japan_1);
        // Type 115 stores a null type parameter. getSelectedLanguageItems uses that parameter as a
        // saved-map key, but only for the 111 fallback.
        item.setLanguageTypeParam(null);
        item.setCanUpCaseByApi(true);
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit_small));
        item.setSpaceLetter("Japan/日本語");
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("加泰罗尼亚语言");
        item.setIsTwoSign(1);
        item.setLanguageType(129);
        item.setXml(R.xml.qwerty_catalan);
        item.setSignXml(R.xml.spanish_0);
        item.setSignMoreXml(R.xml.spanish_1);
        item.setLanguageTypeParam("ca");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters("abcdefghijklmnopqrstuvwxyz"
                + "\u0117\u00ea\u0119\u0113\u00e9\u00e8\u00eb\u016b\u00f9\u00fb\u00fc\u00fa\u012b\u00ee\u012f\u00ec\u00ef\u00ed\u00ba\u014d\u0153\u00f8\u00f5\u00f4\u00f6\u00f3\u00f2\u00e5\u0105\u00e6\u0101\u00aa\u00e0\u00e1\u00e4\u00e2\u00e3\u010d\u00e7\u0107\u00f1\u0144"
                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                + "\u0116\u00ca\u0118\u0112\u00c9\u00c8\u00cb\u016a\u00d9\u00db\u00dc\u00da\u012a\u00ce\u012e\u00cc\u00cf\u00cd\u00ba\u014c\u0152\u00d8\u00d5\u00d4\u00d6\u00d3\u00d2\u00c5\u0104\u00c6\u0100\u00aa\u00c0\u00c1\u00c4\u00c2\u00c3\u010c\u00c7\u0106\u00d1\u0143");
        item.setSpaceLetter("Catalan/Català");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("波兰语");
        item.setIsTwoSign(1);
        item.setLanguageType(130);
        item.setXml(R.xml.qwerty_polish);
        item.setSignXml(R.xml.spanish_0);
        item.setSignMoreXml(R.xml.spanish_1);
        item.setLanguageTypeParam("polish");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters("abcdefghijklmnopqrstuvwxyz"
                + "\u0117\u00ea\u0119\u0113\u00e9\u00e8\u00eb\u014d\u0153\u00f8\u00f5\u00f4\u00f6\u00f3\u00f2\u00e5\u0105\u00e6\u0101\u00e0\u00e1\u00e4\u00e2\u00e3\u010d\u00e7\u0107\u015f\u00df\u015b\u0161\u00f1\u0144\u017c\u017a\u017e"
                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                + "\u0116\u00ca\u0118\u0112\u00c9\u00c8\u00cb\u014c\u0152\u00d8\u00d5\u00d4\u00d6\u00d3\u00d2\u00c5\u0104\u00c6\u0100\u00c0\u00c1\u00c4\u00c2\u00c3\u010c\u00c7\u0106\u015eSS\u015a\u0160\u00d1\u0143\u017b\u0179\u017d");
        item.setSpaceLetter("Polish/Polski");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("tr-tr"));
        item.setIsTwoSign(1);
        item.setLanguageType(131);
        item.setXml(R.xml.qwerty_turkish);
        // Types 131, 136 and 138 each set a separate upper-case layout, and all three also pass
        // false to setCanUpCaseByApi. Types 116 and 124 pass false as well, without any upper-case
        // layout.
        item.setUpCaseXml(R.xml.qwerty_turkish_upcase);
        item.setSignXml(R.xml.symbols_spen);
        item.setSignMoreXml(R.xml.symbols_shift);
        item.setLanguageTypeParam("turkish");
        item.setCanUpCaseByApi(false);
        item.setKeyLetters(Alphabets.getLatinLettersBackup());
        item.setSpaceLetter("Türkçe");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("tr-tr"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("tr-tr"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("ms-my"));
        item.setIsTwoSign(1);
        item.setLanguageType(132);
        item.setXml(R.xml.qwerty_malay);
        item.setSignXml(R.xml.symbols_latam);
        item.setSignMoreXml(R.xml.symbols_shift_spen);
        item.setLanguageTypeParam("malay");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters(Alphabets.getLatinAlphabet());
        item.setSpaceLetter("Malaysia");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setInDownloadList(true);
        item.setDisplayName(LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("ms-my"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("ms-my"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("芬兰语");
        item.setIsTwoSign(1);
        item.setLanguageType(133);
        item.setXml(R.xml.qwerty_finnish);
        item.setSignXml(R.xml.spanish_0);
        item.setSignMoreXml(R.xml.spanish_1);
        item.setLanguageTypeParam("finnish");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters("abcdefghijklmnopqrstuvwxyz"
                + "\u0451\u014d\u0153\u00f3\u00f5\u00f2\u00f4\u00f8\u00e5\u00e2\u00e3\u0101\u00e6\u00e0\u00e1\u0161\u00df\u015b\u00f6\u00f8\u00e4\u00e6\u017e\u017a\u017c"
                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                + "\u0401\u014c\u0152\u00d3\u00d5\u00d2\u00d4\u00d8\u00c5\u00c2\u00c3\u0100\u00c6\u00c0\u00c1\u0160SS\u015a\u00d6\u00d8\u00c4\u00c6\u017d\u0179\u017b");
        item.setSpaceLetter("Finnish/Suomi");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("瑞典语");
        item.setIsTwoSign(1);
        item.setLanguageType(134);
        item.setXml(R.xml.qwerty_swedish);
        item.setSignXml(R.xml.spanish_0);
        item.setSignMoreXml(R.xml.spanish_1);
        item.setLanguageTypeParam("swedish");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters(
                "abcdefghijklmnopqrstuvwxyz"
                        + "\u0117\u00ea\u0119\u0113\u00eb\u00e9\u00e8\u00ff\u00fd\u016b\u00fb\u00f9\u00fc\u00fa\u00ef\u00ee\u00ec\u00ed\u014d\u00f4\u00f5\u00f2\u00f3\u00e5\u00e1\u00e0\u00e2\u0105\u00e3\u015b\u0161\u015f\u00df\u00f0\u010f\u0142\u00f6\u00f8\u00e4\u00e6\u017e\u017a\u017c\u010d\u00e7\u0107\u0148\u0144\u00f1"
                        + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                        + "\u0116\u00ca\u0118\u0112\u00cb\u00c9\u00c8\u0178\u00dd\u016a\u00db\u00d9\u00dc\u00da\u00cf\u00ce\u00cc\u00cd\u014c\u00d4\u00d5\u00d2\u00d3\u00c5\u00c1\u00c0\u00c2\u0104\u00c3\u015a\u0160\u015eSS\u00d0\u010e\u0141\u00d6\u00d8\u00c4\u00c6\u017d\u0179\u017b\u010c\u00c7\u0106\u0147\u0143\u00d1");
        item.setSpaceLetter("Swedish/Svenska");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("挪威语");
        item.setIsTwoSign(1);
        item.setLanguageType(135);
        item.setXml(R.xml.qwerty_norwegian);
        item.setSignXml(R.xml.spanish_0);
        item.setSignMoreXml(R.xml.spanish_1);
        item.setLanguageTypeParam("norsk");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters("abcdefghijklmnopqrstuvwxyz"
                + "\u0117\u00eb\u0119\u0113\u00e8\u00e9\u00ea\u00fd\u016b\u00f9\u00fa\u00fb\u00fc\u00ec\u014d\u0153\u00f6\u00f5\u00f3\u00f2\u00f4\u00e5\u00e2\u00e3\u0101\u00e0\u00e4\u00e1\u00f8\u00f6\u00e6"
                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "\u0116\u00cb\u0118\u0112\u00c8\u00c9\u00ca\u00dd\u016a\u00d9\u00da\u00db\u00dc\u00cc\u014c\u0152\u00d6\u00d5\u00d3\u00d2\u00d4\u00c5\u00c2\u00c3\u0100\u00c0\u00c4\u00c1\u00d8\u00d6\u00c6");
        item.setSpaceLetter("Norwegian/Norsk");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle(
                LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("th-th"));
        item.setIsTwoSign(1);
        item.setLanguageType(136);
        item.setXml(R.xml.qwerty_thai);
        item.setUpCaseXml(R.xml.qwerty_thai_upcase);
        item.setSignXml(R.xml.symbols_thai);
        item.setSignMoreXml(R.xml.symbols_shift_thai);
        item.setLanguageTypeParam("thai");
        item.setCanUpCaseByApi(false);
        item.setKeyLetters("\u0e1c\u0e1b\u0e2d\u0e17\u0e21\u0e1d\u0e07\u0e1f\u0e2b\u0e01\u0e14\u0e2a\u0e27\u0e07\u0e1e\u0e23\u0e19\u0e22\u0e1a\u0e25\u0e03\u0e20\u0e16\u0e04\u0e15\u0e08\u0e02\u0e0a\u0e09\u0e2e\u0e12\u0e2c\u0e26\u0e24\u0e06\u0e0f\u0e0c\u0e29\u0e28\u0e0b\u0e0e\u0e11\u0e18\u0e4a\u0e13\u0e0d\u0e10\u0e05\u0e41\u0e2d\u0e34\u0e2d\u0e37\u0e43\u0e2d\u0e2d\u0e32\u0e40\u0e2d\u0e14\u0e42\u0e2d\u0e2d\u0e46\u0e44\u0e2d\u0e2d\u0e33\u0e2d\u0e30\u0e2d\u0e31\u0e19\u0e2d\u0e35\u0e2d\u0e2d\u0e19\u0e2d\u0e38\u0e2d\u0e39\u0e2d\u0e49\u0e2d\u0e48\u0e2d\u0e4b\u0e2d\u0e47  \u0e36 \u0e3a \u0e4c \u0e4b \u0e4d");
        item.setSpaceLetter("ภาษาไทย");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setSignBtnTxt("\u0e01\u0e02\u0e04");
        item.setInDownloadList(true);
        item.setDisplayName(
                LocaleNameProvider.getInstance().getDisplayNameInDefaultLocale("th-th"));
        item.setDisplayNameDest(LocaleNameProvider.getInstance().getDisplayName("th-th"));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("丹麦语");
        item.setIsTwoSign(1);
        item.setLanguageType(137);
        item.setXml(R.xml.qwerty_danish);
        item.setSignXml(R.xml.spanish_0);
        item.setSignMoreXml(R.xml.spanish_1);
        item.setLanguageTypeParam("danish");
        item.setCanUpCaseByApi(true);
        item.setKeyLetters("abcdefghijklmnopqrstuvwxyz"
                + "\u0117\u00eb\u0119\u0113\u00e8\u00e9\u00ea\u00fd\u016b\u00f9\u00fa\u00fb\u00fc\u00ec\u014d\u0153\u00f6\u00f5\u00f3\u00f2\u00f4\u00e5\u00e2\u00e3\u0101\u00e0\u00e4\u00e1\u00f8\u00f6\u00e6\u0144\u00f1\u015b\u0161\u00df"
                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                + "\u0116\u00cb\u0118\u0112\u00c8\u00c9\u00ca\u00dd\u016a\u00d9\u00da\u00db\u00dc\u00cc\u014c\u0152\u00d6\u00d5\u00d3\u00d2\u00d4\u00c5\u00c2\u00c3\u0100\u00c0\u00c4\u00c1\u00d8\u00d6\u00c6\u0143\u00d1\u015a\u0160SS");
        item.setSpaceLetter("Danish/Dansk");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        languageTypeItems.add(item);

        item = new LanguageTypeItem();
        item.setTitle("印地语");
        item.setIsTwoSign(1);
        item.setLanguageType(138);
        item.setXml(R.xml.qwerty_hindi);
        // For type 138, the letter, upper-case and symbol sheets are three different Hindi XML
        // layouts, while the second symbol sheet reuses R.xml.spanish_1.
        item.setUpCaseXml(R.xml.qwerty_hindi_0);
        item.setSignXml(R.xml.qwerty_hindi_1);
        item.setSignMoreXml(R.xml.spanish_1);
        item.setLanguageTypeParam("hindi");
        item.setCanUpCaseByApi(false);
        item.setKeyLetters("\u0905\u0906\u093e\u0906\u0907\u093f\u0907\u0908\u0940\u0908\u0909\u0941\u0909\u090a\u0942\u090a\u090f\u0947\u090f\u0910\u090d\u0910\u0948\u0945\u0913\u0913\u0911\u0914\u0914\u094c\u0915\u0915\u0902\u0915\u094d\u0915\u093c\u0915\u093c\u094d\u0916\u0916\u0902\u0916\u094d\u0916\u093c\u0916\u093c\u0902\u0916\u093c\u094d\u0917\u0917\u094d\u0917\u093c\u0917\u0902\u0917\u093c\u094d\u0918\u0918\u0902\u0918\u094d\u091a\u091a\u0902\u091a\u094d\u091b\u091b\u0902\u091b\u094d\u091c\u091c\u093c\u0902\u091c\u094d\u091c\u0902\u091c\u093c\u094d\u091c\u093c\u091d\u091d\u0902\u091d\u093c\u094d\u091d\u093c\u093c\u0902\u0901\u091f\u091f\u0902\u091f\u094d\u0920\u0920\u0902\u0920\u094d\u0921\u0921\u094d\u0921\u093c\u0921\u0902\u0921\u093c\u0902\u0919\u0919\u0902\u0921\u093c\u094d\u0919\u094d\u0922\u0922\u0902\u0922\u093c\u094d\u0922\u093c\u0922\u094d\u0922\u093c\u0902\u0923\u0923\u0902\u0923\u094d\u0924\u0924\u0902\u0924\u094d\u0925\u0925\u0902\u0925\u094d\u0926\u0926\u0902\u0926\u094d\u0927\u0927\u0902\u0927\u0927\u094d\u0928\u0928\u0902\u0928\u094d\u092a\u092a\u0902\u092a\u094d\u092b\u092b\u0902\u092b\u094d\u092b\u093c\u092b\u093c\u0902\u092b\u093c\u094d\u092c\u092c\u0902\u092c\u094d\u092d\u092d\u0902\u092d\u094d\u092e\u092e\u0902\u092e\u094d\u092f\u092f\u0902\u092f\u094d\u0930\u0930\u0902\u0930\u094d\u0930\u0932\u0932\u0902\u0932\u094d\u0935\u0935\u0902\u0935\u094d\u0936\u0936\u0902\u0936\u094d\u0937\u0937\u0902\u0937\u094d\u0938\u0938\u0902\u0938\u094d\u0939\u0939\u0902\u0939\u094d\u091c\u094d\u091e\u0915\u094d\u0937\u0915\u094d\u0937\u0902\u0915\u094d\u0937\u094d\u0936\u094d\u0930\u090b\u0943\u090b\u094d\u091c\u094d\u091e\u0924\u094d\u0930\u0938\u094d\u091f\u0938\u094d\u0924\u0919\u091e\u0936\u094d\u0930\u0915\u094d\u0930\u0917\u094d\u0930\u0926\u094d\u0930\u0927\u094d\u0930\u092a\u094d\u0930\u092c\u094d\u0930\u092d\u094d\u0930\u092e\u094d\u0930\u092b\u094d\u0930\u0935\u094d\u0930\u0915\u094d\u0924\u0924\u094d\u0924\u0939\u094d\u092e\u0930\u094d\u0930\u0938\u094d\u0930\u0939\u094d\u0930\u0930\u094d\u0915\u0930\u094d\u0917\u0930\u094d\u091a\u0930\u094d\u091c\u0930\u094d\u0924\u0930\u094d\u0925\u0930\u094d\u0926\u0930\u094d\u0928\u0930\u094d\u092e\u0930\u094d\u0936\u0930\u094d\u0937\u0930\u094d\u0938\u0930\u094d\u092a\u0924\u094d\u0925\u0924\u094d\u0928\u0924\u094d\u092e\u0924\u094d\u092f\u0924\u094d\u0935\u0926\u094d\u0926\u0926\u094d\u0927\u0926\u094d\u092c\u0926\u094d\u092d\u0926\u094d\u092e\u0926\u094d\u0935\u0926\u0943");
        item.setSpaceLetter("Hindi/हिन्दी");
        item.setSpaceLetterSize(context.getResources().getDimensionPixelOffset(R.dimen.digit));
        item.setSignBtnTxt("कखग");
        // Type 138 is the only item that passes true to setLetterType. Note that setKeyTextSize
        // receives a dimension resource id, whereas setSpaceLetterSize receives an already
        // resolved pixel offset.
        item.setLetterType(true);
        item.setKeyTextSize(R.dimen.textsize_key_0);
        languageTypeItems.add(item);

        // The index is cleared first, so types from an earlier build cannot survive a reload. All
        // 23 types built above are distinct, so each one maps to exactly its own item.
        itemsByType.clear();
        languageTypeItems.forEach(languageItem ->
        {
            itemsByType.put(languageItem.getLanguageType(), languageItem);
        });
        // Items still holding Integer.MAX_VALUE as their sort number receive size + index.
        // Example: the 117 item at index 4 of 23 gets 27. These numbers are at least 23, so they
        // always sort after the explicit 1 to 5, and they never collide because each index is
        // distinct.
        for (int i = 0; i < languageTypeItems.size(); i++) {
            if (languageTypeItems.get(i).getDefaultSortNo() == Integer.MAX_VALUE) {
                languageTypeItems.get(i).setDefaultSortNo(languageTypeItems.size() + i);
            }
        }

        // The shared list is refilled in place rather than reassigned, which keeps the reference
        // from getLanguageItems valid.
        languageItems.clear();
        if (languageItems.isEmpty()) {
            languageItems.addAll(languageTypeItems);
        }
    }

    public static boolean isAlternateSortEnabled() {
        // Constant false, so the sort choice in initLanguageItems always takes the 1 branch.
        return false;
    }

    public static void reloadLanguageItems(Context context) {
        // Rebuilds the whole catalogue with the given context. Titles read through getString, and
        // names from LocaleNameProvider, are fetched again at that moment, and all existing item
        // objects are replaced.
        initLanguageItems(context);
    }

    /**
     * 获取选中的输入法列表
     */
    public static List<LanguageTypeItem> getSelectedLanguageItems(Context context) {
        // Turns the saved selection into items. Every saved value is a type string; 200 is
        // expanded into the layout keys KeyLayoutStore holds for 200. Types are not de-duplicated:
        // a type saved directly and also present as a layout key appears twice.
        List<LanguageTypeItem> types = new ArrayList<>();
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(BaseApplication.getInstance());
        // Only the map's values are read here. The keys matter only in the fallback below, which
        // writes the item's type parameter as the key.
        Map<String, String> downloadedTypes = sharedPrefsManager.getStringMap(BaseApplication.getInstance(), "key.language.have.download.select");
        downloadedTypes.values().forEach(language ->
        {
            // Example: saved values {"200", "117"} with layout keys {"124", "116"} yield the items
            // for 124, 116 and 117. Their order follows the maps' iteration order.
            if (200 == parseTypeSafe(language)) {
                Map<String, String> layouts = KeyLayoutStore.getLayoutMap(context, 200);
                if (layouts.isEmpty()) {
                    // An empty layout map for 200 is first given a default layout and then read
                    // again. That way a saved 200 contributes whatever layouts KeyLayoutStore
                    // creates, instead of nothing.
                    KeyLayoutStore.ensureDefaultLayout(context, 200);
                    layouts = KeyLayoutStore.getLayoutMap(context, 200);
                }
                layouts.keySet().forEach(layoutKey ->
                {
                    // Non-numeric layout keys parse to -1 and are skipped. Numeric keys with no
                    // catalogue item are dropped by the null check.
                    int langType = parseTypeSafe(layoutKey);
                    if (langType >= 0) {
                        LanguageTypeItem item = getItemByType(langType);
                        if (item != null)
                            types.add(item);
                    }
                });
            } else {
                LanguageTypeItem item = getItemByType(Integer.parseInt(language));
                if (item != null)
                    types.add(item);
            }
        });
        // When nothing resolves, type 111 is returned and saved back as "eng" to "111". The next
        // call then reads that entry from preferences instead of reaching this fallback again.
        if (types.isEmpty()) {
            LanguageTypeItem englishItem = LanguageTypeManager.getItemByType(111);
            types.add(englishItem);
            if (englishItem != null) {
                downloadedTypes.put(englishItem.getLanguageTypeParam(), "" + englishItem.getLanguageType());
            }
            sharedPrefsManager.putStringMap(BaseApplication.getInstance(), "key.language.have.download.select", downloadedTypes);

        }
        return types;
    }


    /**
     * 检测当前语言类型
     */
    public static int detectLanguageType(Context context) {
        // Reads the language of the context's configured locale. Only four outcomes exist: "ar"
        // gives 123, "zh" gives 124 (not 200 as in langCodeToType), "es" gives 117, and anything
        // else, a null context or a null language gives 111.
        if (context == null) {
            return 111;
        }
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language == null) {
            return 111;
        } else if (language.trim().equals("ar")) {
            return 123;
        } else if (language.trim().equals("zh")) {
            return 124;
        } else if (language.trim().equals("es")) {
            return 117;
        }
        return 111;
    }

    @Nullable
    public static LanguageTypeItem getItemByType(int type) {
        // Constant-time lookup in the index from the latest build. It returns null for any type
        // the catalogue lacks, for example 999.
        return itemsByType.get(type);
    }

    private static int parseTypeSafe(String value) {
        // Returns -1 as the failure value, and callers test for a result of 0 or more.
        // Integer.parseInt throws NumberFormatException for null as well as for text like "abc",
        // so both return -1 after logging.
        int type = -1;
        try {
            type = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            AppLog.logVerbose(e.getMessage());
        }
        return type;
    }


    /**
     * 根据 type 获取 支持的语言
     */
    public static String getCodeForType(int type) {
        // Reverse search over langCodeToType. Since its values are distinct, at most one code
        // matches. Types without an entry return the empty string: 119 returns "" even though
        // typeToLangCode maps 119 to "es", and 124 returns "" too.
        for (String code : langCodeToType.keySet()) {
            if (langCodeToType.get(code) == type) {
                return code;
            }
        }
        return "";
    }

    /**
     * 获取已经 在下载列程中的 ，即是 已经下载好的输入法
     *
     * @return 已经 下载好的 输入法 列表
     */
    public static List<LanguageTypeItem> getDownloadedLanguageItems() {
        // Copies the shared list and removes every item whose isInDownloadList() is false. From
        // this catalogue, that keeps the items for which setInDownloadList(true) was called: 111,
        // 200, 117, 119, 123, 114, 112, 122, 125, 131, 132 and 136.
        List<LanguageTypeItem> languageTypeItems = new ArrayList<>(getLanguageItems());
        for (Iterator<LanguageTypeItem> iterator = languageTypeItems.iterator(); iterator.hasNext(); ) {
            LanguageTypeItem item = iterator.next();
            if (!item.isInDownloadList()) {
                iterator.remove();
            }
        }

        return languageTypeItems;
    }

    /**
     * 获取 对应的 LanguageTypeItem
     *
     * @param language_type 语言类型
     * @return LanguageTypeItem
     */

    @Nullable
    public static LanguageTypeItem findLanguageItem(int language_type, Context context) {
        LanguageTypeItem item = null;
        // Types 124 and 116 are treated as 200, so all three resolve through the 200 layout map
        // rather than matching an item's own type.
        if (language_type == 124 || language_type == 116) {
            language_type = 200;
        }
        // getSelectedLanguageItems runs on every call. When no selection resolves, it may also
        // write the 111 fallback to preferences.
        for (LanguageTypeItem item1 : getSelectedLanguageItems(context)) {
            if (language_type != 200) {
                if (language_type == item1.getLanguageType()) {
                    AppLog.logNotice("LanguageTypeItem", "_________LanguageTypeItem____________" + item1.getLanguageType());
                    item = item1;
                    break;
                }
            } else {
                // In the 200 branch, the answer is the item for the first numeric layout key in
                // the map's iteration order, whatever item1 is. The method returns there even if
                // that lookup is null. With no numeric key, the loop moves to the next selected
                // item, rereads the same map, and ends with null.
                Map<String, String> layouts = KeyLayoutStore.getLayoutMap(context, 200);
                for (String layoutKey : layouts.keySet()) {
                    int langType = parseTypeSafe(layoutKey);
                    if (langType >= 0) {
                        item = getItemByType(langType);
                        if (item != null)
                            AppLog.logNotice("LanguageTypeItem", "_________LanguageTypeItem____________" + item.getLanguageType() + "---" + langType);
                        return item;
                    }
                }

            }
        }
        return item;
    }


    /* 获取语言 在 使用时的代号说明 */
    public static String getLocaleCodeForType(int type) {
        // Types outside typeToLangCode fall back to "en". Example: 136 returns "en", although
        // langCodeToType pairs "th" with 136.
        if (typeToLangCode.containsKey(type)) {
            return typeToLangCode.get(type);
        }
        return "en";
    }

    public static List<LanguageTypeItem> getSupportedLanguageItems() {
        // Keeps only items whose type is a key of typeToLangCode, which are the nine types 111,
        // 112, 114, 117, 119, 122, 123, 125 and 131. Types 116, 124, 200, 132, 136 and the
        // fixed-title entries are removed.
        List<LanguageTypeItem> types = new ArrayList<>();
        types.addAll(getLanguageItems());
        for (Iterator<LanguageTypeItem> iterator = types.iterator(); iterator.hasNext(); ) {
            LanguageTypeItem item = iterator.next();
            if (!typeToLangCode.containsKey(item.getLanguageType())) {
                iterator.remove();
            }
        }
        return types;
    }

    /*确认传入的语言类型 可以使用*/
    public static int validateLanguageType(int type) {
        // Passes through the nine types in typeToLangCode and turns any other type into 111.
        // Example: 200 becomes 111, 117 stays 117.
        if (typeToLangCode.containsKey(type)) {
            return type;
        }

        // to en as default
        return 111;
    }


    public static int getLanguageTypeForLocale(Context context) {
        if (context == null) {
            return 111;
        }
        // Looks at the context's configured locale. For "es", when the two Spanish variants
        // resolve to different names, it returns 119 if the current locale's name equals the es-US
        // name. Otherwise it falls through to langCodeToType, which gives 117. Unmapped languages
        // give 111.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language == null) {
            return 111;
        } else if ("es".equals(language.trim()) && isSpanishVariantDifferent()) {
            Locale esUs = Locale.forLanguageTag("es-us");
            if (LocaleNameResolver.getLocaleDisplayName(esUs, esUs, BaseApplication.getInstance())
                    .equals(LocaleNameResolver.getLocaleDisplayName(Locale.forLanguageTag(locale.toLanguageTag()), Locale.forLanguageTag(locale.toLanguageTag()), BaseApplication.getInstance()))) {
                return 119;
            }
        }

        if (langCodeToType.containsKey(language.trim())) {
            return langCodeToType.get(language.trim());
        }
        return 111;
    }

    /**
     * Same lookup as getLanguageTypeForLocale, but a null context, a null language or an unmapped
     * language gives -1 instead of 111. Callers can therefore tell that no mapping exists.
     */
    public static int getLanguageTypeOrNone(Context context) {
        if (context == null) {
            return -1;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language == null) {
            return -1;
        } else if ("es".equals(language.trim()) && isSpanishVariantDifferent()) {
            Locale esUs = Locale.forLanguageTag("es-us");
            if (LocaleNameResolver.getLocaleDisplayName(esUs, esUs, BaseApplication.getInstance())
                    .equals(LocaleNameResolver.getLocaleDisplayName(Locale.forLanguageTag(locale.toLanguageTag()), Locale.forLanguageTag(locale.toLanguageTag()), BaseApplication.getInstance()))) {
                return 119;
            }
        }

        if (langCodeToType.containsKey(language.trim())) {
            return langCodeToType.get(language.trim());
        }
        return -1;
    }

    public static LanguageTypeItem findDownloadedItemByType(int type) {
        // Searches only the download-list copy, so a type present in the catalogue but not in that
        // list, such as 120, returns null just like an unknown type.
        List<LanguageTypeItem> languageTypeItems = getDownloadedLanguageItems();

        if (languageTypeItems.size() == 0) {
            return null;
        }

        for (int i = 0; i < languageTypeItems.size(); i++) {
            if (languageTypeItems.get(i).getLanguageType() == type) {
                return languageTypeItems.get(i);
            }
        }
        return null;
    }

    public static String getSpeakPrompt(int type) {
        // Falls back to the English prompt key for every type outside the nine with entries, for
        // example 200 or 136.
        if (typeToSpeakPrompt.containsKey(type)) {
            return typeToSpeakPrompt.get(type);
        }
        return "please_speak_english";
    }

    public static boolean isRightToLeftLocale() {
        // Uses the default locale of the Java runtime rather than a Context configuration. It is
        // true only for these six language codes.
        String language = Locale.getDefault().getLanguage();
        return language.equals("ar") || language.equals("fa") || language.equals("iw")
                || language.equals("ur") || language.equals("uy") || language.equals("ug");
    }

    public static boolean isRussianLocale(Context context) {
        if (context == null) {
            return false;
        }
        // True only when the configured language, after trimming, equals "ru". A null context or a
        // null language gives false.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language != null && (language.trim().equals("ru"));
    }

    private static boolean isSpanishVariantDifferent() {
        // True when LocaleNameResolver gives es-ES and es-US different names, each name being
        // taken in its own locale. The two locale methods call this on every "es" lookup, and the
        // result is not cached.
        Locale esEs = Locale.forLanguageTag("es-es");
        Locale esUs = Locale.forLanguageTag("es-us");
        return !LocaleNameResolver.getLocaleDisplayName(esEs, esEs, BaseApplication.getInstance())
                .equals(LocaleNameResolver.getLocaleDisplayName(esUs, esUs, BaseApplication.getInstance()));
    }


}
