/*
 * Signs users in through Splash and checks the Account tab. The expiry row shows an
 * expired-account text or a Persian date with its month name, and tapping it opens Plan. Plan
 * lists the server's plans with their tints, prices and days, and opens a payment link in a
 * browser intent. The phone row shows the number with a country prefix and logs out to Login after
 * a warning dialog is confirmed.
 */
package ir.lordezo.easydownloader.fragment;

import static ir.lordezo.easydownloader.TestSupport.cancelLatestDialog;
import static ir.lordezo.easydownloader.TestSupport.confirmLatestDialog;
import static ir.lordezo.easydownloader.TestSupport.nextScreen;
import static ir.lordezo.easydownloader.TestSupport.server;
import static ir.lordezo.easydownloader.TestSupport.signIn;
import static ir.lordezo.easydownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.time.Instant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.CurrentUser;
import ir.lordezo.easydownloader.TestSupport;
import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.activity.Login;
import ir.lordezo.easydownloader.activity.MainActivity;
import ir.lordezo.easydownloader.activity.Plan;
import ir.lordezo.easydownloader.database.Config;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        server();
    }

    /**
     * Waits until the list has laid out position, because its view holder is null before then.
     */
    private static View item(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Account is the tab at index 3. Its list lives under the fragment's rootView.
     */
    private RecyclerView openAccount() {
        return TestSupport.<Account>openTab(main, 3).rootView.findViewById(R.id.list);
    }

    /**
     * Overwrites CurrentUser's expiry fields, then taps the Home tab and reopens Account so the
     * list is rebuilt from the new values. Returns the first row's title.
     */
    private String expiryOf(String expireDate) {
        CurrentUser.user.expireDate = expireDate;
        CurrentUser.user.expired = false;
        main.bottomBar.getChildAt(0).performClick();
        return text(item(openAccount(), 0), R.id.title);
    }

    @Test
    public void theExpiryRowOpensPlanWhichListsTheServersPlans() throws IOException {
        main = signIn("09125550001");
        RecyclerView account = openAccount();
        // A freshly signed-up account has no paid period, so the expiry row shows the expired
        // text.
        assertEquals("تاریخ انقضا : حساب منقضی شده است", text(item(account, 0), R.id.title));
        item(account, 0).performClick();
        Intent toPlan = nextScreen(main);
        assertEquals(Plan.class.getName(), toPlan.getComponent().getClassName());

        Plan plan = Robolectric.buildActivity(Plan.class, toPlan).setup().get();
        // The server returns five plans. Only the first four are checked for tints.
        waitFor(() -> plan.planList.size() == 5);
        RecyclerView plans = plan.findViewById(R.id.list);
        int[] tints = {R.color.material_red_500, R.color.app_green_2, R.color.app_orange_2, R.color.app_purple};
        for (int position = 0; position < 4; position++) {
            int tint = ContextCompat.getColor(plan, tints[position]);
            assertEquals(tint, ((CardView) item(plans, position)).getCardBackgroundColor().getDefaultColor());
            assertEquals(tint, ((TextView) item(plans, position).findViewById(R.id.title)).getCurrentTextColor());
        }
        // Prices are formatted with comma thousands separators, so 49000 appears as 49,000.
        assertEquals("49,000 \u062a\u0648\u0645\u0627\u0646", text(item(plans, 0), R.id.price));
        assertEquals("1,450,000 \u062a\u0648\u0645\u0627\u0646", text(item(plans, 3), R.id.price));
        assertEquals("365", text(item(plans, 3), R.id.days));
        item(plans, 1).performClick();
        // Tapping a plan opens an ACTION_VIEW intent for the payment URL of the plan at that
        // position.
        Intent pay = shadowOf(plan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("https://pay.example/plans/3", pay.getDataString());
    }

    @Test
    public void aPaidAccountShowsItsExpiryAsAPersianDate() throws IOException {
        signIn("09125550002");
        // The first sign-in creates the user. After the server records the paid date, a second
        // sign-in makes Splash fetch the user again, and 25 March 2099 is shown as 6 Farvardin
        // 1478.
        server().setPaidUntil("09125550002", Instant.parse("2099-03-25T10:00:00Z"));
        main = signIn("09125550002");
        assertEquals("تاریخ انقضا : 6 فروردین 1478", text(item(openAccount(), 0), R.id.title));
    }

    @Test
    public void monthNamesAndAShortExpireDate() throws IOException {
        main = signIn("09125550003");
        // 21 December 2024 is the first day of the tenth month of 1403. 21 September 2024 is day
        // 31 of the sixth month, the same date checked in PersianDateTest.
        assertEquals("تاریخ انقضا : 1 دی 1403", expiryOf("2024-12-21T08:00:00.000000Z"));
        assertEquals("تاریخ انقضا : 31 شهریور 1403", expiryOf("2024-09-21T08:00:00.000000Z"));
        // A date without fractional seconds and a Z zone is shown as expired rather than
        // converted.
        assertEquals("تاریخ انقضا : حساب منقضی شده است", expiryOf("2024-12-21T08:00:00"));
    }

    @Test
    public void thePhoneRowAsksThenLogsOutToLogin() throws IOException {
        main = signIn("09125550004");
        RecyclerView account = openAccount();
        // The phone row shows the stored number after a +98 prefix.
        assertEquals("+9809125550004", text(item(account, 1), R.id.title));
        item(account, 1).performClick();
        // Cancelling the warning dialog closes it and starts no screen.
        cancelLatestDialog();
        assertNull(shadowOf(main).getNextStartedActivity());
        item(account, 1).performClick();
        // Confirming closes the dialog, which is a warning-type dialog. Logout then opens Login,
        // finishes MainActivity and stores isLogin as false.
        assertEquals(SweetAlertDialog.WARNING_TYPE, confirmLatestDialog().getAlertType());
        assertEquals(Login.class.getName(), nextScreen(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("false", Config.findByTitle(main, "isLogin").content);
    }
}
