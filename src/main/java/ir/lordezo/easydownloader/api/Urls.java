package ir.lordezo.easydownloader.api;

public class Urls {
    /**
     * Base for every ApiInterface path; the trailing slash is required.
     */
    public static final String BASE_URL = "https://app.videoservice.example/";
}
