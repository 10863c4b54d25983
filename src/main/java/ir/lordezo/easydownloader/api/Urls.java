package ir.lordezo.easydownloader.api;

public class Urls {
    /**
     * Base for every ApiInterface path; the trailing slash is required. The system property
     * api.base.url points the app at another server, such as the stand-in in stubs/.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "https://app.videoservice.example/");
}
