/*
 * Loads on-device dictionaries into two recognition engines and answers keyboard queries through
 * them: LocalRecognizeZh serves only "zh-cn", and LocalRecognizeSpecial serves every other
 * language. init normalises the stored downloaded-languages map and, when an update is available,
 * installs the preset "en-ww" dictionary in the background. switchLanguage points the matching
 * engine at <root>/<language> and sets dictLoaded and predictEnabled; until then the zh queries
 * return empty results. The query methods return Observables that work on subscription, emit at
 * most one result and never complete. Each initDictPath attempt stores its outcome under the
 * "init_dict_path" preference, which switchLanguage and predictWord read back.
 */
package com.cydelor.ime.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.AllDictConfig;
import com.cydelor.ime.bean.DictZipInnerConfig;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.bean.PinyinBean;
import com.cydelor.ime.bean.WordBean;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DictUtil;
import com.cydelor.ime.util.KeyLayoutStore;
import com.cydelor.ime.util.LanguagePackageManager;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.SharedPrefsManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocalCore {
    private static final String LOG_TAG = "c";
    /**
     * Built once by getInstance under the class lock, so the Context from the first call is the
     * one every later call uses.
     */
    private static LocalCore instance;
    private Context context = null;
    private LocalRecognizeZh zhRecognizer;
    private LocalRecognizeSpecial specialRecognizer;
    /**
     * Root under which each language code has its own subdirectory, such as <root>/zh-cn/models;
     * it is fixed at construction.
     */
    private String dictRootDir = "";
    /**
     * Language code whose directory the query methods pass to initDictPath. It is set from the
     * stored selection at construction and replaced by switchLanguage.
     */
    private String currentLanguage;
    /**
     * Maps stored language-type integers to the directory codes used under dictRootDir. Several
     * types may share a code: 116, 124 and 200 all resolve to "zh-cn", and 117 and 119 both
     * resolve to "conf_es".
     */
    private static HashMap<Integer, String> languageCodes = new HashMap<Integer, String>();

    static {
        languageCodes.put(116, "zh-cn");
        languageCodes.put(124, "zh-cn");
        languageCodes.put(200, "zh-cn");
        languageCodes.put(112, "conf_ru");
        languageCodes.put(123, "conf_ar");
        languageCodes.put(122, "conf_de");
        languageCodes.put(125, "conf_it");
        languageCodes.put(111, "en-ww");
        languageCodes.put(114, "conf_fr");
        languageCodes.put(117, "conf_es");
        languageCodes.put(119, "conf_es");
        languageCodes.put(120, "pt_pt");
        languageCodes.put(137, "da_dk");
        languageCodes.put(133, "fi_fi");
        languageCodes.put(134, "sv_fi");
        languageCodes.put(135, "no_no");
        languageCodes.put(138, "hi_in");
        languageCodes.put(130, "pl_pl");
        languageCodes.put(129, "ca_es");
        languageCodes.put(136, "conf_th");
        languageCodes.put(131, "conf_tr");
        languageCodes.put(132, "conf_id");
    }

    /**
     * Only reads the stored selection and builds both engines. No dictionary is loaded here, and
     * dictLoaded stays false until switchLanguage or the lazy load in predictWord sets it.
     */
    public LocalCore(Context context) {
        this.context = context;
        this.dictRootDir = FileHandleUtils.getLanguageDir(context);
        currentLanguage = getSelectedLanguage();
        zhRecognizer = new LocalRecognizeZh();
        specialRecognizer = new LocalRecognizeSpecial();
    }

    /**
     * Initialises the zh engine only when isImeExit reports false. An engine already up keeps its
     * state, and the "init_dict_path" preference keeps whatever value it had before.
     */
    private void loadZhDict(String dir) {
        if (null == zhRecognizer) {
            zhRecognizer = new LocalRecognizeZh();
        }
        if (!zhRecognizer.isImeExit()) {
            boolean init_dict_path = zhRecognizer.initDictPath(dir, 16);
            AppLog.logNotice(LOG_TAG, "--setDicPath:-" + init_dict_path);
            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("init_dict_path", init_dict_path);
        }

    }

    /**
     * Unlike loadZhDict, always re-runs initDictPath with the model type read from config.json and
     * overwrites the "init_dict_path" preference with the result.
     */
    private void loadSpecialDict(String language, String dir, String type) {
        if (null == specialRecognizer) {
            specialRecognizer = new LocalRecognizeSpecial();
        }
        boolean init_dict_path = specialRecognizer.initDictPath(language, dir, 13, type);
        AppLog.logNotice(LOG_TAG, "--setDicPath:-" + init_dict_path);
        SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("init_dict_path", init_dict_path);
    }

    /**
     * Moves a language directory from the legacy cache path into the current language dir, then
     * deletes the old copy. It does this only when the new directory is missing or empty and the
     * old one has content. Returns false only when an exception is thrown, so having nothing to
     * move still returns true.
     */
    public static boolean copyOldDict(Context context, String presetDir) {
        try {
            String dir = FileHandleUtils.getLanguageDir(context) + "/" + presetDir;
            File fileNews = new File(dir);
            long strTime = System.currentTimeMillis();
            AppLog.logWarning("copyDir", "startTime:" + strTime + "ms");
            String oldSavePath = FileHandleUtils.getLanguageCacheCanonicalPath(context) + "/" + presetDir;
            File fileOld = new File(oldSavePath);
            if (fileNews.exists() && FileHandleUtils.getDirSize(fileNews) > 0) {
                //新的目录存在
            } else//新的目录不存在
            {
                if (fileOld.exists() && FileHandleUtils.getDirSize(fileOld) > 0) {

                    FileHandleUtils.copyFileOrDirectory(fileOld, fileNews);
                    FileHandleUtils.deleteRecursivePath(oldSavePath);
                }
            }
            AppLog.logWarning("copyDir", "usedTime:" + oldSavePath + "__" + (System.currentTimeMillis() - strTime));
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logWarning("copyOldDict", "CopyOldDict exception");
            return false;
        }
        return true;
    }

    /**
     * Returns null for any type not in the table, e.g. 999; getSelectedLanguage turns that null
     * into "en-ww".
     */
    public static String lookupLanguageCode(int languagetype) {
        String languageCode = languageCodes.get(languagetype);
        return languageCode;
    }

    /**
     * Any Context passed after the first call is ignored, because the instance is created only
     * once while holding the class lock.
     */
    public static LocalCore getInstance(Context context) {
        synchronized (LocalCore.class) {
            if (null == instance) {
                instance = new LocalCore(context);
            }
            return instance;
        }
    }

    /**
     * Falls back to "ngram" when config.json is missing, empty or does not parse. Otherwise the
     * config's model type is returned, and callers pass it on to initDictPath.
     */
    private String readModelType(String language) {
        String typeDir = FileHandleUtils.getLanguageDir(context) + "/" + language;

        String configPath = typeDir + "/" + "config.json";
        String content = DictUtil.readFileText(new File(configPath));
        String type = "ngram";
        if (!TextUtils.isEmpty(content)) {
            DictZipInnerConfig config = DictZipInnerConfig.objectFromData(content);
            if (config != null) {
                type = config.getModelType();
            }
        }
        AppLog.logNotice(LOG_TAG, "type:" + type);
        return type;
    }

    /**
     * Unpacks the asset into tmp_<language> and then replaces models wholesale. Old models are
     * deleted first so that files dropped from a newer package do not linger. An IOException is
     * logged and rethrown unchecked.
     */
    private void installDict(String language) {
        try {
            long strTime = System.currentTimeMillis();
            String tempLanguage = "tmp_" + language;
            String dir = dictRootDir + "/" + language;
            String tempFile = dictRootDir + "/" + tempLanguage;
            FileHandleUtils.unzipAssetLanguageDir(context, language, tempLanguage);
            AppLog.logWarning("LocalCore", "" + (System.currentTimeMillis() - strTime));
            FileHandleUtils.deleteRecursivePath(dir + "/" + "models");
            // The unzipped archive nests its content in a <language> folder inside tmp_<language>,
            // hence the source path tmp_<language>/<language>/models.
            FileHandleUtils.copyFileOrDirectory(new File(tempFile + "/" + language + "/models"), new File(dir + "/" + "models"));

            FileHandleUtils.copyFileToPath(tempFile + "/" + language + "/config.json", dir + "//config.json");
            FileHandleUtils.ensureDirectory((dir + "/" + "user_data"), true);
            // The user_data copy of indi_words.bat is never overwritten. The top-level file is
            // copied there only when ensureFile reports true for it and false for the user_data
            // copy.
            if (FileHandleUtils.ensureFile((dir + "/" + "indi_words.bat"), false) && !FileHandleUtils.ensureFile(dir + "/user_data/indi_words.bat", false)) {
                FileHandleUtils.copyFileToPath((dir + "/" + "indi_words.bat"), (dir + "/user_data/indi_words.bat"));

            }

            FileHandleUtils.deleteDirectory(tempFile);
            // Clears the config, ngram and predict_dict entries from the language directory once
            // the new models and config.json are in place.
            if (FileHandleUtils.ensureFile((dir + "/config"), false)) {
                FileHandleUtils.deleteDirectory(dir + "/config");
            }
            FileHandleUtils.deleteFile(dir + "/ngram");
            FileHandleUtils.deleteFile(dir + "/predict_dict");

            AppLog.logWarning("LocalCore", "" + (System.currentTimeMillis() - strTime));
        } catch (IOException e) {
            AppLog.logWarning("LocalCore", "" + e.getMessage());
            throw new RuntimeException(e);
        }


    }

    /**
     * Locks both this instance and the shared preferences manager, so the read-modify-write of the
     * downloaded-languages map cannot interleave with another writer synchronised on that manager.
     * The language is recorded under its LanguageTypeItem param only when an install happened, but
     * the map is written back in every case. An exception from installDict escapes before the
     * write, leaving the stored map unchanged.
     */
    private synchronized void installPresetWords(AllDictConfig config, int languageType) throws IOException {
        synchronized (SharedPrefsManager.getInstance(context)) {
            Map<String, String> have = SharedPrefsManager.getInstance(context).getStringMap(context, "key.language.have.download.select");
            String languageCode = getLanguageCode(languageType);
            boolean updateAvailable = DictUtil.isUpdateAvailable(config, context, languageType);
            if (updateAvailable) {
                installDict(languageCode);

                LanguageTypeItem currentItem = LanguageTypeManager.getItemByType(languageType);
                if (currentItem != null)

                    have.put(currentItem.getLanguageTypeParam(), "" + currentItem.getLanguageType());
            }

            SharedPrefsManager.getInstance(context).putStringMap(context, "key.language.have.download.select", have);
        }
        AppLog.logNotice(LOG_TAG, "presetWordsFile----------" + System.currentTimeMillis());
    }

    /**
     * Emits an empty PinyinBean unless a dictionary is loaded and the current language is "zh-cn".
     * An engine that reports it is not running is re-initialised before recognize9 is called.
     */
    public Observable<PinyinBean> recognizeNineKey(String input, String spell, String index) {
        return Observable.create(new ObservableOnSubscribe<PinyinBean>() {
            @Override
            public void subscribe(ObservableEmitter<PinyinBean> emitter) throws Exception {
                PinyinBean results = new PinyinBean();
                if (dictLoaded && currentLanguage.equals("zh-cn")) {
                    if (null != zhRecognizer) {
                        String language = currentLanguage;
                        String dir = dictRootDir + "/" + language;
                        if (!zhRecognizer.isImeExit()) {
                            boolean init_dict_path = zhRecognizer.initDictPath(dir, 16);
                            AppLog.logNotice(LOG_TAG, "--setDicPath:-" + init_dict_path);
                            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("init_dict_path", init_dict_path);
                        }
                        results = zhRecognizer.recognize9(input, index, spell);
                    }
                }

                emitter.onNext(results);
            }
        });
    }


    private boolean dictLoaded = false;     // a dictionary is loaded for the current language
    private boolean predictEnabled = false; // the current language has a predict dictionary

    /**
     * With ischeck true, it asks the engine for predictions of the trimmed text, but only if the
     * language has a predict dictionary. Otherwise it runs recognizeEng, where any exception
     * leaves the empty WordBean as the result.
     */
    public Observable<WordBean> predictWord(String predict, boolean ischeck) {
        return Observable.create(new ObservableOnSubscribe<WordBean>() {
            @Override
            public void subscribe(ObservableEmitter<WordBean> e) throws Exception {

                WordBean results = new WordBean();
                AppLog.logNotice(LOG_TAG, dictLoaded + "------" + Thread.currentThread());
                if (dictLoaded && null != specialRecognizer) {
                    String language = currentLanguage;
                    String dir = dictRootDir + "/" + language;
                    AppLog.logNotice(LOG_TAG, specialRecognizer.isImeExit() + "");
                    // Re-initialises an engine that is no longer running before querying it,
                    // re-reading the model type from config.json each time.
                    if (!specialRecognizer.isImeExit()) {
                        String type = readModelType(language);
                        boolean init_dict_path = specialRecognizer.initDictPath(language, dir, 13, type);
                        AppLog.logNotice(LOG_TAG, "--setDicPath:-" + init_dict_path);
                        SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("init_dict_path", init_dict_path);
                    }

                    if (ischeck) {
                        if (predictEnabled)
                            results = specialRecognizer.predict(predict.trim());
                    } else {
                        try {
                            results = specialRecognizer.recognizeEng(predict.trim());
                            AppLog.logNotice(LOG_TAG, results.getWords().toString());
                        } catch (Exception error) {
                            AppLog.logNotice("recognizeEng", "---" + error.getMessage());
                        }
                    }
                } else {
                    // Not loaded yet: tries a lazy load when the engine is not running or the last
                    // recorded init failed, provided the models directory exists. A successful
                    // load sets both flags, so later calls take the branch above.
                    Object o = SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("init_dict_path", false);
                    boolean is_init_dict_path = (boolean) o;
                    if (null != specialRecognizer && (!specialRecognizer.isImeExit() || !is_init_dict_path)) {
                        String language = currentLanguage;
                        String dir = dictRootDir + "/" + language;
                        String path = dictRootDir + "/" + language + "/" + "models";
                        File dictFile = new File(path);
                        AppLog.logNotice(LOG_TAG, specialRecognizer.isImeExit() + "--" + is_init_dict_path + "------" + dictFile.exists());
                        if (dictFile.exists()) {
                            String type = readModelType(language);
                            dictLoaded = specialRecognizer.initDictPath(language, dir, 13, type);
                            predictEnabled = DictUtil.isPredictDict(context, language);
                        }
                    }
                    // For recognition without a loaded dictionary the caller still gets one
                    // candidate. After a successful lazy load it is the last space-separated
                    // token; otherwise it is the whole input. For example, "hello wor" gives
                    // ["wor"] or ["hello wor"]. The input " " splits to an empty array, so the
                    // guard leaves input as "" and a loaded engine yields [""].
                    if (!ischeck) {
                        String[] separated = predict.split(" ");
                        String input = "";
                        if (separated.length > 0)
                            input = separated[separated.length - 1];
                        ArrayList<String> words = new ArrayList<>();
                        if (dictLoaded) {
                            words.add(input);
                        } else {
                            words.add(predict);
                        }
                        results.setWords(words);
                    }


                }
                e.onNext(results);

            }
        });
    }

    /**
     * Fire-and-forget work on the io scheduler. Type 200 goes to the zh engine with the word as
     * given; every other type goes to the other engine with the word trimmed. The outcome and any
     * exception are only logged.
     */
    public void reportWord(String word, int languageType) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                try {
                    boolean reportWord = false;
                    if (languageType == 200) {
                        reportWord = zhRecognizer.reportWord(word);

                    } else {
                        reportWord = specialRecognizer.reportWord(word.trim());

                    }
                    AppLog.logNotice(LOG_TAG, "reportWord true:" + reportWord);
                } catch (Exception error) {
                    AppLog.logWarning(LOG_TAG, "reportWord fail");
                }

            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();

    }


    /**
     * Resets both flags first, so queries made during the switch see nothing loaded. When the
     * models directory is missing or empty, it records a failed init and asks
     * LanguagePackageManager to update the config of the stored selected language, which may
     * differ from the argument. It then returns with dictLoaded still false.
     */
    public void switchLanguage(String language) {
        dictLoaded = false;
        currentLanguage = language;
        predictEnabled = false;
        String dir = dictRootDir + "/" + language;
        predictEnabled = DictUtil.isPredictDict(context, language);
        AppLog.logNotice("ime localCore", "dir:" + language + "predict:" + predictEnabled);
        // Must run before the models check, so that a directory still at the legacy cache path is
        // moved in first; its result is ignored.
        copyOldDict(context, language);
        String modelType = readModelType(language);
        String path = dictRootDir + "/" + language + "/" + "models";
        File dictFile = new File(path);
        if (!dictFile.exists() || FileHandleUtils.getDirSize(dictFile) == 0) {
            AppLog.logNotice(LOG_TAG, "--setDicPath:-false");
            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("init_dict_path", false);


            String selectedLanguage = LocalCore.getInstance(context).getSelectedLanguage();
            LanguagePackageManager.updateConfig(context, selectedLanguage, true);

            return;
        }

        // Keeps one engine active: loading one language clears the other engine if it reports that
        // it is running.
        if (language.equals("zh-cn")) {
            loadZhDict(dir);
            if (specialRecognizer.isImeExit()) {
                specialRecognizer.clear();
            }

        } else {
            loadSpecialDict(language, dir, modelType);
            if (zhRecognizer.isImeExit()) {
                zhRecognizer.clear();
            }
        }
        // A zh engine that is already up skipped its init above, so it counts as loaded.
        dictLoaded = (language.equals("zh-cn") && zhRecognizer.isImeExit())
                || (boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("init_dict_path", false);
    }

    /**
     * Emits the engine's transcode result. On an exception nothing is emitted and only a warning
     * is logged.
     */
    public Observable<Boolean> transcode(String userdbName, String outputPage) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    AppLog.logNotice("transform", "local core input:" + userdbName + context.getResources().getString(R.string.next_line) + context.getResources().getString(R.string.next_line)
                            + " output:" + outputPage);
                    boolean transcode = specialRecognizer.transcode(userdbName, outputPage);
                    e.onNext(transcode);
                } catch (Exception error) {
                    AppLog.logWarning(LOG_TAG, "reportWord fail");
                }

            }
        });
    }

    /**
     * Returns false when config.json cannot be read or any listed model file gets false from
     * ensureFile with false. User files are passed to ensureFile with true and their results are
     * ignored. A config that does not parse lists no files, so the method returns true.
     */
    public boolean verifyDictFiles(String language) {
        String languageDir = FileHandleUtils.getLanguageDir(context) + "/" + language + "/";
        String configPath = languageDir + "config.json";
        String content = DictUtil.readFileText(new File(configPath));
        if (null != content) {
            DictZipInnerConfig objectFromData = DictZipInnerConfig.objectFromData(content);
            if (objectFromData != null) {
                for (String fileName : objectFromData.getUserfiles()) {
                    FileHandleUtils.ensureFile(languageDir + fileName, true);
                }

                for (String fileName : objectFromData.getModelFileS()) {
                    boolean file = FileHandleUtils.ensureFile(languageDir + fileName, false);
                    if (!file) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reads the dictionary config on the calling thread and runs the install on the io scheduler.
     * Errors, including the unchecked wrapper thrown by installDict, reach only the error
     * consumer, which logs them.
     */
    public void presetEnglishWords() {
        AllDictConfig config = DictUtil.loadAllDictConfig(context);

        // Install the preset English dictionary in the background
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                installPresetWords(config, 111);
                Log.i(LOG_TAG, "have finished presetWordsFile.");
                e.onNext("");
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        AppLog.logWarning("LocalCore", "" + error.getMessage());
                    }
                });

    }

    /**
     * Defaults to type 111 when nothing is stored. A stored type missing from the table also
     * yields "en-ww"; for example, 999 has no entry, so the method falls back to "en-ww".
     */
    public String getSelectedLanguage() {
        int languageType = (int) SharedPrefsManager.getInstance(context).getData("key.select.language.type", 111);
        return TextUtils.isEmpty(getLanguageCode(languageType)) ? "en-ww" : getLanguageCode(languageType);
    }

    public String getLanguageCode(int languageType) {
        return lookupLanguageCode(languageType);
    }

    /**
     * Uses the same guard and re-initialisation as recognizeNineKey, but asks the zh engine for
     * predictions of the raw input.
     */
    public Observable<PinyinBean> predict(String input) {
        return Observable.create(new ObservableOnSubscribe<PinyinBean>() {
            @Override
            public void subscribe(ObservableEmitter<PinyinBean> emitter) throws Exception {
                PinyinBean results = new PinyinBean();
                if (dictLoaded && currentLanguage.equals("zh-cn")) {
                    if (null != zhRecognizer) {
                        String language = currentLanguage;
                        String dir = dictRootDir + "/" + language;
                        if (!zhRecognizer.isImeExit()) {
                            boolean init_dict_path = zhRecognizer.initDictPath(dir, 16);
                            AppLog.logNotice(LOG_TAG, "--setDicPath:-" + init_dict_path);
                            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("init_dict_path", init_dict_path);
                        }
                        results = zhRecognizer.predict(input);
                    }
                }
                emitter.onNext(results);
            }
        });
    }

    /**
     * Returns "" when config.json cannot be read or does not parse.
     */
    public String getDictVersion(String language) {
        String languageDir = FileHandleUtils.getLanguageDir(context) + "/" + language + "/";
        String configPath = languageDir + "config.json";
        String content = DictUtil.readFileText(new File(configPath));
        if (null != content) {
            DictZipInnerConfig objectFromData = DictZipInnerConfig.objectFromData(content);
            if (objectFromData == null) {
                return "";
            }
            return objectFromData.getVersionName();
        } else {
            return "";
        }
    }

    /**
     * Normalises the stored downloaded-languages map before anything else reads it. An empty map
     * gets {"eng":"111"}, and the keys "nineZH" and "26ZH" are replaced by a single
     * "chinese":"200" entry. For example, {"eng":"111","26ZH":x} becomes
     * {"eng":"111","chinese":"200"}. The map is written back before migrateOldData and the
     * background English install start.
     */
    public void init() {
        AppLog.logNotice(LOG_TAG, "initCore");
        Map<String, String> have = SharedPrefsManager.getInstance(context).getStringMap(context, "key.language.have.download.select");

        if (have.size() == 0) {
            //自带英文
            have.put("eng", "111");
        }
        if (have.containsKey("nineZH") ||
                have.containsKey("26ZH")) {
            have.remove("nineZH");
            have.remove("26ZH");
            have.put("chinese", "200");

        }
        if (have.containsKey("chinese")) {
            KeyLayoutStore.ensureDefaultLayout(context, 200);
        }
        SharedPrefsManager.getInstance(context).putStringMap(context, "key.language.have.download.select", have);

        FileHandleUtils.migrateOldData(context);
        presetEnglishWords();
    }

    /**
     * Like recognizeNineKey, but trims userdbName and passes it with score to the zh engine's
     * recognize.
     */
    public Observable<PinyinBean> recognize(String userdbName, String score) {
        return Observable.create(new ObservableOnSubscribe<PinyinBean>() {
            @Override
            public void subscribe(ObservableEmitter<PinyinBean> emitter) throws Exception {
                PinyinBean results = new PinyinBean();
                if (dictLoaded && currentLanguage.equals("zh-cn")) {
                    if (null != zhRecognizer) {
                        String language = currentLanguage;
                        String dir = dictRootDir + "/" + language;
                        if (!zhRecognizer.isImeExit()) {
                            boolean init_dict_path = zhRecognizer.initDictPath(dir, 16);
                            AppLog.logNotice(LOG_TAG, "--setDicPath:-" + init_dict_path);
                            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("init_dict_path", init_dict_path);

                        }
                        results = zhRecognizer.recognize(userdbName.trim(), score);
                    }
                }
                emitter.onNext(results);
            }
        });
    }
}
