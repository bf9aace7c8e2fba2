/*
 * Caches one Retrofit instance per integer key, each built on first request with a 30-second
 * connect and read timeout, JSON and Gson converters and RxJava2 call adapters.
 */
package szt.uniriho.com.isztlibrary.net;

import android.util.SparseArray;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import szt.uniriho.com.isztlibrary.base.BaseURL;

/**
 * Retrofit实例。每个实例在第一次取用时以当时的BaseURL.DEFAULT_URL创建，之后复用
 */
public class RetrofitManager {

    /**
     * Every key gets an identically configured instance; the key only separates the cached
     * objects.
     */
    private static final SparseArray<Retrofit> INSTANCES = new SparseArray<>();

    /**
     * Synchronized, so two threads cannot build and store two instances for the same key.
     */
    public static synchronized Retrofit getInstance(int type) {
        Retrofit retrofit = INSTANCES.get(type);
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // BaseURL.DEFAULT_URL is read only here, so a later change reaches only keys not yet
            // built. The JSONObject converter is registered before Gson so that it gets the first
            // chance at a response.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseURL.DEFAULT_URL)
                    .client(client)
                    .addConverterFactory(new JsonConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            INSTANCES.put(type, retrofit);
        }
        return retrofit;
    }
}
