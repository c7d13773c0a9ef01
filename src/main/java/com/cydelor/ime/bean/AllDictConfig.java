/*
 * Maps a JSON dictionary configuration onto Java objects with Gson: a language package path, a
 * list of model dictionary entries and a list of user dictionary names. objectFromData parses the
 * whole document in one call and fills the nested ModelDicInfo entries from the "model_dic_info"
 * array. The setters let callers change parsed values afterwards. Both userDic getters create an
 * empty list on first read when the key was absent, so callers can iterate without a null check.
 */
package com.cydelor.ime.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllDictConfig {

    /**
     * Parses a JSON string with a fresh Gson instance. Malformed JSON is not caught here, so
     * Gson's JsonSyntaxException reaches the caller.
     */
    public static AllDictConfig objectFromData(String str) {

        return new Gson().fromJson(str, AllDictConfig.class);
    }

    @SerializedName("language_package_obs_path")
    private String languagePackageObsPath;

    @SerializedName("model_dic_info")
    private List<ModelDicInfo> modelDicInfo;

    @SerializedName("user_dic")
    private List<String> userDic;

    public String getLanguagePackageObsPath() {
        return languagePackageObsPath;
    }

    /**
     * May return null when the JSON has no "model_dic_info" key, since no default is created here.
     */
    public List<ModelDicInfo> getModelDicInfo() {
        return modelDicInfo;
    }

    @NonNull
    public List<String> getUserDic() {
        // Gson leaves the field null when "user_dic" is missing. The empty list created here is
        // stored on the object, so later additions to the returned list are kept.
        if (userDic == null) {
            userDic = new ArrayList<String>();
        }
        return userDic;
    }

    public void setLanguagePackageObsPath(String languagePackageObsPath) {
        this.languagePackageObsPath = languagePackageObsPath;
    }

    public void setModelDicInfo(List<ModelDicInfo> modelDicInfo) {
        this.modelDicInfo = modelDicInfo;
    }

    public void setUserDic(List<String> userDic) {
        this.userDic = userDic;
    }

    public static class ModelDicInfo {

        public static ModelDicInfo objectFromData(String str) {

            return new Gson().fromJson(str, ModelDicInfo.class);
        }

        /**
         * Boxed Integer, so a missing "app_version_require" stays null rather than 0. Unboxing it
         * in caller code would then throw NullPointerException.
         */
        @SerializedName("app_version_require")
        private Integer appVersionRequire;

        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private String type;

        @SerializedName("user_dic")
        private List<String> userDic;

        @SerializedName("version_code")
        private Integer versionCode;

        @SerializedName("version_name")
        private String versionName;

        public Integer getAppVersionRequire() {
            return appVersionRequire;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<String> getUserDic() {
            if (userDic == null) {
                userDic = new ArrayList<String>();
            }
            return userDic;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setAppVersionRequire(Integer appVersionRequire) {
            this.appVersionRequire = appVersionRequire;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserDic(List<String> userDic) {
            this.userDic = userDic;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
