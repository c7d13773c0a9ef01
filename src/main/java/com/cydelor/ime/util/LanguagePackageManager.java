/*
 * Keeps downloaded language models current. It fetches a remote config.json that lists every
 * model, compares each entry with the config.json installed in that model's language directory,
 * and downloads and installs the zip of any newer model. downloadAllLanguageConfig checks every
 * listed model, while updateConfig checks one model through ConfigUpdateCallback and
 * ConfigParseTask. Both flows parse on the RxJava io scheduler and deliver to the main thread.
 * needsUpdate makes the decision, and downloadModel fetches through DownloadManager, unpacks into
 * a tmp_ staging directory and copies models and config into place.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydelor.ime.analytics.event.TimedEventReporter;
import com.cydelor.ime.bean.AllDictConfig;
import com.cydelor.ime.bean.DictZipInnerConfig;
import com.cydelor.ime.bean.DownloadInfo;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

/**
 * LanguagePackageManager.
 */
public class LanguagePackageManager {

    static final String TAG = "j0";

    /**
     * downloadAllLanguageConfig.
     *
     * @param context context
     */
    public static void downloadAllLanguageConfig(Context context) {
        String dir = FileHandleUtils.getDownloadDiskCacheDirPath(context);
        String fileName = "config.json";
        // The timed event spans both download and parsing. Success is reported only after the
        // parse step finishes, and either failure path finishes it as fail.
        TimedEventReporter reporter = new TimedEventReporter("thesaurus_config_download");
        reporter.featureName("thesaurus_config_download");
        reporter.interfaceName("thesaurus_config_download");
        reporter.markStarted();
        // Own downloader and file: applying the keyboard's language on the same input start
        // fetches this config through the shared downloader, which cancels its running call.
        new FileDownloader().download(getConfigBaseUrl(context)+fileName,
                dir, "all_" + fileName, new FileDownloader.FileDownloadListener() {
                    @Override
                    public void onSuccess(final File file) {
                        // File reading, JSON parsing and the per-model checks run on the io
                        // scheduler. The subscriber observes on the main thread, so the error
                        // consumer runs there.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                AppLog.logNotice(TAG, Thread.currentThread().getName());
                                // If this yields null, updateModels returns at once, yet the file
                                // is still deleted and success is still reported.
                                AllDictConfig allDictConfig =
                                        AllDictConfig.objectFromData(
                                                DictUtil.readFileText(file));
                                updateModels(context, allDictConfig);
                                // Deletes all_config.json only after every model has been checked.
                                // Any exception before this point skips the delete and the success
                                // report and lands in the error consumer.
                                FileHandleUtils.deleteFile(file.getPath());
                                Log.i(TAG, "words code  update complete.");
                                reporter.success();
                                // The emitted value carries nothing; the success consumer ignores
                                // it.
                                emitter.onNext("");
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                new Consumer<String>() {
                                    @Override
                                    public void accept(String dictUpdateInfo) throws Exception {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Receives any exception thrown by the read, parse or
                                        // update steps above and closes the timed event as failed.
                                        // Nothing is retried.
                                        AppLog.logWarning(TAG, "downloadCloudAllLanguagePackageConf failed: " + throwable.getMessage());
                                        Log.i(TAG,"downloadCloudAllLanguagePackageConf failed.");
                                        reporter.finish("fail");
                                    }
                                });
                    }

                    // On a failed config download, the failure is logged and reported and no model
                    // is checked.
                    @Override
                    public void onFailure(Exception error) {
                        AppLog.logWarning(TAG, "downloadCloudAllLanguagePackageConf failed: " + error.getMessage());
                        reporter.finish("fail");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    /**
     * Background step of updateConfig: it parses the downloaded config, checks only the callback's
     * model through updateModel, then deletes the file. The path localDir + "/config.json" names
     * the same file as file, because updateConfig downloads into that directory under the name
     * config.json.
     */
    static class ConfigParseTask implements ObservableOnSubscribe<String> {
        final File file;
        final ConfigUpdateCallback callback;

        ConfigParseTask(ConfigUpdateCallback callback, File file) {
            this.callback = callback;
            this.file = file;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            AppLog.logNotice(TAG, Thread.currentThread().getName());
            AllDictConfig allDictConfig = AllDictConfig.objectFromData(DictUtil.readFileText(file));
            updateModel(callback.context, allDictConfig, callback.modelName, callback.overwrite);
            FileHandleUtils.deleteFile(callback.localDir + "/" + "config.json");
            emitter.onNext("");
        }
    }

    /**
     * Returns false when the remote config or its model list is null, when
     * ensureDirectory(targetDir, false) reports failure, or when the remote list has no entry for
     * modelName.
     */
    public static boolean needsUpdate(Context context, AllDictConfig allDictConfig, String modelName) {
        if (null == allDictConfig || null == allDictConfig.getModelDicInfo()) {
            return false;
        }

        String targetDir = FileHandleUtils.getLanguageDir(context) + '/' + modelName;
        if (!FileHandleUtils.ensureDirectory(targetDir, false)) {
            return false;
        }

        String config = DictUtil.readFileText(new File(targetDir + "/config.json"));
        AllDictConfig.ModelDicInfo target = DictUtil.getModelDicInfoByName(allDictConfig, modelName);
        // This check comes before the local config is examined, so a model missing from the remote
        // list is never fetched, even when nothing is installed for it.
        if (target == null) {
            return false;
        }
        // A missing or empty local config.json, or one that does not parse below, means nothing
        // usable is installed, so a download is needed.
        if (TextUtils.isEmpty(config)) {
            return true;
        }

        DictZipInnerConfig zipInnerConfig = DictZipInnerConfig.objectFromData(config);
        if (zipInnerConfig == null) {
            return true;
        }
        AppLog.logNotice("LanguagePackageManager", target.getVersionCode()+"------"+zipInnerConfig.getVersionCode()+"-----"+target.getAppVersionRequire()+"---"+AppInfoUtils.getVersionCode(context));

        // Both conditions must hold: the remote version is strictly newer, and the app's version
        // code meets the remote requirement. Example: remote 5, local 3, required 100, app 120
        // gives true; with app 90 it gives false; remote 3 against local 3 gives false.
        return (target.getVersionCode()>zipInnerConfig.getVersionCode() &&target.getAppVersionRequire()<=AppInfoUtils.getVersionCode(context));
    }

    /**
     * isNgramModel.
     *
     * @param context   context
     * @param modelName modelName
     */
    public static boolean isNgramModel(Context context, String modelName) {
        // Reads the installed config.json of modelName and tells whether its model type is exactly
        // "ngram". No config, or one that does not parse, counts as ngram, while a failed
        // ensureDirectory(targetDir, false) counts as not ngram.
        String targetDir = FileHandleUtils.getLanguageDir(context) + '/' + modelName;
        if (!FileHandleUtils.ensureDirectory(targetDir, false)) {
            return false;
        }
        String config = DictUtil.readFileText(new File(targetDir + "/config.json"));
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        DictZipInnerConfig zipInnerConfig = DictZipInnerConfig.objectFromData(config);
        if (zipInnerConfig == null) {
            return true;
        }

        AppLog.logNotice(TAG, zipInnerConfig.getModelType());
        if (zipInnerConfig.getModelType().equals("ngram")) {
            return true;
        }
        return false;
    }

    /**
     * Walks every model in the remote list and downloads each one that needsUpdate approves, with
     * isSwitch false, so these background updates never reload the active language.
     */
    private static void updateModels(final Context context, final AllDictConfig allDictConfig) {
        if (allDictConfig == null) {
            return;
        }
        for (AllDictConfig.ModelDicInfo modelDicInfo : allDictConfig.getModelDicInfo()) {
            AppLog.logNotice(TAG, needsUpdate(context, allDictConfig, modelDicInfo.getName()) +"-------------");
            if (needsUpdate(context, allDictConfig, modelDicInfo.getName())) {
                AppLog.logNotice(TAG, modelDicInfo.getName()+"-------------");
                downloadModel(context, modelDicInfo, false);
            }
        }
    }

    /**
     * downloadModel.
     *
     * @param context       context
     * @param modelDicInfo  modelDicInfo
     * @param isSwitch      isSwitch
     */
    public static void downloadModel(final Context context, final AllDictConfig.ModelDicInfo modelDicInfo,
             final boolean isSwitch) {
        final String modelName = modelDicInfo.getName();
        // An empty or null type defaults to ngram. Example: name en, no type and versionName 1.2
        // give en_ngram_1.2, which is fetched as en_ngram_1.2.zip and saved as en.zip in the
        // download cache.
        String type = TextUtils.isEmpty(modelDicInfo.getType()) ? "ngram" : modelDicInfo.getType();
        final String versionName = modelName + "_" + type + "_" + modelDicInfo.getVersionName();
        final String dir = FileHandleUtils.getDownloadDiskCacheDirPath(context);
        DownloadInfo info = new DownloadInfo();
        info.setUrl("https://cdn.example/language_package/ime_lang_conf_20210317/" + versionName + ".zip");
        info.setFileDir(dir);
        info.setFileName(modelName + ".zip");

        final TimedEventReporter reporter = new TimedEventReporter("thesaurus_update");
        reporter.featureName(modelName);
        reporter.interfaceName("thesaurus_download");
        reporter.markStarted();

        DownloadManager.getInstance().download(info, new DownloadManager.DownloadListener() {
            @Override
            public void onSuccess(File file) {
                String languageDir;
                AppLog.logNotice(TAG, "Download success. __" + Thread.currentThread());
                languageDir = FileHandleUtils.getLanguageDir(context);
                try {
                    // Unpacks into the tmp_ staging directory. The archive must hold a folder
                    // named after the model, with models and config.json inside, because the copy
                    // paths below read from tmp_<name>/<name>.
                    FileHandleUtils.unzipZipToLanguageDir(context, file, modelName, "tmp_" + modelName);
                    // Old models are removed before the new ones are copied, so no files from the
                    // previous version stay mixed in.
                    FileHandleUtils.deleteRecursivePath(languageDir + '/' + modelName + "/models");
                    FileHandleUtils.copyFileOrDirectory(new File(languageDir + '/'
                            + "tmp_" + modelName + '/' + modelName + "/models"), new File(languageDir +
                            '/' +  modelName + "/models"));
                    // config.json, which needsUpdate reads for the installed version, is written
                    // after the models. If an earlier step throws, the old version stays recorded
                    // and the next check downloads again.
                    FileHandleUtils.copyFileToPath(languageDir + '/' + "tmp_" + modelName + '/' + modelName +
                            "/config.json", languageDir + '/' + modelName + "//config.json");
                    FileHandleUtils.ensureDirectory(languageDir + '/' +  modelName  + "/user_data", true);
                    // When ensureFile(..., false) reports an indi_words.bat at the model root,
                    // that file is copied into user_data.
                    if (FileHandleUtils.ensureFile(languageDir + '/' +  modelName + "/indi_words.bat", false)) {
                        FileHandleUtils.copyFileToPath(languageDir + '/' +  modelName + "/indi_words.bat",
                                languageDir + '/' +  modelName + "/user_data/indi_words.bat");
                    }
                    // The staging directory and the zip are removed both here and in the
                    // IOException handler, so neither is left behind in either case.
                    FileHandleUtils.deleteDirectory(languageDir + '/' + "tmp_" + modelName);
                    FileHandleUtils.deleteFile(dir + "/" + modelName + ".zip");

                    String language = LocalCore.getInstance(context).getSelectedLanguage();
                    // The language is reloaded only on an explicit switch request for the
                    // currently selected language, and only after the new files are in place.
                    if (isSwitch && modelName.equals(language)) {
                        LocalCore.getInstance(context).switchLanguage(language);
                    }

                } catch (IOException e) {
                    FileHandleUtils.deleteDirectory(languageDir + '/' + "tmp_" + modelName);
                    FileHandleUtils.deleteFile(dir + "/" + modelName + ".zip");
                    AppLog.logWarning(TAG, "File handle fail:" + e.getMessage());
                }
                // Reached after both a finished install and the IOException path, so the event
                // records the download rather than the install.
                reporter.success();
            }

            @Override
            public void onFailure(Exception error) {
                reporter.finish("fail");
                StringBuffer apb = new StringBuffer()
                        .append("language package:" + modelName)
                        .append(" download file,update again next time");
                AppLog.logWarning(TAG, apb.toString());
                FileHandleUtils.deleteFile(dir + "/" + modelName + ".zip");
                error.printStackTrace();
            }

            @Override
            public void onProgress(int progress) {
            }
        });

    }

    /**
     * update model.
     *
     * @param context   context
     * @param dic       all config
     * @param modelName model name
     * @param overwrite if true, switch to the model after download when it is the selected language
     */
    public static void updateModel(final Context context, final AllDictConfig dic,
                                   final String modelName, final boolean overwrite) {
        if (dic == null) {
            return;
        }
        for (AllDictConfig.ModelDicInfo modelDicInfo : dic.getModelDicInfo()) {
            if (modelDicInfo.getName().equals(modelName)
                    && needsUpdate(context, dic, modelDicInfo.getName())) {
                LanguagePackageManager.downloadModel(context, modelDicInfo, overwrite);
            }
        }
    }

    /**
     * Listener that carries the model name, overwrite flag and download directory through the
     * shared FileDownloader to ConfigParseTask.
     */
    static final class ConfigUpdateCallback implements FileDownloader.FileDownloadListener {
        final Context context;
        final String modelName;
        final boolean overwrite;
        final String localDir;
        final TimedEventReporter timedEvent;
        ConfigUpdateCallback(TimedEventReporter reporter, Context context, String name, boolean override, String dir) {
            timedEvent = reporter;
            this.context = context;
            this.modelName = name;
            this.overwrite = override;
            this.localDir = dir;
        }

        @Override
        public void onFailure(Exception error) {
            timedEvent.finish("fail");
        }

        @Override
        public void onSuccess(final File file) {
            // Success is recorded as soon as the config file arrives, before parsing. Parse or
            // update errors after that are only logged.
            timedEvent.success();
            Observable.create(new ConfigParseTask(this, file))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String dictUpdateInfo) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLog.logWarning(TAG, "downloadCloudAllLanguagePackageConf failed: "
                                    + throwable.getMessage());
                        }
                    });
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    /**
     * Returns the same base for any context; callers append the file name.
     */
    public static String getConfigBaseUrl(Context context) {
        return "https://storage.example/language_package/ime_lang_conf_20210317/";
    }


    /**
     * Downloads the config file and updates the given model when a newer version is available.
     *
     * @param context   context
     * @param modelName update target model name
     * @param overwrite if true, switch to the model after download when it is the selected language
     */
    public static void updateConfig(final Context context, String modelName, final boolean overwrite) {
        // The file is saved as config.json in the download cache, which is the name
        // ConfigParseTask deletes after use. It is kept separate from the all_config.json written
        // by downloadAllLanguageConfig.
        String dir = FileHandleUtils.getDownloadDiskCacheDirPath(context);
        String fileName = "config.json";
        final TimedEventReporter reporter = new TimedEventReporter("thesaurus_config_update");
        reporter.featureName("thesaurus_config_download");
        reporter.interfaceName("thesaurus_config_download");
        reporter.markStarted();
        FileDownloader.getInstance().download(getConfigBaseUrl(context) + fileName, dir, fileName,
                new ConfigUpdateCallback(reporter, context, modelName, overwrite, dir));
    }
}
