/*
 * Builds the account screen as a list of two rows: the account expiry converted to a Persian
 * calendar date, and the user's phone number. The rows are built once from CurrentUser, when the
 * cached root view is first inflated. A tap comes back through onAdapterChanged with its position;
 * the first row opens the Plan screen and the second asks for confirmation before logout writes a
 * false login flag to Config and returns to Login.
 */
package ir.lordezo.easydownloader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.activity.Login;
import ir.lordezo.easydownloader.activity.Plan;
import ir.lordezo.easydownloader.database.Config;
import ir.lordezo.easydownloader.model.SettingModel;

import app.ui.adapter.AdapterChangeListener;
import app.ui.adapter.SettingAdapter;
import app.callback.DefaultEnabler;
import app.util.CurrentUser;
import app.util.PersianDate;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class Account extends Fragment implements AdapterChangeListener {

    public View rootView;
    public List<SettingModel> items;
    public SettingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its list are built only on the first call; later calls return the same root
        // view, so the expiry text is not recomputed while this fragment instance lives.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_account, container, false);

            items = new ArrayList<>();

            // This default text stays when the user is expired or the stored date is null or
            // shorter than 20 characters.
            String expire = "حساب منقضی شده است";
            if (!CurrentUser.user.isExpired()) {
                String expireDate = CurrentUser.user.getExpireDate();
                if (expireDate != null && expireDate.length() >= 20) {
                    // The calendar starts at the current moment in the default time zone, and the
                    // fields set below overwrite everything except milliseconds.
                    GregorianCalendar gregorianCalendar = new GregorianCalendar();
                    // The rebuilt string keeps characters 0 to 9 as the date and 11 to 18 as the
                    // time, with a space at index 10 whatever separator was there, so the fields
                    // below read year 0-4, month 5-7, day 8-10, hour 11-13, minute 14-16 and
                    // second 17-19. Any non-digit in these ranges makes parseInt throw.
                    expireDate = expireDate.substring(0, 10) + " " + expireDate.substring(11, 19);

                    gregorianCalendar.set(Calendar.YEAR, Integer.parseInt(expireDate.substring(0, 4)));
                    // Calendar months are zero based, so a stored month of 01 becomes 0.
                    gregorianCalendar.set(Calendar.MONTH, Integer.parseInt(expireDate.substring(5, 7)) - 1);
                    gregorianCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(expireDate.substring(8, 10)));
                    gregorianCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(expireDate.substring(11, 13)));
                    gregorianCalendar.set(Calendar.MINUTE, Integer.parseInt(expireDate.substring(14, 16)));
                    gregorianCalendar.set(Calendar.SECOND, Integer.parseInt(expireDate.substring(17, 19)));

                    PersianDate persianDate = new PersianDate(gregorianCalendar);

                    int day = persianDate.day;
                    int month = persianDate.month;
                    int year = persianDate.year;

                    expire = day + " ";
                    // Appends the month name for months 1 to 12 followed by a space; any other
                    // value appends nothing and the year follows the day directly.
                    switch (month) {
                        case 1:
                            expire += "فروردین ";
                            break;
                        case 2:
                            expire += "اردیبهشت ";
                            break;
                        case 3:
                            expire += "خرداد ";
                            break;
                        case 4:
                            expire += "تیر ";
                            break;
                        case 5:
                            expire += "مرداد ";
                            break;
                        case 6:
                            expire += "شهریور ";
                            break;
                        case 7:
                            expire += "مهر ";
                            break;
                        case 8:
                            expire += "آبان ";
                            break;
                        case 9:
                            expire += "آذر ";
                            break;
                        case 10:
                            expire += "دی ";
                            break;
                        case 11:
                            expire += "بهمن ";
                            break;
                        case 12:
                            expire += "اسفند ";
                            break;
                    }
                    expire += year;
                }
            }

            // The order of these two rows fixes the positions that onAdapterChanged switches on: 0
            // for the expiry row, 1 for the phone row.
            items.add(SettingModel.getInstance().setTitle("تاریخ انقضا : " + expire)
                    .setContent("شارژ حساب کاربری")
                    .setIcon(R.drawable.ic_wallet));
            items.add(SettingModel.getInstance().setTitle("+98" + CurrentUser.user.getPhone())
                    .setContent("خروج از حساب کاربری")
                    .setIcon(R.drawable.ic_off));

            adapter = new SettingAdapter(items);
            adapter.listener = this;
            RecyclerView list = rootView.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            list.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
            list.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onAdapterChanged(int position, RecyclerView.Adapter holder) {
        switch (position) {
            case 0:
                startActivity(new Intent(requireContext(), Plan.class));
                break;
            case 1:
                SweetAlertDialog messageDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText("آیا مطمئن هستید؟");
                messageDialog.setContentText("در صورت ادامه از حساب کاربری خارج خواهید شد");
                messageDialog.setCancelText("نه، منصرف شدم!");
                messageDialog.setConfirmText("\u0628\u0640\u0640\u0644\u0647");
                // Only the confirm button leads to logout; cancel is handled by the shared
                // DefaultEnabler instance.
                messageDialog.setConfirmClickListener(this::logout);
                messageDialog.showCancelButton(true);
                messageDialog.setCancelClickListener(DefaultEnabler.instance);
                messageDialog.show();
                break;
        }
    }

    public void logout(SweetAlertDialog dialog) {
        dialog.dismiss();

        // Config.save reuses the existing row titled isLogin, so this overwrites the flag instead
        // of adding a second row.
        Config login = new Config(requireContext());
        login.title = "isLogin";
        login.content = "false";
        login.save();

        startActivity(new Intent(requireContext(), Login.class));
        // Finishing the host activity after starting Login keeps the logged-out screen out of the
        // back stack.
        requireActivity().finish();
    }
}
