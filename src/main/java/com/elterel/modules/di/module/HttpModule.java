/*
 * Builds the network stack as singletons in a chain: fresh Retrofit and OkHttp builders, an
 * OkHttpClient with a header interceptor, timeouts and RetrofitUrlManager's host switching, a
 * Retrofit over that client with RxJava2 and Gson support, and finally the MyApis implementation.
 * Each step takes the previous one's output as a parameter, so Dagger resolves them in that order.
 */
package com.elterel.modules.di.module;

import android.app.Application;

import com.elterel.modules.model.http.api.MyApis;
import com.elterel.modules.util.UserUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class HttpModule {

    /**
     * Placeholder base address: every request goes to the host RetrofitUrlManager picks (the
     * HomeSch host, or the host named by a "Domain-Name" header).
     */
    private static final String BASE_URL = "http://localhost/";

    @Singleton
    @Provides
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * Every request carries the signed-in user's ticket, school, role, user and client headers.
     */
    @Singleton
    @Provides
    OkHttpClient provideClient(OkHttpClient.Builder builder, Application application) {
        // The header map is rebuilt on every request rather than once, and request.header replaces
        // any header of the same name the request already carried.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Map<String, String> headers = new HashMap<>();
                UserUtil.setAuthoHeaderParam(headers);
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            }
        });
        // Connecting may take up to 10 seconds and each read or write up to 20;
        // retryOnConnectionFailure lets OkHttp retry some connection-level failures.
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        // RetrofitUrlManager wraps the builder so it can rewrite request hosts, and build runs
        // only after the interceptor and timeouts are in place.
        return RetrofitUrlManager.getInstance().with(builder).build();
    }

    @Singleton
    @Provides
    Retrofit provideMyRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return builder.baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    MyApis provideMyService(Retrofit retrofit) {
        return retrofit.create(MyApis.class);
    }
}
