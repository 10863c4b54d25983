/*
 * Wraps each backend call with an optional loading dialog, an asynchronous Retrofit call and
 * dispatch of the parsed body to one OnConnectDone listener. Callers get an instance from
 * getInstance, configure it through the chained setters, then call a request method. All six
 * request methods follow the same flow, so a change to it has to be made in each. A body whose
 * isOk is true goes to onSuccess, and a body with an error is shown as a snackbar without
 * notifying the listener. A missing body or a network failure ends in onFailure with null.
 */
package ir.lordezo.easydownloader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.activity.Login;
import ir.lordezo.easydownloader.database.Config;
import ir.lordezo.easydownloader.model.LoginModel;
import ir.lordezo.easydownloader.model.PlanModel;
import ir.lordezo.easydownloader.model.ServerResponse;
import ir.lordezo.easydownloader.model.ServiceModel;
import ir.lordezo.easydownloader.model.UrlModel;

import app.ui.util.CommonUtils;

import app.dialog.FadeOutListener;
import app.dialog.AnimatedDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiConnection {
    /**
     * Set only by the Activity overload. It is the target for error snackbars and for the Login
     * redirect in verifyAccount; when it is null, both are skipped.
     */
    public Activity activity;
    public Context context;
    /**
     * Null unless the instance was built through the Activity overload.
     */
    public AnimatedDialog loading;
    /**
     * Defaults to true, so a request shows the dialog unless this is turned off before the request
     * method is called.
     */
    public boolean loadingShowing = true;
    public boolean showMessage = true;
    /**
     * Must be set before the response arrives; Retrofit on Android calls it on the main thread.
     */
    public OnConnectDone onConnectDone;
    public ApiInterface apiService;

    /**
     * Activity variant: builds the loading dialog and records the activity, which enables the
     * dialog, snackbars and the Login redirect.
     */
    public static ApiConnection getInstance(Activity activity) {
        ApiConnection apiConnection = new ApiConnection(activity);
        apiConnection.setLoading(activity);

        return apiConnection;
    }

    /**
     * Context variant: stores only the context and leaves activity and loading null.
     */
    public static ApiConnection getInstance(Context context) {
        ApiConnection apiConnection = new ApiConnection(context);
        apiConnection.setContext(context);

        return apiConnection;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public boolean isLoadingShowing() {
        return loadingShowing;
    }

    public ApiConnection setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
        return this;
    }

    /**
     * Returns this for chaining. Call it before the request method, because the flag is read when
     * the request starts.
     */
    public ApiConnection setLoadingShowing(boolean loadingShowing) {
        this.loadingShowing = loadingShowing;
        return this;
    }

    public ApiConnection setOnConnectDone(OnConnectDone onConnectDone) {
        this.onConnectDone = onConnectDone;
        return this;
    }

    /**
     * Each instance builds its own Retrofit client with logging turned off.
     */
    public ApiConnection(Context context) {
        Retrofit retrofit = ApiClient.getClient(context, false);

        apiService = retrofit.create(ApiInterface.class);
    }

    /**
     * Builds the loading dialog from dialog_loading with a transparent background. 1024 is the
     * value of FLAG_FULLSCREEN, and touches outside the dialog do not close it.
     */
    private void setLoading(Activity source) {
        AnimatedDialog loadingDialog = new AnimatedDialog();
        loadingDialog.context = source;
        loadingDialog.dialog = loadingDialog.new NonCancelableDialog(loadingDialog.context, null);
        loadingDialog.dialog.setContentView(R.layout.dialog_loading);
        loadingDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        loadingDialog.dialog.getWindow().setFlags(1024, 1024);
        loadingDialog.target = loadingDialog.dialog.findViewById(R.id.main_frame);
        loadingDialog.showAnimation = (AnimationSet) AnimationUtils.loadAnimation(loadingDialog.context, R.anim.modal_in);
        loadingDialog.hideAnimation = (AnimationSet) AnimationUtils.loadAnimation(loadingDialog.context, R.anim.modal_out);
        loadingDialog.hideAnimation.setAnimationListener(new FadeOutListener(loadingDialog));
        loadingDialog.dialog.setCanceledOnTouchOutside(false);
        loading = loadingDialog;
        activity = source;
    }

    /**
     * Fetches the plan list; the result reaches onConnectDone as described for the class.
     */
    public void getPlans() {
        Call<PlanModel> call = apiService.getPlans();

        // The dialog is shown before enqueueing, so it covers the whole round trip.
        if (loadingShowing)
            loading.show();

        call.enqueue(new Callback<PlanModel>() {
            @Override
            public void onResponse(Call<PlanModel> call, Response<PlanModel> response) {
                // Retrofit gives a null body for non-2xx responses and for 204 or 205 replies.
                // Wrapping the response in HttpException sends these cases through onFailure, so
                // the dialog is hidden and the listener is told.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An exception thrown by the listener or the snackbar is printed and swallowed
                // here, so it never reaches Retrofit; the dialog is already hidden by then.
                try {
                    loading.hide();
                    if (response.body().isOk()) {
                        onConnectDone.onSuccess(response.body());

                    } else if (activity != null) {
                        CommonUtils.showSnackbar(response.body().getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PlanModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                // The listener always receives null, so it cannot tell a network error from an
                // HTTP error.
                onConnectDone.onFailure(null);
            }
        });
    }

    /**
     * Same flow as getPlans, for the service list.
     */
    public void getServices() {
        Call<ServiceModel> call = apiService.getServices();

        if (loadingShowing)
            loading.show();

        call.enqueue(new Callback<ServiceModel>() {
            @Override
            public void onResponse(Call<ServiceModel> call, Response<ServiceModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    loading.hide();
                    if (response.body().isOk()) {
                        onConnectDone.onSuccess(response.body());

                    } else if (activity != null) {
                        CommonUtils.showSnackbar(response.body().getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ServiceModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    // get download url
    public void getUrl(String url) {
        // The page URL is sent as the url query parameter, which Retrofit URL-encodes.
        Call<UrlModel> call = apiService.download(url);

        if (loadingShowing)
            loading.show();

        call.enqueue(new Callback<UrlModel>() {
            @Override
            public void onResponse(Call<UrlModel> call, Response<UrlModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    loading.hide();
                    if (response.body().isOk()) {
                        onConnectDone.onSuccess(response.body());

                    } else if (activity != null) {
                        CommonUtils.showSnackbar(response.body().getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UrlModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    // send verify code
    public void getCode(String phone) {
        // Asks the server to start a phone login; a successful body is a plain ServerResponse.
        Call<ServerResponse> call = apiService.loginViaPhone(phone);

        if (loadingShowing)
            loading.show();

        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    loading.hide();
                    if (response.body().isOk()) {
                        onConnectDone.onSuccess(response.body());

                    } else if (activity != null) {
                        CommonUtils.showSnackbar(response.body().getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    // check verify code
    public void verifyCode(String phone, String code) {
        // Sends the phone and code as query parameters; a successful body is a LoginModel.
        Call<LoginModel> call = apiService.loginVerify(phone, code);

        if (loadingShowing)
            loading.show();

        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    loading.hide();
                    if (response.body().isOk()) {
                        onConnectDone.onSuccess(response.body());

                    } else if (activity != null) {
                        CommonUtils.showSnackbar(response.body().getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    // check verify account
    public void verifyAccount(String phone, String password) {
        // Splash calls this with saved credentials; the phone and password are sent as query
        // parameters.
        Call<LoginModel> call = apiService.loginViaPassword(phone, password);

        if (loadingShowing)
            loading.show();

        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    loading.hide();
                    if (response.body().isOk()) {
                        onConnectDone.onSuccess(response.body());

                    } else if (activity != null) {
                        // An error message containing this fixed text clears the login. isLogin is
                        // saved as "false", so Splash will not retry. Then Login is opened, the
                        // current activity is finished and the listener is not called.
                        if (response.body().getError().contains("مشکل در ورود به سیستم،"))
                        {
                            Config config = new Config(activity);
                            config.title = "isLogin";
                            config.content = "false";
                            config.save();
                            activity.startActivity(new Intent(activity, Login.class));
                            activity.finish();

                        } else {
                            CommonUtils.showSnackbar(response.body().getError(), activity);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }
}
