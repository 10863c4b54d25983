package ir.lordezo.easydownloader.api;

import ir.lordezo.easydownloader.model.LoginModel;
import ir.lordezo.easydownloader.model.PlanModel;
import ir.lordezo.easydownloader.model.ServerResponse;
import ir.lordezo.easydownloader.model.ServiceModel;
import ir.lordezo.easydownloader.model.UrlModel;

import u.d;
import u.k0.k_2;
import u.k0.p_2;

/**
 * Every endpoint is a relative path resolved against Urls.BASE_URL.
 */
public interface ApiInterface {
    @k_2("api/plan/get")
    d<PlanModel> getPlans();

    @k_2("api/plan/single")
    d<ServerResponse> singlePlan();

    /**
     * The page url to resolve goes as the "url" parameter.
     */
    @k_2("api/video/download")
    d<UrlModel> download(
            @p_2("url") String url
    );

    @k_2("api/service/get")
    d<ServiceModel> getServices();

    @k_2("api/loginViaPhone")
    d<ServerResponse> loginViaPhone(
            @p_2("phone") String phone
    );

    @k_2("api/loginSession/verify")
    d<LoginModel> loginVerify(
            @p_2("phone") String phone,
            @p_2("code") String code
    );

    @k_2("api/loginViaPassword")
    d<LoginModel> loginViaPassword(
            @p_2("phone") String phone,
            @p_2("password") String password
    );
}
