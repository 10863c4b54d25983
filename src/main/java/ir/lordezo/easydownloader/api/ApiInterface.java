/*
 * Declares the backend endpoints as Retrofit GET calls. Each path is relative and is resolved
 * against the base URL set in ApiClient. Each @Query argument is appended to the query string; for
 * example, loginViaPhone("123") requests api/loginViaPhone?phone=123. Gson parses each response
 * body into the declared model.
 */
package ir.lordezo.easydownloader.api;

import ir.lordezo.easydownloader.model.LoginModel;
import ir.lordezo.easydownloader.model.PlanModel;
import ir.lordezo.easydownloader.model.ServerResponse;
import ir.lordezo.easydownloader.model.ServiceModel;
import ir.lordezo.easydownloader.model.UrlModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("api/plan/get")
    Call<PlanModel> getPlans();

    @GET("api/plan/single")
    Call<ServerResponse> singlePlan();

    @GET("api/video/download")
    Call<UrlModel> download(
            @Query("url") String url
    );

    @GET("api/service/get")
    Call<ServiceModel> getServices();

    @GET("api/loginViaPhone")
    Call<ServerResponse> loginViaPhone(
            @Query("phone") String phone
    );

    @GET("api/loginSession/verify")
    Call<LoginModel> loginVerify(
            @Query("phone") String phone,
            @Query("code") String code
    );

    @GET("api/loginViaPassword")
    Call<LoginModel> loginViaPassword(
            @Query("phone") String phone,
            @Query("password") String password
    );
}
