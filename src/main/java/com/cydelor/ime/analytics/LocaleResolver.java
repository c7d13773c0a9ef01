/*
 * Maps the device's default locale to a language-region tag string. resolveLocale reads language,
 * country and script once and gives English, Spanish, Korean, Burmese, Portuguese and Chinese
 * their own rules. Any other language is looked up in a fixed language-to-tag table, with en-US as
 * the fallback. The tables are filled once in the private constructor of a lazily created
 * singleton, and no method here changes them afterwards.
 */
package com.cydelor.ime.analytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LocaleResolver {

    private static volatile LocaleResolver instance;
    /**
     * Default tag for each lowercase language code. Some tags have two keys (fil and tl give
     * tl-PH, he and iw give iw-IL, id and in give in-ID), so the result is the same whichever form
     * of the code Locale returns.
     */
    private Map<String, String> languageTags = new HashMap<>();
    /**
     * Country sets keyed by the tag that pickRegionLocale returns on a match; its set argument
     * must be one of the five keys put here, since the looked-up set is used without a null check.
     */
    private Map<String, Set<String>> regionSets = new HashMap<>();
    private Map<String, String> localeAliases = new HashMap<>();
    private Set<String> knownLocales = new HashSet<>();

    /**
     * Fills every table once; because it is private, it only runs through createInstance.
     */
    private LocaleResolver() {
        languageTags.put("am", "am-ET");
        languageTags.put("ar", "ar-EG");
        languageTags.put("as", "as-IN");
        languageTags.put("az", "az-AZ");
        languageTags.put("be", "be-BY");
        languageTags.put("bg", "bg-BG");
        languageTags.put("bn", "bn-BD");
        languageTags.put("bo", "bo-CN");
        languageTags.put("bs", "bs-BA");
        languageTags.put("ca", "ca-ES");
        languageTags.put("cs", "cs-CZ");
        languageTags.put("da", "da-DK");
        languageTags.put("de", "de-DE");
        languageTags.put("el", "el-GR");
        languageTags.put("et", "et-EE");
        languageTags.put("eu", "eu-ES");
        languageTags.put("fa", "fa-IR");
        languageTags.put("fi", "fi-FI");
        languageTags.put("tl", "tl-PH");
        languageTags.put("fil", "tl-PH");
        languageTags.put("fr", "fr-FR");
        languageTags.put("gl", "gl-ES");
        languageTags.put("gu", "gu-IN");
        languageTags.put("iw", "iw-IL");
        languageTags.put("he", "iw-IL");
        languageTags.put("hi", "hi-IN");
        languageTags.put("hr", "hr-HR");
        languageTags.put("hu", "hu-HU");
        languageTags.put("hy", "hy-AM");
        languageTags.put("in", "in-ID");
        languageTags.put("id", "in-ID");
        languageTags.put("is", "is-IS");
        languageTags.put("it", "it-IT");
        languageTags.put("ja", "ja-JP");
        languageTags.put("jv", "jv-ID");
        languageTags.put("ka", "ka-GE");
        languageTags.put("kk", "kk-KZ");
        languageTags.put("km", "km-KH");
        languageTags.put("kn", "kn-IN");
        languageTags.put("ky", "ky-KG");
        languageTags.put("lo", "lo-LA");
        languageTags.put("lt", "lt-LT");
        languageTags.put("lv", "lv-LV");
        languageTags.put("mk", "mk-MK");
        languageTags.put("ml", "ml-IN");
        languageTags.put("mr", "mr-IN");
        languageTags.put("ms", "ms-MY");
        languageTags.put("nb", "nb-NO");
        languageTags.put("ne", "ne-NP");
        languageTags.put("nl", "nl-NL");
        languageTags.put("pa", "pa-IN");
        languageTags.put("pl", "pl-PL");
        languageTags.put("ro", "ro-RO");
        languageTags.put("ru", "ru-RU");
        languageTags.put("si", "si-LK");
        languageTags.put("sk", "sk-SK");
        languageTags.put("sl", "sl-SI");
        languageTags.put("sq", "sq-AL");
        languageTags.put("sr", "sr-RS");
        languageTags.put("sv", "sv-SE");
        languageTags.put("sw", "sw-TZ");
        languageTags.put("ta", "ta-IN");
        languageTags.put("te", "te-IN");
        languageTags.put("th", "th-TH");
        languageTags.put("tr", "tr-TR");
        languageTags.put("ug", "ug-CN");
        languageTags.put("uk", "uk-UA");
        languageTags.put("ur", "ur-PK");
        languageTags.put("uz", "uz-UZ");
        languageTags.put("vi", "vi-VN");
        languageTags.put("mi", "mi-NZ");
        languageTags.put("or", "or-IN");
        languageTags.put("mai", "mai-IN");
        languageTags.put("mn", "mn-MN");
        languageTags.put("zu", "zu-ZA");
        languageTags.put("tt", "tt-RU");
        Set<String> enGbRegionSet = new HashSet<>();
        enGbRegionSet.add("AG");
        enGbRegionSet.add("AI");
        enGbRegionSet.add("AU");
        enGbRegionSet.add("BB");
        enGbRegionSet.add("BE");
        enGbRegionSet.add("BM");
        enGbRegionSet.add("BS");
        enGbRegionSet.add("BZ");
        enGbRegionSet.add("CC");
        enGbRegionSet.add("CK");
        enGbRegionSet.add("CX");
        enGbRegionSet.add("DG");
        enGbRegionSet.add("ER");
        enGbRegionSet.add("FK");
        enGbRegionSet.add("FM");
        enGbRegionSet.add("GB");
        enGbRegionSet.add("GD");
        enGbRegionSet.add("GG");
        enGbRegionSet.add("GI");
        enGbRegionSet.add("GY");
        enGbRegionSet.add("HK");
        enGbRegionSet.add("IE");
        enGbRegionSet.add("IM");
        enGbRegionSet.add("IN");
        enGbRegionSet.add("IO");
        enGbRegionSet.add("JE");
        enGbRegionSet.add("KI");
        enGbRegionSet.add("KN");
        enGbRegionSet.add("KY");
        enGbRegionSet.add("LC");
        enGbRegionSet.add("LR");
        enGbRegionSet.add("LS");
        enGbRegionSet.add("MO");
        enGbRegionSet.add("MS");
        enGbRegionSet.add("MT");
        enGbRegionSet.add("MY");
        enGbRegionSet.add("MM");
        enGbRegionSet.add("NF");
        enGbRegionSet.add("NR");
        enGbRegionSet.add("NU");
        enGbRegionSet.add("NZ");
        enGbRegionSet.add("PG");
        enGbRegionSet.add("PK");
        enGbRegionSet.add("PN");
        enGbRegionSet.add("PW");
        enGbRegionSet.add("SB");
        enGbRegionSet.add("SC");
        enGbRegionSet.add("SD");
        enGbRegionSet.add("SG");
        enGbRegionSet.add("SH");
        enGbRegionSet.add("SL");
        enGbRegionSet.add("SS");
        enGbRegionSet.add("SX");
        enGbRegionSet.add("SZ");
        enGbRegionSet.add("TC");
        enGbRegionSet.add("TK");
        enGbRegionSet.add("TT");
        enGbRegionSet.add("TV");
        enGbRegionSet.add("VC");
        enGbRegionSet.add("VG");
        enGbRegionSet.add("WS");
        // ZG is also the only member of the my-ZG set, but each set is read only for its own
        // language, so the two don't clash.
        enGbRegionSet.add("ZG");
        Set<String> esUsRegionSet = new HashSet<>();
        esUsRegionSet.add("AR");
        esUsRegionSet.add("BO");
        esUsRegionSet.add("BR");
        esUsRegionSet.add("CL");
        esUsRegionSet.add("CO");
        esUsRegionSet.add("CR");
        esUsRegionSet.add("CU");
        esUsRegionSet.add("DO");
        esUsRegionSet.add("EC");
        esUsRegionSet.add("GT");
        esUsRegionSet.add("HN");
        esUsRegionSet.add("MX");
        esUsRegionSet.add("NI");
        esUsRegionSet.add("PA");
        esUsRegionSet.add("PE");
        esUsRegionSet.add("PR");
        esUsRegionSet.add("PY");
        esUsRegionSet.add("SV");
        esUsRegionSet.add("US");
        esUsRegionSet.add("UY");
        esUsRegionSet.add("VE");
        Set<String> ptPtRegionSet = new HashSet<>();
        ptPtRegionSet.add("AO");
        ptPtRegionSet.add("CV");
        ptPtRegionSet.add("GW");
        // MO is also in the en-GB set; which set applies depends only on the language, so en_MO
        // gives en-GB and pt_MO gives pt-PT.
        ptPtRegionSet.add("MO");
        ptPtRegionSet.add("MZ");
        ptPtRegionSet.add("PT");
        ptPtRegionSet.add("ST");
        ptPtRegionSet.add("LU");
        ptPtRegionSet.add("GQ");
        ptPtRegionSet.add("CH");
        ptPtRegionSet.add("TL");
        HashSet<String> koKpRegionSet = new HashSet<>();
        koKpRegionSet.add("KP");
        HashSet<String> myZgRegionSet = new HashSet<>();
        myZgRegionSet.add("ZG");
        regionSets.put("en-GB", enGbRegionSet);
        regionSets.put("es-US", esUsRegionSet);
        regionSets.put("pt-PT", ptPtRegionSet);
        regionSets.put("ko-KP", koKpRegionSet);
        regionSets.put("my-ZG", myZgRegionSet);
        localeAliases.put("es-us", "es-419");
        localeAliases.put("zh-cn", "zh-Hans-cn");
        localeAliases.put("zh-hk", "zh-Hant-hk");
        localeAliases.put("zh-tw", "zh-Hant-tw");
        knownLocales.add("zh-Hant-hk");
        knownLocales.add("en-us");
        knownLocales.add("en-gb");
        knownLocales.add("ko-kp");
        knownLocales.add("my-zg");
    }

    // Returns the regional locale when the country belongs to its region set, otherwise the fallback.
    private String pickRegionLocale(String region, String fallbackLocale, String set) {
        // Example: region AU with set en-GB returns en-GB, while region CA falls through to the
        // fallback en-US.
        Set<String> regionSet = regionSets.get(set);
        if (regionSet.contains(region)) {
            return set;
        }
        return fallbackLocale;
    }

    /**
     * The Hant script splits by country, with HK or MO giving zh-HK and any other country zh-TW;
     * any other script, including none, gives zh-CN, so zh_TW without an explicit script also
     * resolves to zh-CN.
     */
    private String resolveChineseLocale(String country, String script) {
        if ("Hant".equals(script)) {
            if (!"MO".equals(country) && !"HK".equals(country)) {
                return "zh-TW";
            }
            return "zh-HK";
        }
        return "zh-CN";
    }

    public static LocaleResolver getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new LocaleResolver();
        }
    }

    public String resolveLocale() {
        // Language is lowercased and country uppercased using English rules, so the switch labels
        // and set lookups match even under a default locale with different casing rules, such as
        // Turkish dotted i.
        String language = Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
        String upperCase = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        // getScript returns an empty string when the locale has no script, so the Qaag and Hant
        // checks below are simply false then.
        String script = Locale.getDefault().getScript();
        switch (language) {
            case "en":
                // The Qaag script forces en-GB before any country check.
                if ("Qaag".equals(script)) {
                    return "en-GB";
                }
                return pickRegionLocale(upperCase, "en-US", "en-GB");
            case "es":
                // Spanish in a listed country, for example es_MX or es_US, gives es-US; any other
                // country, such as es_ES, gives es-ES.
                return pickRegionLocale(upperCase, "es-ES", "es-US");
            case "ko":
                // Only country KP gives ko-KP; every other country gives ko-KR.
                return pickRegionLocale(upperCase, "ko-KR", "ko-KP");
            case "my":
                if ("Qaag".equals(script)) {
                    return "my-ZG";
                }
                // Without the Qaag script, Burmese still gives my-ZG when the country is ZG, and
                // my-MM otherwise.
                return pickRegionLocale(upperCase, "my-MM", "my-ZG");
            case "pt":
                // Portuguese defaults to pt-BR, while listed countries such as PT or AO give
                // pt-PT.
                return pickRegionLocale(upperCase, "pt-BR", "pt-PT");
            case "zh":
                return resolveChineseLocale(upperCase, script);
            default:
                // Table languages ignore the country, so fr_CA still gives fr-FR; unlisted or
                // empty language codes fall back to en-US.
                if (languageTags.containsKey(language)) {
                    return languageTags.get(language);
                }
                return "en-US";
        }
    }
}
