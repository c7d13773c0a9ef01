/*
 * Holds the parsed answer of an app version query: one entry for the newest APK and a list of
 * earlier ones. Each entry has a description, a download URL, a release time, and a version code
 * and name. objectFromData turns the JSON text into this tree in one Gson call. The two nested
 * classes use the same five JSON keys, so both sections are read the same way. Times and codes are
 * primitive ints, so a key missing from the JSON reads as 0 rather than null.
 */
package com.cydelor.ime.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppVersionInfo {

    /**
     * Builds the whole tree, including the nested beans, from JSON. A syntax error is thrown to
     * the caller, not caught.
     */
    public static AppVersionInfo objectFromData(String str) {

        return new Gson().fromJson(str, AppVersionInfo.class);
    }

    /**
     * Null when the JSON has no "history_apk_info" array; no empty default is supplied.
     */
    @SerializedName("history_apk_info")
    private List<HistoryApkInfoBean> historyApkInfo;

    /**
     * Null when "latest_apk_info" is absent, so callers reading the latest entry must check it
     * first.
     */
    @SerializedName("latest_apk_info")
    private LatestApkInfoBean latestApkInfo;

    public List<HistoryApkInfoBean> getHistoryApkInfo() {
        return historyApkInfo;
    }

    public LatestApkInfoBean getLatestApkInfo() {
        return latestApkInfo;
    }

    public void setHistoryApkInfo(List<HistoryApkInfoBean> historyApkInfo) {
        this.historyApkInfo = historyApkInfo;
    }

    public void setLatestApkInfo(LatestApkInfoBean latestApkInfo) {
        this.latestApkInfo = latestApkInfo;
    }

    public static class HistoryApkInfoBean {

        @SerializedName("description")
        private String description;

        @SerializedName("download_obs_url")
        private String downloadObsUrl;

        @SerializedName("release_time")
        private int releaseTime;

        @SerializedName("version_code")
        private int versionCode;

        @SerializedName("version_name")
        private String versionName;

        public String getDescription() {
            return description;
        }

        public String getDownloadObsUrl() {
            return downloadObsUrl;
        }

        public int getReleaseTime() {
            return releaseTime;
        }

        /**
         * Two entries can be ordered by comparing this int. An entry whose JSON lacks version_code
         * reads as 0 and so sorts below any positive code.
         */
        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownloadObsUrl(String downloadObsUrl) {
            this.downloadObsUrl = downloadObsUrl;
        }

        public void setReleaseTime(int releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }

    /**
     * Has the same five fields and JSON keys as HistoryApkInfoBean, as a separate type for the
     * "latest_apk_info" object.
     */
    public static class LatestApkInfoBean {

        @SerializedName("description")
        private String description;

        @SerializedName("download_obs_url")
        private String downloadObsUrl;

        @SerializedName("release_time")
        private int releaseTime;

        @SerializedName("version_code")
        private int versionCode;

        @SerializedName("version_name")
        private String versionName;

        public String getDescription() {
            return description;
        }

        public String getDownloadObsUrl() {
            return downloadObsUrl;
        }

        public int getReleaseTime() {
            return releaseTime;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownloadObsUrl(String downloadObsUrl) {
            this.downloadObsUrl = downloadObsUrl;
        }

        public void setReleaseTime(int releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
