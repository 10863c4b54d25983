package ir.lordezo.easydownloader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AnimationSet;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.activity.Login;
import ir.lordezo.easydownloader.database.Config;
import ir.lordezo.easydownloader.model.LoginModel;
import ir.lordezo.easydownloader.model.PlanModel;
import ir.lordezo.easydownloader.model.ServerResponse;
import ir.lordezo.easydownloader.model.ServiceModel;
import ir.lordezo.easydownloader.model.UrlModel;

import app.ui.util.d;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

import app.dialog.FadeOutListener;
import app.dialog.AnimatedDialog;

import u.c0;
import u.d0;
import u.e0;
import u.f;
import u.z;

/**
 * Wraps each API call with an optional loading dialog, error display and an OnConnectDone
 * callback; set a callback before calling, or responses hit null.
 */
public class ApiConnection {
    public Activity activity;
    public Context context;
    public AnimatedDialog loading;
    /**
     * The dialog shows by default; the Context-only factory never creates it, so loading.show()
     * there would throw unless setLoadingShowing(false).
     */
    public boolean loadingShowing = true;
    public boolean showMessage = true;
    public OnConnectDone onConnectDone;
    public ApiInterface apiService;

    /**
     * The Activity factory creates the loading dialog and sets activity, so server errors can be
     * shown to the user.
     */
    public static ApiConnection getInstance(Activity activity) {
        ApiConnection apiConnection = new ApiConnection(activity);
        apiConnection.setLoading(activity);

        return apiConnection;
    }

    /**
     * With a plain Context, activity stays null and a non-ok response is silently dropped.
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

    public ApiConnection setLoadingShowing(boolean loadingShowing) {
        this.loadingShowing = loadingShowing;
        return this;
    }

    public ApiConnection setOnConnectDone(OnConnectDone onConnectDone) {
        this.onConnectDone = onConnectDone;
        return this;
    }

    public ApiConnection(Context context) {
        // A new client and interceptor chain is built for every ApiConnection.
        e0 retrofit = ApiClient.getClient(context, false);

        // validate the service interface and build its proxy
        if (!ApiInterface.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
        interfaces.add(ApiInterface.class);
        while (!interfaces.isEmpty()) {
            Class<?> candidate = interfaces.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiInterface.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiInterface.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(interfaces, candidate.getInterfaces());
        }
        // When the retrofit flag is set, every non-default, non-static method is parsed at once,
        // so annotation errors show up here instead of on first call.
        if (retrofit.f) {
            z platform = z.c;
            for (Method method : ApiInterface.class.getDeclaredMethods()) {
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.a(method);
                }
            }
        }
        // Calls on apiService go through the proxy, which turns each annotated method into an HTTP
        // call.
        apiService = (ApiInterface) Proxy.newProxyInstance(ApiInterface.class.getClassLoader(),
                new Class[]{ApiInterface.class}, new d0(retrofit, ApiInterface.class));
    }

    private void setLoading(Activity source) {
        AnimatedDialog loadingDialog = new AnimatedDialog();
        loadingDialog.activity = source;
        loadingDialog.dialog = loadingDialog.new ModalDialog(loadingDialog.activity, null);
        loadingDialog.dialog.setContentView(R.layout.dialog_loading);
        loadingDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Flag 1024 is the fullscreen window flag, matching SelectFile.
        loadingDialog.dialog.getWindow().setFlags(1024, 1024);
        loadingDialog.mainFrame = loadingDialog.dialog.findViewById(R.id.main_frame);
        loadingDialog.inAnimation = (AnimationSet) d.J(loadingDialog.activity, R.anim.modal_in);
        loadingDialog.outAnimation = (AnimationSet) d.J(loadingDialog.activity, R.anim.modal_out);
        loadingDialog.outAnimation.setAnimationListener(new FadeOutListener(loadingDialog));
        // Touches outside do not cancel the loading dialog; it closes only when the call finishes.
        loadingDialog.dialog.setCanceledOnTouchOutside(false);
        loading = loadingDialog;
        activity = source;
    }

    public void getPlans() {
        u.d<PlanModel> call = apiService.getPlans();

        if (loadingShowing)
            loading.show();

        call.L(new f<PlanModel>() {
            @Override
            public void b(u.d<PlanModel> call, c0<PlanModel> response) {
                try {
                    loading.hide();
                    // A body that is not ok shows its error only when an activity exists; the
                    // callback is not told.
                    if (response.b.isOk()) {
                        onConnectDone.onSuccess(response.b);

                    } else if (activity != null) {
                        d.T(response.b.getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(u.d<PlanModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    public void getServices() {
        u.d<ServiceModel> call = apiService.getServices();

        if (loadingShowing)
            loading.show();

        call.L(new f<ServiceModel>() {
            @Override
            public void b(u.d<ServiceModel> call, c0<ServiceModel> response) {
                try {
                    loading.hide();
                    if (response.b.isOk()) {
                        onConnectDone.onSuccess(response.b);

                    } else if (activity != null) {
                        d.T(response.b.getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(u.d<ServiceModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    // get download url
    public void getUrl(String url) {
        u.d<UrlModel> call = apiService.download(url);

        if (loadingShowing)
            loading.show();

        call.L(new f<UrlModel>() {
            @Override
            public void b(u.d<UrlModel> call, c0<UrlModel> response) {
                try {
                    loading.hide();
                    if (response.b.isOk()) {
                        onConnectDone.onSuccess(response.b);

                    } else if (activity != null) {
                        d.T(response.b.getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(u.d<UrlModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    // send verify code
    public void getCode(String phone) {
        u.d<ServerResponse> call = apiService.loginViaPhone(phone);

        if (loadingShowing)
            loading.show();

        call.L(new f<ServerResponse>() {
            @Override
            public void b(u.d<ServerResponse> call, c0<ServerResponse> response) {
                try {
                    loading.hide();
                    if (response.b.isOk()) {
                        onConnectDone.onSuccess(response.b);

                    } else if (activity != null) {
                        d.T(response.b.getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(u.d<ServerResponse> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    // check verify code
    public void verifyCode(String phone, String code) {
        u.d<LoginModel> call = apiService.loginVerify(phone, code);

        if (loadingShowing)
            loading.show();

        call.L(new f<LoginModel>() {
            @Override
            public void b(u.d<LoginModel> call, c0<LoginModel> response) {
                try {
                    loading.hide();
                    if (response.b.isOk()) {
                        onConnectDone.onSuccess(response.b);

                    } else if (activity != null) {
                        d.T(response.b.getError(), activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(u.d<LoginModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }

    // check verify account
    public void verifyAccount(String phone, String password) {
        u.d<LoginModel> call = apiService.loginViaPassword(phone, password);

        if (loadingShowing)
            loading.show();

        call.L(new f<LoginModel>() {
            @Override
            public void b(u.d<LoginModel> call, c0<LoginModel> response) {
                try {
                    loading.hide();
                    if (response.b.isOk()) {
                        onConnectDone.onSuccess(response.b);

                    } else if (activity != null) {
                        if (response.b.getError().contains("مشکل در ورود به سیستم،"))
                        {
                            // A new Config row is saved rather than an existing "isLogin" row
                            // being updated.
                            Config config = new Config(activity);
                            config.title = "isLogin";
                            config.content = "false";
                            config.save();
                            activity.startActivity(new Intent(activity, Login.class));
                            activity.finish();

                        } else {
                            d.T(response.b.getError(), activity);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(u.d<LoginModel> call, Throwable t) {
                loading.hide();
                t.printStackTrace();
                onConnectDone.onFailure(null);
            }
        });
    }
}
