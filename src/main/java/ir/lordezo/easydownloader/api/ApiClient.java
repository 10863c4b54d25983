package ir.lordezo.easydownloader.api;

import android.content.Context;

import com.google.gson.Gson;

import ir.lordezo.easydownloader.database.Config;

import java.util.concurrent.TimeUnit;

import r.c0;
import r.f0;
import r.k0;
import r.p0.e;
import r.p0.h.f;
import r.z;

import u.e0;

/**
 * Builds the Retrofit instance; both branches add the same token interceptor and 40-second
 * timeouts, and debug also logs full bodies.
 */
public class ApiClient {

    public static e0 retrofit;

    public static e0 getClient(Context context, boolean debug) {
        e0.a retrofitBuilder;
        u.j0.a.a converterFactory;

        // Body-level logging prints request and response content, including the Authorization
        // header and passwords.
        if (debug) { // For Log
            r.q0.a logging = new r.q0.a();
            logging.c = r.q0.a.a_2.BODY;

            c0.b httpClient = new c0.b();
            httpClient.a(logging);
            // interceptor for add token
            httpClient.a(new z() {
                @Override
                public k0 a(z.a chain) {
                    // check access token in config database and add it to request
                    Config config = Config.findByTitle(context, "apiToken");
                    f realChain = (f) chain;
                    f0 request = realChain.e;
                    // An empty or missing token sends the request without an Authorization header.
                    if (config != null && config.content.length() > 0) {
                        f0.a builder = new f0.a(request);
                        builder.c.a("Authorization", "Bearer " + config.content);
                        request = builder.a();
                    }

                    return realChain.a(request);
                }
            });
            // set timeouts
            httpClient.y = e.c("timeout", 40L, TimeUnit.SECONDS);
            httpClient.z = e.c("timeout", 40L, TimeUnit.SECONDS);
            httpClient.A = e.c("timeout", 40L, TimeUnit.SECONDS);

            c0 okHttpClient = new c0(httpClient);
            retrofitBuilder = new e0.a();
            retrofitBuilder.b(Urls.BASE_URL);
            retrofitBuilder.f(okHttpClient);
            converterFactory = new u.j0.a.a(new Gson());
        } else {
            retrofitBuilder = new e0.a();
            retrofitBuilder.b(Urls.BASE_URL);

            c0.b httpClient = new c0.b();
            httpClient.a(new z() {
                @Override
                public k0 a(z.a chain) {
                    // check access token in config database and add it to request
                    Config config = Config.findByTitle(context, "apiToken");
                    f realChain = (f) chain;
                    f0 request = realChain.e;
                    if (config != null && config.content.length() > 0) {
                        f0.a builder = new f0.a(request);
                        builder.c.a("Authorization", "Bearer " + config.content);
                        request = builder.a();
                    }

                    return realChain.a(request);
                }
            });
            // set timeouts
            httpClient.y = e.c("timeout", 40L, TimeUnit.SECONDS);
            httpClient.z = e.c("timeout", 40L, TimeUnit.SECONDS);
            httpClient.A = e.c("timeout", 40L, TimeUnit.SECONDS);

            retrofitBuilder.f(new c0(httpClient));
            converterFactory = new u.j0.a.a(new Gson());
        }

        retrofitBuilder.a(converterFactory);
        return retrofitBuilder.d();
    }
}
