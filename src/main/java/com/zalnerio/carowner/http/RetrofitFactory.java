/*
 * Builds, on first use, the single Retrofit service the app calls its server through, and hands
 * that same instance to every later caller. OkHttp carries the calls through a token interceptor,
 * Gson turns replies into objects, and calls come back as RxJava 2 types.
 */
package com.zalnerio.carowner.http;

import com.google.gson.GsonBuilder;
import com.zalnerio.carowner.MyApplication;
import com.zalnerio.carowner.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one RetrofitService of the app, on URL.BASE_URL. Each request carries the stored
 * USER_TOKEN as header "token".
 */
public class RetrofitFactory {
    private static RetrofitService retrofitService;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two clients;
     * after the first call it only returns the field.
     */
    public static synchronized RetrofitService getInstance() {
        if (retrofitService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read again for each request rather than once at build
                            // time, so a token saved after login or cleared on logout applies to
                            // the next call without rebuilding the service.
                            String token = (String) SPUtils.get(MyApplication.getInstance(), "USER_TOKEN", "");
                            return chain.proceed(chain.request().newBuilder().header("token", token).build());
                        }
                    })
                    .build();
            // Only transient fields are skipped, so User's static infoStatus/vehicleStatus are
            // filled from the reply like its other fields.
            retrofitService = new Retrofit.Builder()
                    .baseUrl(URL.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitService.class);
        }
        return retrofitService;
    }
}
