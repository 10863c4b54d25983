/*
 * Checks that a plain Gson instance fills the app's models from the server's JSON. Underscored
 * keys such as expire_date, total_downloads and english_title must reach their getters, and nested
 * objects (token, user, links) must become the matching inner models.
 */
package ir.lordezo.easydownloader.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ModelJsonTest {

    @Test
    public void modelsReadTheirUnderscoredKeys() {
        Gson gson = new Gson();
        LoginModel login = gson.fromJson("{\"ok\":true,\"token\":{\"token\":\"t1\"},\"expired\":true,\"user\":{"
                + "\"phone\":\"9120000000\",\"password\":\"p\",\"expire_date\":\"2024-03-05T14:30:00.000Z\",\"activated\":true,"
                + "\"total_downloads\":7,\"success_downloads\":5,\"failed_downloads\":2}}", LoginModel.class);
        assertTrue(login.isOk() && login.isExpired());
        assertEquals("t1", login.getToken().getToken());
        assertEquals("2024-03-05T14:30:00.000Z", login.getUser().getExpireDate());
        assertTrue(login.getUser().isActivated());
        assertEquals(7, login.getUser().getTotalDownloads());
        assertEquals(5, login.getUser().getSuccessDownloads());
        assertEquals(2, login.getUser().getFailedDownloads());

        ServiceModel.Data service = gson.fromJson("{\"title\":\"t\",\"english_title\":\"YouTube\",\"pic\":\"yt.png\"}", ServiceModel.Data.class);
        assertEquals("YouTube", service.getEnglishTitle());
        // getIcon does not return the raw pic value: the result ends with /storage/ followed by
        // it.
        assertTrue(service.getIcon().endsWith("/storage/yt.png"));

        // The JSON key links is read through getData, so the field name and the getter name
        // differ.
        UrlModel url = gson.fromJson("{\"ok\":true,\"links\":{\"title\":\"Page\",\"videos\":[{\"url\":\"u\",\"ext\":\"mp4\",\"title\":\"\"}]}}", UrlModel.class);
        assertEquals("Page", url.getData().getTitle());
        assertEquals("mp4", url.getData().getVideos().get(0).getExt());
    }
}
