/*
 * Takes a URL from the text field and adds it to the stored download list. A button tap sends the
 * URL text to ApiConnection with a HomeConnectListener for this fragment; a later activity result
 * with a title and URL is kept in pendingTitle and pendingUrl, the storage write permission is
 * checked or requested, and startDownload then saves a new Download row unless one with the same
 * URL already exists. A dialog reports either outcome.
 */
package ir.lordezo.easydownloader.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import io.objectbox.query.QueryBuilder;

import ir.lordezo.easydownloader.App;
import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.api.ApiConnection;
import ir.lordezo.easydownloader.view.IranSansEdit;

import app.callback.HomeConnectListener;
import app.database.DownloadEntityInfo;
import cn.pedant.SweetAlert.SweetAlertDialog;
import app.ui.util.CommonUtils;

import java.io.File;

public class Home extends Fragment implements View.OnClickListener {

    public View rootView;
    public IranSansEdit urlField;
    /**
     * pendingTitle and pendingUrl hold the result while the permission request is open, so
     * onRequestPermissionsResult can start the same download.
     */
    public String pendingTitle;
    public String pendingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            Glide.with(rootView.getContext())
                    .load(R.drawable.download)
                    .into((AppCompatImageView) rootView.findViewById(R.id.icon));

            urlField = rootView.findViewById(R.id.url_field);

            rootView.findViewById(R.id.download_btn).setOnClickListener(this);
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        HomeConnectListener homeConnectListener = new HomeConnectListener(this);
        // The text is sent as typed, including an empty field.
        ApiConnection api = ApiConnection.getInstance(getActivity()).setOnConnectDone(homeConnectListener);
        api.getUrl(urlField.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 104, result code 1000 and non-null data is handled;
        // anything else is ignored.
        if (requestCode == 104 && resultCode == 1000 && data != null) {
            pendingTitle = data.getStringExtra("title");
            pendingUrl = data.getStringExtra("url");

            boolean hasPerm = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (!hasPerm) {
                String[] mPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 105 ties this request to the case handled in
                // onRequestPermissionsResult.
                requestPermissions(mPermissions, 105);
            } else
                startDownload(pendingTitle, pendingUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 105:
                // An empty grant array, which happens when the request is interrupted, counts as
                // denied and only shows a snackbar.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startDownload(pendingTitle, pendingUrl);
                else
                    CommonUtils.showSnackbar("برنامه برای اجرای فایل نیاز به این اجازه دارد", getActivity());
                break;
        }
    }

    public final void startDownload(String title, String url) {
        // A null or empty title is replaced by the name CommonUtils derives from the URL.
        if (title == null || title.length() == 0)
            title = CommonUtils.getFileNameFromUrl(url);

        QueryBuilder<ir.lordezo.easydownloader.database.Download> builder = ((App) requireContext().getApplicationContext()).boxStore
                .boxFor(ir.lordezo.easydownloader.database.Download.class).query();
        builder.equal(DownloadEntityInfo.urlProperty, url);
        // The URL is the duplicate key: any stored row with the same URL, queued or completed,
        // blocks a new one.
        ir.lordezo.easydownloader.database.Download exist = builder.build().findFirst();

        SweetAlertDialog messageDialog;
        if (exist != null) {
            messageDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE);
            messageDialog.setTitleText("\u062f\u0627\u0646\u0644\u0648\u062f \u0641\u0627\u06cc\u0640\u0640\u0640\u0640\u0640\u0644");
            messageDialog.setContentText("فایل مورد نظر در حال حاضر در لیست دانلود های شما قرار دارد");
            messageDialog.setConfirmText("باشه");
            messageDialog.setConfirmClickListener(Home::onExistingDownloadDialog);
            messageDialog.showCancelButton(false);
            messageDialog.show();
        } else {

            exist = new ir.lordezo.easydownloader.database.Download(requireContext());
            exist.url = url;
            exist.title = title;

            // Files go to an EasyDownloader folder at the external storage root, created with any
            // missing parents on first use.
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EasyDownloader/");
            if (!root.exists())
                root.mkdirs();

            exist.path = root.getAbsolutePath();
            // size, downloadId and completed keep their defaults of 0, 0 and false, so the new row
            // lands in the Download fragment's queue tab and hasDownloadId reports false until a
            // task id is set.
            exist.progress = 0L;

            exist.save();

            messageDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE);
            messageDialog.setTitleText("\u062f\u0627\u0646\u0644\u0648\u062f \u0641\u0627\u06cc\u0640\u0640\u0640\u0640\u0640\u0644");
            messageDialog.setContentText("فایل مورد نظر با موفقیت به یست دانلود ها اضافه شد");
            messageDialog.setConfirmText("باشه");
            messageDialog.setConfirmClickListener(Home::onNewDownloadDialog);
            messageDialog.showCancelButton(false);
            messageDialog.show();
        }
    }

    /**
     * Both dialog callbacks only close the dialog and do nothing else.
     */
    public static void onExistingDownloadDialog(SweetAlertDialog messageDialog) {
        messageDialog.dismissWithAnimation();
    }

    public static void onNewDownloadDialog(SweetAlertDialog messageDialog) {
        messageDialog.dismissWithAnimation();
    }
}
