/*
 * Holds one OkHttpClient and a Retrofit built lazily from HttpConfig's base URL. getApi rebuilds
 * Retrofit when that URL changes. A service created before the change keeps the old base.
 */
package com.caldalor.library.net;

import com.caldalor.library.http.HttpConfig;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例，按 HttpConfig 的服务器地址创建，地址变化时重建
 */
public class NetHelper {

    private static final NetHelper INSTANCE = new NetHelper();

    /**
     * One client is shared by every rebuilt Retrofit, so the interceptor and connection pool
     * outlive URL changes.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                // Headers are read per request, so an addHeader call applies to the next request
                // without a rebuild.
                for (Map.Entry<String, String> header : HttpConfig.getHeaders().entrySet()) {
                    if (header.getValue() != null) {
                        // header() replaces any header of the same name already on the request.
                        builder.header(header.getKey(), header.getValue());
                    }
                }
                return chain.proceed(builder.build());
            })
            .build();

    private Retrofit retrofit;

    public static NetHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent callers don't rebuild Retrofit twice or see it half-built.
     */
    public synchronized <T> T getApi(Class<T> clazz) {
        String baseUrl = HttpConfig.getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL's path ends
            // in '/'. The RxJava2 adapter lets API methods return Observable, and Gson maps the
            // JSON body.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(clazz);
    }
}
