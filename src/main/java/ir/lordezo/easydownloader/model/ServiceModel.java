/*
 * Services-list response: a list of entries, each holding a display title, an English title and an
 * icon path that is turned into a full address when read.
 */
package ir.lordezo.easydownloader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceModel extends ServerResponse {

    public List<Data> services;

    public List<Data> getServices() {
        return services;
    }

    public static class Data {

        @SerializedName(value = "english_title")
        public String englishTitle;

        public String title;
        @SerializedName("pic")
        public String icon;

        public String getEnglishTitle() {
            return this.englishTitle;
        }

        public String getIcon() {
            // Prefixes the stored path with the media.base.url system property, or the built-in
            // base when that property is unset. For example, icon "a.png" becomes that base
            // followed by "a.png". A null icon gives the text "null" appended.
            return System.getProperty("media.base.url", "https://media.example/storage/") + this.icon;
        }

        public String getTitle() {
            return this.title;
        }
    }
}
