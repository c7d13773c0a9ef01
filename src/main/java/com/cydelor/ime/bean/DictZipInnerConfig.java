/*
 * Reads and writes the config carried inside a dictionary zip: model type, name, version code and
 * name, and lists of user and model file names. objectFromData parses it from JSON text.
 * saveFileFromObject writes the current field values back as JSON through FileHandleUtils, so a
 * parsed and edited object can be stored in a file.
 */
package com.cydelor.ime.bean;

import androidx.annotation.Nullable;

import com.cydelor.ime.core.FileHandleUtils;
import com.cydelor.ime.util.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictZipInnerConfig {

    @Nullable
    public static DictZipInnerConfig objectFromData(String str) {
        // Malformed JSON is logged as a warning and turned into null, so callers must check the
        // result before use.
        try {
            return new Gson().fromJson(str, DictZipInnerConfig.class);
        } catch (JsonSyntaxException e) {
            AppLog.logWarning("DictZipInnerConfig", e.getMessage());
            return null;
        }
    }

    @SerializedName("model_type")
    private String modelType;

    @SerializedName("name")
    private String name;

    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;

    /**
     * The Java field names differ from the JSON keys. Gson writes the keys given in the
     * annotations, so saved files keep "user_file_list" and "model_file_list".
     */
    @SerializedName("user_file_list")
    private List<String> userfiles;

    @SerializedName("model_file_list")
    private List<String> modelFileS;

    public List<String> getModelFileS() {
        return modelFileS;
    }

    public String getModelType() {
        return modelType;
    }

    public String getName() {
        return name;
    }

    public List<String> getUserfiles() {
        return userfiles;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @Nullable
    public void saveFileFromObject(String filePath) {
        try {
            // Serializes this instance with a fresh Gson and passes the text to FileHandleUtils
            // with false as the third argument. What that flag selects is decided inside
            // FileHandleUtils.
            FileHandleUtils.writeTextToFile(new Gson().toJson(DictZipInnerConfig.this), filePath, false);
        } catch (JsonSyntaxException e) {
            AppLog.logWarning("DictZipInnerConfig", e.getMessage());
        }
    }

    public void setModelFileS(List<String> modelFileS) {
        this.modelFileS = modelFileS;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserfiles(List<String> userfiles) {
        this.userfiles = userfiles;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
