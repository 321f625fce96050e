package com.velrarex.tron_base.frame.net;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the backend. The base URL is the system property "wallet.backend" if set,
 * else the string resource backend_url; the Retrofit instance is rebuilt when it changes.
 */
public class IRequest {

    public enum NET_ENVIRONMENT {
        RELEASE, TEST, NILETEST
    }

    /** Its name prefixes the DB and preference keys of a network. */
    public static NET_ENVIRONMENT ENVIRONMENT = NET_ENVIRONMENT.RELEASE;

    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static String getBaseUrl() {
        String url = System.getProperty("wallet.backend");
        if (url == null || url.isEmpty()) {
            url = AppContextUtil.getContext().getString(R.string.backend_url);
        }
        return url;
    }

    public static synchronized <T> T getAPI(Class<T> service) {
        String url = getBaseUrl();
        if (retrofit == null || !url.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit.create(service);
    }
}
