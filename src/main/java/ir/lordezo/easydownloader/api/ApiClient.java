/*
 * Builds a Retrofit client for Urls.BASE_URL with Gson conversion and an OkHttp client whose
 * interceptor attaches the stored API token as a bearer header. Each call to getClient builds new
 * OkHttp and Retrofit instances. The debug flag only adds logging of full request and response
 * bodies. Both branches otherwise use the same token interceptor and the same 40-second timeouts.
 */
package ir.lordezo.easydownloader.api;

import android.content.Context;

import com.google.gson.Gson;

import ir.lordezo.easydownloader.database.Config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit;

    public static Retrofit getClient(Context context, boolean debug) {
        Retrofit.Builder retrofitBuilder;
        GsonConverterFactory converterFactory;

        if (debug) { // For Log
            // This interceptor is added before the token interceptor, so the logged request does
            // not yet carry the Authorization header added below.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(logging);
            // interceptor for add token
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // check access token in config database and add it to request
                    Config config = Config.findByTitle(context, "apiToken");
                    Request request = chain.request();
                    // With no token row or an empty token, the request is sent unchanged, without
                    // an Authorization header.
                    if (config != null && config.content.length() > 0) {
                        Request.Builder builder = request.newBuilder();
                        builder.addHeader("Authorization", "Bearer " + config.content);
                        request = builder.build();
                    }

                    return chain.proceed(request);
                }
            });
            // set timeouts
            httpClient.connectTimeout(40L, TimeUnit.SECONDS);
            // Together with the connect timeout above, read and write are each limited to 40
            // seconds; exceeding one fails the call into the callback's onFailure path.
            httpClient.readTimeout(40L, TimeUnit.SECONDS);
            httpClient.writeTimeout(40L, TimeUnit.SECONDS);

            retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(Urls.BASE_URL);
            retrofitBuilder.client(httpClient.build());
            converterFactory = GsonConverterFactory.create(new Gson());
        } else {
            retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(Urls.BASE_URL);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // Same token logic as the debug branch, without logging.
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // check access token in config database and add it to request
                    Config config = Config.findByTitle(context, "apiToken");
                    Request request = chain.request();
                    if (config != null && config.content.length() > 0) {
                        Request.Builder builder = request.newBuilder();
                        builder.addHeader("Authorization", "Bearer " + config.content);
                        request = builder.build();
                    }

                    return chain.proceed(request);
                }
            });
            // set timeouts
            httpClient.connectTimeout(40L, TimeUnit.SECONDS);
            httpClient.readTimeout(40L, TimeUnit.SECONDS);
            httpClient.writeTimeout(40L, TimeUnit.SECONDS);

            retrofitBuilder.client(httpClient.build());
            converterFactory = GsonConverterFactory.create(new Gson());
        }

        retrofitBuilder.addConverterFactory(converterFactory);
        return retrofitBuilder.build();
    }
}
