/*
 * Builds the services tab. The layout is inflated once and kept in the view field, so later calls
 * return the same view and skip setup and fetching. On that first inflation it shows an HTML
 * notice with a clickable link and binds a three-column grid to an adapter that wraps the public
 * services list. It then asks ApiConnection for services. The request gets a
 * ServiceConnectListener built with this fragment, which can reach the adapter and list through
 * their public fields.
 */
package ir.lordezo.easydownloader.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import app.ui.adapter.ServiceAdapter;
import app.callback.ServiceConnectListener;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.api.ApiConnection;
import ir.lordezo.easydownloader.model.ServiceModel;
import ir.lordezo.easydownloader.view.IranSansText;

import java.util.ArrayList;
import java.util.List;

public class Service extends Fragment {

    /**
     * Wraps the same list object as services, so changes made to that list reach the grid only
     * after the adapter is notified.
     */
    public ServiceAdapter adapter;

    public List<ServiceModel.Data> services;
    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Only the first call inflates; later calls return the cached view even if a different
            // container is passed.
            view = inflater.inflate(R.layout.fragment_service, container, false);

            IranSansText details = view.findViewById(R.id.details);
            // From API 24 on, the two-argument fromHtml with compact mode is used; older versions
            // fall back to the one-argument form, which API 24 deprecated.
            details.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(
                "<b>ما در تلاش هستیم تا با افزودن سرویس های هر چه بیشتر کاربرد بیشتری برای شما کاربران گرامی رغم بزنیم</b><br/>"
                    +
                    "اگر سرویس مد نظر شما در لیست سرویس های تحت پشتیبانی ما قرار ندارد از طریق صفحه<br/><a href=\"https://instagram.com/sample_page\">اینستاگرام</a> ما به اقدام نمایید<br/> " +
                    "لطفا ما را در شبکه های اجتماعی دنبال کنید تا از آخرین اخبار ما با خبر باشید"
                    , Html.FROM_HTML_MODE_COMPACT
            ) : Html.fromHtml(
                "<b>ما در تلاش هستیم تا با افزودن سرویس های هر چه بیشتر کاربرد بیشتری برای شما کاربران گرامی رغم بزنیم</b><br/>" +
                    "اگر سرویس مد نظر شما در لیست سرویس های تحت پشتیبانی ما قرار ندارد از طریق صفحه<br/><a href=\"https://instagram.com/sample_page\">اینستاگرام</a> ما به اقدام نمایید<br/> " +
                    "لطفا ما را در شبکه های اجتماعی دنبال کنید تا از آخرین اخبار ما با خبر باشید"
            ));
            // Without LinkMovementMethod the anchor would be styled but taps on it would do
            // nothing.
            details.setMovementMethod(LinkMovementMethod.getInstance()); // Make the link clickable.

            services = new ArrayList<>();
            adapter = new ServiceAdapter(services);

            RecyclerView table_list = view.findViewById(R.id.list);
            // Three items per row; a list of seven services fills rows of 3, 3 and 1.
            table_list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
            table_list.setAdapter(adapter);
            // Turns nested scrolling off for the list.
            ViewCompat.setNestedScrollingEnabled(table_list, false);

            // The list was created empty just above, so this check passes on every first inflation
            // and the fetch always runs then.
            if (services.size() == 0)
                ApiConnection.getInstance(getActivity())
                    .setOnConnectDone(new ServiceConnectListener(this))
                    .getServices();
        }
        return view;
    }
}
