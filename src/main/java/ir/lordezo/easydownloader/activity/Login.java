/*
 * Runs a two-step phone login screen: the user enters a phone number, requests a code, then enters
 * that code to verify it. The active step is held only in view visibility. phoneEdit is shown for
 * the number step, and codeEdit plus the resend row are shown for the code step. The main button
 * acts on whichever step is visible. Requests go through ApiConnection, with the result handler
 * set on it just before each call.
 */
package ir.lordezo.easydownloader.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.util.CommonUtils;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.api.ApiConnection;
import ir.lordezo.easydownloader.api.OnConnectDone;
import ir.lordezo.easydownloader.model.ServerResponse;
import ir.lordezo.easydownloader.view.Button;
import ir.lordezo.easydownloader.view.IranSansEdit;
import ir.lordezo.easydownloader.view.IranSansText;

import n.a.a.d.callback.LoginCallback;

public class Login extends AppCompatActivity implements View.OnClickListener {

    public IranSansText title;
    public IranSansEdit phoneEdit;
    public IranSansEdit codeEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        title = findViewById(R.id.title);
        phoneEdit = findViewById(R.id.phone);
        codeEdit = findViewById(R.id.code);
        findViewById(R.id.btn).setOnClickListener(this);
        findViewById(R.id.correctNumber).setOnClickListener(this);
        findViewById(R.id.resend).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch ( view.getId() ) {
            case R.id.resend:
                requestCode(true);
                break;

            case R.id.correctNumber:
                // Returns to the number step by restoring the original prompt and button label and
                // hiding the code views.
                title.setText("تلفن همراه خود را وارد نمایید");
                ((Button) (findViewById(R.id.btn))).setText("دریافت کد تایید");
                phoneEdit.setVisibility(View.VISIBLE);
                codeEdit.setVisibility(View.GONE);
                findViewById(R.id.resendLt).setVisibility(View.GONE);
                break;

            case R.id.btn:
                if (phoneEdit.getVisibility() == View.VISIBLE) {
                    requestCode(false);
                } else {
                    // phoneEdit is hidden at this point but still holds the number from the first
                    // step, which is sent along with the code; LoginCallback handles the reply.
                    ApiConnection.getInstance(this).setOnConnectDone(new LoginCallback(this)).verifyCode(phoneEdit.getText().toString(), codeEdit.getText().toString());
                }
                break;
        }
    }

    public final void requestCode(boolean resend) {
        ApiConnection.getInstance(this).setOnConnectDone(new OnConnectDone() {
            @Override
            public void onSuccess(ServerResponse serverResponse) {
                // A resend leaves the screen on the code step and only confirms with a snackbar. A
                // first request switches the layout to the code step and names the phone number in
                // the title.
                if (resend)
                    CommonUtils.showSnackbar("کد تایید مجدد برای شما ارسال گردید",Login.this);
                else {
                    ((Button) (findViewById(R.id.btn))).setText("ورود به برنامه");
                    title.setText("یک کد تایید 6 رقمی به شماره همراه " + phoneEdit.getText() + " ارسال گردید");
                    phoneEdit.setVisibility(View.GONE);
                    codeEdit.setVisibility(View.VISIBLE);
                    findViewById(R.id.resendLt).setVisibility(View.VISIBLE);
                }

            }

            // Failures are ignored, so the screen stays on its current step.
            @Override
            public void onFailure(ServerResponse serverResponse) {
            }
        }).getCode(phoneEdit.getText().toString());
    }

}
