/*
 * Holds a parsed image search result. Gson fills a list of DataBean entries from the "data" array,
 * and each entry points to a title, a click URL, a SourceImageBean describing the full image and a
 * ThumbnailBean with just its URL. The snake_case JSON keys are tied to camelCase fields only
 * through @SerializedName, so the annotations, not the Java names, fix the wire format. Fields
 * stay null for absent keys, and the getters return what was stored without defaults.
 */
package com.cydelor.ime.share.searchkitbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchImageData {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One result item; sourceImage and thumbnail are separate nested JSON objects, so either can
     * be null while title and clickUrl are present.
     */
    public static class DataBean {
        @SerializedName("click_url")
        private String clickUrl;

        @SerializedName("source_image")
        private SourceImageBean sourceImage;

        @SerializedName("thumbnail")
        private ThumbnailBean thumbnail;

        @SerializedName("title")
        private String title;

        public String getClickUrl() {
            return clickUrl;
        }

        public SourceImageBean getSourceImage() {
            return sourceImage;
        }

        public ThumbnailBean getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setSourceImage(SourceImageBean sourceImage) {
            this.sourceImage = sourceImage;
        }

        public void setThumbnail(ThumbnailBean thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class SourceImageBean {
            /**
             * height and width are String fields, so a caller needing pixel numbers must parse
             * them, e.g. Integer.parseInt(getHeight()), and handle null or non-numeric text.
             */
            @SerializedName("height")
            private String height;

            @SerializedName("image_content_url")
            private String imageContentUrl;

            @SerializedName("image_hostpage_url")
            private String imageHostpageUrl;

            /**
             * publishTime is also a raw string; no date format is applied or checked here.
             */
            @SerializedName("publish_time")
            private String publishTime;

            @SerializedName("width")
            private String width;

            public String getHeight() {
                return height;
            }

            public String getImageContentUrl() {
                return imageContentUrl;
            }

            public String getImageHostpageUrl() {
                return imageHostpageUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getWidth() {
                return width;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setImageContentUrl(String imageContentUrl) {
                this.imageContentUrl = imageContentUrl;
            }

            public void setImageHostpageUrl(String imageHostpageUrl) {
                this.imageHostpageUrl = imageHostpageUrl;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }

        public static class ThumbnailBean {
            @SerializedName("url")
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
