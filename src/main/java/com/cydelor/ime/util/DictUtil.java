/*
 * Reads the bundled dictionary catalogue and the per-language config.json files on disk, and
 * compares them. loadAllDictConfig parses the asset all_dict_config.json with Gson,
 * getModelDicInfoByName looks up an entry in it, and isUpdateAvailable checks that entry's version
 * code against the one in the local config.json under the language directory. isPredictDict uses
 * the catalogue only as a precondition and then inspects the local config text. Both text readers
 * join lines without separators.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cydelor.ime.bean.AllDictConfig;
import com.cydelor.ime.bean.DictZipInnerConfig;
import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.core.LocalCore;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.stream.Stream;

public class DictUtil {

    /**
     * Returns the first entry whose name equals name, or null when none matches; getModelDicInfo()
     * must be non-null, which the callers here check first.
     */
    public static AllDictConfig.ModelDicInfo getModelDicInfoByName(AllDictConfig allDictConfig, String name) {
        Stream<AllDictConfig.ModelDicInfo> modelDicInfoStream = allDictConfig.getModelDicInfo().stream().filter(modelDicInfo -> modelDicInfo.getName().equals(name));
        // Returning from inside the loop over the filtered stream takes the first match, as
        // findFirst would.
        for (AllDictConfig.ModelDicInfo modelDicInfo : (Iterable<AllDictConfig.ModelDicInfo>) modelDicInfoStream::iterator) {
            return modelDicInfo;
        }
        return null;
    }

    /**
     * Reads a whole asset as UTF-8. If the asset can't be opened or read, the error is logged and
     * the text read so far is returned, which is an empty string when opening fails.
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (InputStream assetIn = assetManager.open(fileName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetIn, "UTF-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped, so the lines "{" and "}" become "{}".
                sb.append(line);
            }
        } catch (IOException e) {
            AppLog.logNotice("DictUtil", "IOException:" + e.getMessage());

        }

        return sb.toString();
    }

    public static String readFileText(File file) {
        // Unlike readAssetText, a missing file gives null rather than an empty string; a read
        // error still returns the text read up to that point.
        if (!file.exists()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            BufferedReader bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            AppLog.logNotice("DictUtil", "IOException:" + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                AppLog.logNotice("DictUtil", "IOException:" + e.getMessage());
            }
        }

        return sb.toString();
    }

    public static boolean isPredictDict(Context context, String dicName) {
        AllDictConfig allDictConfig = loadAllDictConfig(context);
        if (allDictConfig != null && allDictConfig.getModelDicInfo() != null) {
            // The path is built as languageDir/dicName/config.json, so dicName is used as a
            // directory name.
            String dicConfig = FileHandleUtils.getLanguageDir(context) + "/" + dicName + "/config.json";
            String fileText = readFileText(new File(dicConfig));
            if (fileText != null && !TextUtils.isEmpty(fileText)) {
                // This is a plain substring test on the raw text: any occurrence of bert or
                // predict, whether in a key or a value, makes it count as a predictive dictionary.
                return fileText.contains("bert") || fileText.contains("predict");
            }
        }
        return false;
    }

    public static  boolean isUpdateAvailable(AllDictConfig allDictConfig,Context context,int index){
        if (allDictConfig == null || allDictConfig.getModelDicInfo() == null) {
            return false;
        }
        // index selects a language through LocalCore, and that code names both the local directory
        // and the catalogue entry.
        String currentLanguage = LocalCore.getInstance(context).getLanguageCode( index);
        String dicConfig = FileHandleUtils.getLanguageDir(context) + "/" + currentLanguage + "/config.json";
        String fileText = readFileText(new File(dicConfig));

        AllDictConfig.ModelDicInfo modelDicInfo = getModelDicInfoByName(allDictConfig, currentLanguage);
        if (modelDicInfo == null) {
            // A language with no catalogue entry never reports an update, even when nothing is
            // installed locally.
            return false;
        }
        // When the entry exists but the local config.json is missing or empty, or objectFromData
        // returns null for it, an update is reported.
        if (TextUtils.isEmpty(fileText)) {
            return true;
        }
        DictZipInnerConfig dictZipInnerConfig = DictZipInnerConfig.objectFromData(fileText);
        if (dictZipInnerConfig == null) {
            return true;
        };
        Log.i("DictUtil", "cloudcode:" + modelDicInfo.getVersionCode() + "----localversionCode:" + dictZipInnerConfig.getVersionCode());
        // Only a strictly higher catalogue version counts: catalogue 5 against local 3 gives true,
        // and 5 against 5 gives false.
        if (modelDicInfo.getVersionCode() > dictZipInnerConfig.getVersionCode()) {
            return true;
        };
        return false;
    }

    @Nullable
    public static AllDictConfig loadAllDictConfig(Context context) {
        AllDictConfig allDictConfig = null;
        try {
            // If the asset can't be read, readAssetText yields an empty string and Gson returns
            // null for it, so null covers both a missing asset and malformed JSON.
            allDictConfig = new Gson().fromJson(DictUtil.readAssetText(context, "all_dict_config.json"), AllDictConfig.class);
        } catch (JsonSyntaxException e) {
            AppLog.logWarning("DictUtil", e.getMessage());
        }

        return allDictConfig;
    }
}
