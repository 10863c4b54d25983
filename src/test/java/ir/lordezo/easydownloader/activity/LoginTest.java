/*
 * Drives the Login activity against the shared ApiServer. It asks for a code with a phone number,
 * and the screen switches to code entry. It reads the code the server texted from the SMS outbox,
 * enters it, and checks that the login is stored in Config and MainActivity opens. It covers the
 * server's errors in a snackbar, resending, going back to phone entry, and ApiConnection's success
 * and failure callbacks. Each test uses its own phone number because the server and its outbox
 * persist across tests.
 */
package ir.lordezo.easydownloader.activity;

import static ir.lordezo.easydownloader.TestSupport.get;
import static ir.lordezo.easydownloader.TestSupport.lastCode;
import static ir.lordezo.easydownloader.TestSupport.nextScreen;
import static ir.lordezo.easydownloader.TestSupport.server;
import static ir.lordezo.easydownloader.TestSupport.snackbarText;
import static ir.lordezo.easydownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.api.ApiConnection;
import ir.lordezo.easydownloader.api.ApiInterface;
import ir.lordezo.easydownloader.api.OnConnectDone;
import ir.lordezo.easydownloader.database.Config;
import ir.lordezo.easydownloader.model.ServerResponse;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new Login is built before each test, so the screen always starts at phone entry.
     */
    private Login login;

    @Before
    public void setUp() throws IOException {
        // Starting the server here sets the base URL properties before the activity is created.
        server();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return login.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * One button, R.id.btn, serves both steps. Waiting for the code field to become visible means
     * the server accepted the phone.
     */
    private void askForCode(String phone) {
        login.phoneEdit.setText(phone);
        login.findViewById(R.id.btn).performClick();
        waitFor(() -> visible(R.id.code));
    }

    /**
     * Returns the intent Login starts after the code is accepted. nextScreen waits up to 15
     * seconds for it.
     */
    private Intent enterCode(String code) {
        login.codeEdit.setText(code);
        login.findViewById(R.id.btn).performClick();
        return nextScreen(login);
    }

    /**
     * Reads a Config entry by title. A title that was never stored makes findByTitle return null,
     * and this throws.
     */
    private String stored(String title) {
        return Config.findByTitle(login, title).content;
    }

    @Test
    public void aPhoneAsksForACodeAndSwitchesToCodeEntry() throws IOException {
        askForCode("09121110001");
        assertTrue(text(R.id.title).contains("09121110001"));
        assertEquals("ورود به برنامه", text(R.id.btn));
        assertEquals(View.GONE, login.phoneEdit.getVisibility());
        assertTrue(visible(R.id.resendLt));
        // lastCode strips every non-digit from the last SMS sent to this phone, which leaves a
        // six-digit code.
        assertEquals(6, lastCode("09121110001").length());
    }

    @Test
    public void anEmptyPhoneShowsTheServersErrorAndStays() {
        // No phone is entered, so the request goes out empty, and the error text shown is the one
        // the server returned.
        login.findViewById(R.id.btn).performClick();
        waitFor(() -> snackbarText(login) != null);
        assertEquals("شماره تلفن همراه معتبر نیست", snackbarText(login));
        assertTrue(visible(R.id.phone));
        assertEquals(View.GONE, login.codeEdit.getVisibility());
    }

    @Test
    public void aWrongCodeShowsTheServersError() {
        askForCode("09121110002");
        login.codeEdit.setText("wrong");
        login.findViewById(R.id.btn).performClick();
        waitFor(() -> snackbarText(login) != null);
        assertEquals("کد تایید اشتباه است", snackbarText(login));
        // A rejected code must not start any activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theCodeFromTheOutboxStoresTheLoginAndOpensMain() throws IOException {
        askForCode("09121110003");
        Intent next = enterCode(lastCode("09121110003"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("true", stored("isLogin"));
        // userData holds the user as JSON, so the phone appears as a quoted JSON field.
        assertTrue(stored("userData").contains("\"phone\":\"09121110003\""));
        assertEquals("09121110003", stored("userPhone"));
        assertTrue(stored("apiToken").length() > 0);
        // Logging in with the stored userPass through loginViaPassword shows it is the password
        // the server issued.
        assertTrue(get("api/loginViaPassword?phone=09121110003&password=" + stored("userPass")).get("ok").getAsBoolean());
    }

    @Test
    public void resendShowsItsSnackbarAndSendsAnotherCode() throws IOException {
        askForCode("09121110004");
        login.findViewById(R.id.resend).performClick();
        waitFor(() -> snackbarText(login) != null);
        assertEquals("کد تایید مجدد برای شما ارسال گردید", snackbarText(login));
        // Two outbox messages for this phone come from the first request and the resend.
        assertEquals(2, server().sms.outbox.stream().filter(message -> message.phone.equals("09121110004")).count());
        assertTrue(visible(R.id.code));
    }

    @Test
    public void correctNumberGoesBackToPhoneEntry() {
        askForCode("09121110005");
        // There is no wait here, so switching back to phone entry happens without a server round
        // trip.
        login.findViewById(R.id.correctNumber).performClick();
        assertEquals("تلفن همراه خود را وارد نمایید", text(R.id.title));
        assertEquals("دریافت کد تایید", text(R.id.btn));
        assertTrue(visible(R.id.phone));
        assertEquals(View.GONE, login.codeEdit.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.resendLt).getVisibility());
    }

    @Test
    public void theNextRequestCarriesTheStoredToken() throws IOException {
        askForCode("09121110006");
        enterCode(lastCode("09121110006"));
        boolean[] done = new boolean[1];
        // setOnConnectDone returns the connection, so getPlans can be chained. Only onSuccess
        // records completion.
        ApiConnection.getInstance(login).setOnConnectDone(new OnConnectDone() {
            public void onSuccess(ServerResponse response) {
                done[0] = true;
            }

            public void onFailure(ServerResponse response) {
            }
        }).getPlans();
        waitFor(() -> done[0]);
        JsonObject user = get("api/loginViaPassword?phone=09121110006&password=" + stored("userPass")).getAsJsonObject("user");
        // Counters of 1 on this user's record show that the getPlans request reached the server as
        // this user.
        assertEquals(1, user.get("total_downloads").getAsInt());
        assertEquals(1, user.get("success_downloads").getAsInt());
    }

    @Test
    public void anHttpErrorTellsTheCallback() throws IOException {
        boolean[] failed = new boolean[1];
        ApiConnection connection = ApiConnection.getInstance(login).setOnConnectDone(new OnConnectDone() {
            public void onSuccess(ServerResponse response) {
            }

            public void onFailure(ServerResponse response) {
                failed[0] = true;
            }
        });
        // Replacing apiService with one rooted under missing/ makes getCode call a path the server
        // lacks. The error response must reach onFailure.
        connection.apiService = new Retrofit.Builder().baseUrl(server().baseUrl() + "missing/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        connection.getCode("09121110007");
        // The test passes only if onFailure runs within waitFor's 15 seconds.
        waitFor(() -> failed[0]);
    }
}
