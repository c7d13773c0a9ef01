/*
 * Builds locale lookup tables once, in a lazily created singleton, and turns language tags and
 * list indexes into display names. The constructor fills a table of default locales per language,
 * regional groupings, an alias table and a set of tags to be named as dialects. It also reads a
 * parallel pair of resource arrays into an index-to-name map. The two display-name methods first
 * rewrite a tag through the aliases, then use ICU dialect naming for tags in the dialect set and
 * LocaleNameResolver for all others; they differ only in the locale the name is written in.
 */
package com.cydelor.ime.util;

import android.icu.util.ULocale;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.taboo.LocaleNameResolver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * GetLocaleName
 */
public class LocaleNameProvider {
    /**
     * volatile makes the instance built in createInstance visible to other threads that read it
     * without the lock in getInstance.
     */
    private static volatile LocaleNameProvider instance;

    /**
     * Maps a bare language code to a default language-region tag.
     */
    private Map<String, String> languageToLocaleMap = new HashMap<>();
    /**
     * Maps a grouping tag to the region codes gathered under it.
     */
    private Map<String, Set<String>> regionLocaleMap = new HashMap<>();
    /**
     * Keys are exact and case-sensitive: only the lowercase forms listed below are rewritten.
     */
    private Map<String, String> localeAliasMap = new HashMap<>();
    /**
     * Tags named through ICU dialect naming. Entries are compared with the tag after alias
     * rewriting, in their exact case.
     */
    private Set<String> dialectLocaleSet = new HashSet<>();
    /**
     * Filled from the R.array.indexvalue and R.array.indexname resources.
     */
    private Map<Integer, String> indexNameMap = new HashMap<>();

    private LocaleNameProvider() {
        languageToLocaleMap.put("am", "am-ET");
        languageToLocaleMap.put("ar", "ar-EG");
        languageToLocaleMap.put("as", "as-IN");
        languageToLocaleMap.put("az", "az-AZ");
        languageToLocaleMap.put("be", "be-BY");

        languageToLocaleMap.put("bg", "bg-BG");
        languageToLocaleMap.put("bn", "bn-BD");
        languageToLocaleMap.put("bo", "bo-CN");
        languageToLocaleMap.put("bs", "bs-BA");

        languageToLocaleMap.put("ca", "ca-ES");

        languageToLocaleMap.put("cs", "cs-CZ");

        languageToLocaleMap.put("da", "da-DK");

        languageToLocaleMap.put("de", "de-DE");

        languageToLocaleMap.put("el", "el-GR");

        languageToLocaleMap.put("et", "et-EE");
        languageToLocaleMap.put("eu", "eu-ES");

        languageToLocaleMap.put("fa", "fa-IR");
        languageToLocaleMap.put("fi", "fi-FI");
        // Old and current codes for the same language share one target tag: tl and fil give tl-PH,
        // and below, iw and he give iw-IL while in and id give in-ID. These use the older codes
        // that java.util.Locale has historically used for Hebrew and Indonesian.
        languageToLocaleMap.put("tl", "tl-PH");
        languageToLocaleMap.put("fil", "tl-PH");
        languageToLocaleMap.put("fr", "fr-FR");

        languageToLocaleMap.put("gl", "gl-ES");
        languageToLocaleMap.put("gu", "gu-IN");

        languageToLocaleMap.put("iw", "iw-IL");
        languageToLocaleMap.put("he", "iw-IL");
        languageToLocaleMap.put("hi", "hi-IN");
        languageToLocaleMap.put("hr", "hr-HR");
        languageToLocaleMap.put("hu", "hu-HU");

        languageToLocaleMap.put("hy", "hy-AM");

        languageToLocaleMap.put("in", "in-ID");
        languageToLocaleMap.put("id", "in-ID");

        languageToLocaleMap.put("is", "is-IS");
        languageToLocaleMap.put("it", "it-IT");

        languageToLocaleMap.put("ja", "ja-JP");
        languageToLocaleMap.put("jv", "jv-ID");

        languageToLocaleMap.put("ka", "ka-GE");
        languageToLocaleMap.put("kk", "kk-KZ");
        languageToLocaleMap.put("km", "km-KH");
        languageToLocaleMap.put("kn", "kn-IN");
        languageToLocaleMap.put("ky", "ky-KG");

        languageToLocaleMap.put("lo", "lo-LA");
        languageToLocaleMap.put("lt", "lt-LT");
        languageToLocaleMap.put("lv", "lv-LV");

        languageToLocaleMap.put("mk", "mk-MK");
        languageToLocaleMap.put("ml", "ml-IN");
        languageToLocaleMap.put("mr", "mr-IN");
        languageToLocaleMap.put("ms", "ms-MY");

        languageToLocaleMap.put("nb", "nb-NO");
        languageToLocaleMap.put("ne", "ne-NP");
        languageToLocaleMap.put("nl", "nl-NL");

        languageToLocaleMap.put("pa", "pa-IN");
        languageToLocaleMap.put("pl", "pl-PL");

        languageToLocaleMap.put("ro", "ro-RO");
        languageToLocaleMap.put("ru", "ru-RU");

        languageToLocaleMap.put("si", "si-LK");
        languageToLocaleMap.put("sk", "sk-SK");
        languageToLocaleMap.put("sl", "sl-SI");
        languageToLocaleMap.put("sq", "sq-AL");
        languageToLocaleMap.put("sr", "sr-RS");
        languageToLocaleMap.put("sv", "sv-SE");
        languageToLocaleMap.put("sw", "sw-TZ");

        languageToLocaleMap.put("ta", "ta-IN");
        languageToLocaleMap.put("te", "te-IN");
        languageToLocaleMap.put("th", "th-TH");
        languageToLocaleMap.put("tr", "tr-TR");

        languageToLocaleMap.put("ug", "ug-CN");
        languageToLocaleMap.put("uk", "uk-UA");
        languageToLocaleMap.put("ur", "ur-PK");
        languageToLocaleMap.put("uz", "uz-UZ");

        languageToLocaleMap.put("vi", "vi-VN");

        languageToLocaleMap.put("mi", "mi-NZ");
        languageToLocaleMap.put("or", "or-IN");
        languageToLocaleMap.put("mai", "mai-IN");
        languageToLocaleMap.put("mn", "mn-MN");
        languageToLocaleMap.put("zu", "zu-ZA");
        languageToLocaleMap.put("tt", "tt-RU");

        // MO also appears in the Portuguese set and ZG in the set stored under my-ZG, so a region
        // code can belong to more than one group.
        Set<String> areaEnglishLocale = new HashSet<>();
        // en-GB
        areaEnglishLocale.add("AG");
        areaEnglishLocale.add("AI");
        areaEnglishLocale.add("AU");
        areaEnglishLocale.add("BB");
        areaEnglishLocale.add("BE");
        areaEnglishLocale.add("BM");
        areaEnglishLocale.add("BS");
        areaEnglishLocale.add("BZ");
        areaEnglishLocale.add("CC");
        areaEnglishLocale.add("CK");
        areaEnglishLocale.add("CX");
        areaEnglishLocale.add("DG");
        areaEnglishLocale.add("ER");
        areaEnglishLocale.add("FK");
        areaEnglishLocale.add("FM");
        areaEnglishLocale.add("GB");
        areaEnglishLocale.add("GD");
        areaEnglishLocale.add("GG");
        areaEnglishLocale.add("GI");
        areaEnglishLocale.add("GY");
        areaEnglishLocale.add("HK");
        areaEnglishLocale.add("IE");
        areaEnglishLocale.add("IM");
        areaEnglishLocale.add("IN");
        areaEnglishLocale.add("IO");
        areaEnglishLocale.add("JE");
        areaEnglishLocale.add("KI");
        areaEnglishLocale.add("KN");
        areaEnglishLocale.add("KY");
        areaEnglishLocale.add("LC");
        areaEnglishLocale.add("LR");
        areaEnglishLocale.add("LS");
        areaEnglishLocale.add("MO");
        areaEnglishLocale.add("MS");
        areaEnglishLocale.add("MT");
        areaEnglishLocale.add("MY");
        areaEnglishLocale.add("MM");
        areaEnglishLocale.add("NF");
        areaEnglishLocale.add("NR");
        areaEnglishLocale.add("NU");
        areaEnglishLocale.add("NZ");
        areaEnglishLocale.add("PG");
        areaEnglishLocale.add("PK");
        areaEnglishLocale.add("PN");
        areaEnglishLocale.add("PW");
        areaEnglishLocale.add("SB");
        areaEnglishLocale.add("SC");
        areaEnglishLocale.add("SD");
        areaEnglishLocale.add("SG");
        areaEnglishLocale.add("SH");
        areaEnglishLocale.add("SL");
        areaEnglishLocale.add("SS");
        areaEnglishLocale.add("SX");
        areaEnglishLocale.add("SZ");
        areaEnglishLocale.add("TC");
        areaEnglishLocale.add("TK");
        areaEnglishLocale.add("TT");
        areaEnglishLocale.add("TV");
        areaEnglishLocale.add("VC");
        areaEnglishLocale.add("VG");

        areaEnglishLocale.add("WS");
        areaEnglishLocale.add("ZG");
        Set<String> areaSpanishLocale = new HashSet<>();
        // es-US
        areaSpanishLocale.add("AR");
        areaSpanishLocale.add("BO");
        areaSpanishLocale.add("BR");
        areaSpanishLocale.add("CL");
        areaSpanishLocale.add("CO");
        areaSpanishLocale.add("CR");
        areaSpanishLocale.add("CU");
        areaSpanishLocale.add("DO");
        areaSpanishLocale.add("EC");
        areaSpanishLocale.add("GT");
        areaSpanishLocale.add("HN");
        areaSpanishLocale.add("MX");
        areaSpanishLocale.add("NI");
        areaSpanishLocale.add("PA");
        areaSpanishLocale.add("PE");
        areaSpanishLocale.add("PR");
        areaSpanishLocale.add("PY");
        areaSpanishLocale.add("SV");
        areaSpanishLocale.add("US");
        areaSpanishLocale.add("UY");
        areaSpanishLocale.add("VE");

        Set<String> areaPortugueseLocale = new HashSet<>();
        areaPortugueseLocale.add("AO");
        areaPortugueseLocale.add("CV");
        areaPortugueseLocale.add("GW");
        areaPortugueseLocale.add("MO");
        areaPortugueseLocale.add("MZ");
        areaPortugueseLocale.add("PT");
        areaPortugueseLocale.add("ST");
        areaPortugueseLocale.add("LU");
        areaPortugueseLocale.add("GQ");

        areaPortugueseLocale.add("CH");
        areaPortugueseLocale.add("TL");

        HashSet<String> areaKoreanLocale = new HashSet<>();
        areaKoreanLocale.add("KP");



        HashSet<String> areaPersian = new HashSet<>();
        areaPersian.add("ZG");

        regionLocaleMap.put("en-GB", areaEnglishLocale);
        regionLocaleMap.put("es-US", areaSpanishLocale);
        regionLocaleMap.put("pt-PT", areaPortugueseLocale);
        regionLocaleMap.put("ko-KP", areaKoreanLocale);
        regionLocaleMap.put("my-ZG", areaPersian);

        // Each rewrite is a single step: es-us becomes es-419, and the zh tags gain a script
        // subtag, so zh-cn becomes zh-Hans-cn while zh-hk and zh-tw become zh-Hant forms.
        localeAliasMap.put("es-us", "es-419");
        localeAliasMap.put("zh-cn", "zh-Hans-cn");
        localeAliasMap.put("zh-hk", "zh-Hant-hk");
        localeAliasMap.put("zh-tw", "zh-Hant-tw");
        // zh-Hant-hk matches the output of the zh-hk alias, so zh-hk is named as a dialect, while
        // zh-cn and zh-tw, whose rewritten tags are absent here, go to LocaleNameResolver. The
        // remaining entries are lowercase and match only callers that pass them in that form.
        dialectLocaleSet.add("zh-Hant-hk");
        dialectLocaleSet.add("en-us");
        dialectLocaleSet.add("en-gb");
        dialectLocaleSet.add("ko-kp");
        dialectLocaleSet.add("my-zg");

        // BaseApplication must already be initialised, since the resources come from it. The two
        // arrays are paired by position, indexs[i] with names[i]. names must be at least as long
        // as indexs or names.get throws, and a repeated index value keeps the name seen last.
        int[] indexs = BaseApplication.getInstance().getResources().getIntArray(R.array.indexvalue);
        List<String> names = Arrays.asList(BaseApplication.getInstance().getResources().getStringArray(
                R.array.indexname));

        for (int i = 0; i < indexs.length; ++i) {
            indexNameMap.put(indexs[i], names.get(i));
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and
     * createInstance tests again under the lock so that concurrent first calls build just one
     * instance.
     */
    public static LocaleNameProvider getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new LocaleNameProvider();
        }
    }

    /**
     * getNameByIndex
     *
     * @param position index
     * @return name
     */
    public String getNameByIndex(int position) {
        // Returns null for a position that no resource index maps to.
        return indexNameMap.get(position);
    }

    /**
     * getDisplayName
     *
     * @param localeTag language tag
     * @return name of the locale
     */
    public String getDisplayName(String localeTag) {
        // Example: zh-hk is rewritten to zh-Hant-hk, which is in the dialect set, so ICU names it.
        // de-DE has no alias and no dialect entry, so it goes to LocaleNameResolver.
        if (localeAliasMap.containsKey(localeTag)) {
            localeTag = localeAliasMap.get(localeTag);
        }

        if (dialectLocaleSet.contains(localeTag)) {
            // Names the locale in its own language. ICU dialect naming gives a single dialect name
            // where it has one, in place of the language (region) form.
            return ULocale.getDisplayNameWithDialect(localeTag, ULocale.forLanguageTag(localeTag));
        } else {
            // The target and display locales are the same tag, so the result is written in the
            // language it names.
            return LocaleNameResolver.resolveDisplayName(Locale.forLanguageTag(localeTag),
                    Locale.forLanguageTag(localeTag), BaseApplication.getInstance());
        }
    }

    /**
     * getDisplayNameInDefaultLocale
     *
     * @param localeTag language tag
     * @return name of the locale
     */
    public String getDisplayNameInDefaultLocale(String localeTag) {
        if (localeAliasMap.containsKey(localeTag)) {
            localeTag = localeAliasMap.get(localeTag);
        }

        if (dialectLocaleSet.contains(localeTag)) {
            // Uses the same alias and dialect steps as getDisplayName, but writes the name in the
            // device's default locale, rebuilt from its language tag.
            return ULocale.getDisplayNameWithDialect(localeTag, ULocale.forLanguageTag(Locale.getDefault().toLanguageTag()));
        } else {
            return LocaleNameResolver.resolveDisplayName(Locale.forLanguageTag(localeTag),
                    Locale.forLanguageTag(Locale.getDefault().toLanguageTag()), BaseApplication.getInstance());
        }
    }
}
