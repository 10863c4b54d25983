/*
 * Response for a link lookup. The JSON object named "links" maps to data, which holds a title plus
 * separate lists of image and video entries. Each entry carries a url, an extension and a title.
 */
package ir.lordezo.easydownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrlModel extends ServerResponse {

    @SerializedName(value = "links")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Gson leaves either list null when its key is absent, so callers should check before
         * iterating.
         */
        public List<UrlModel.Url> images;

        public String title;

        public List<UrlModel.Url> videos;

        public List<UrlModel.Url> getImages() {
            return this.images;
        }

        public String getTitle() {
            return this.title;
        }

        public List<UrlModel.Url> getVideos() {
            return this.videos;
        }
    }

    public static class Url {

        public String url;

        public String ext;
        public String title;

        public String getExt() {
            return this.ext;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * Only mutable field here, so callers can rename an entry after parsing, for example to
         * build a file name.
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
