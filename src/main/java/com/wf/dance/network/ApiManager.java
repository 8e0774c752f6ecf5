package com.wf.dance.network;

import com.wf.dance.network.interceptor.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口请求入口。The service is built on the first getInstence() for the environment set by
 * setTestEnv; switching the environment drops it, so the next call builds it for the other host.
 */
public class ApiManager {

    public static final String BASE_API_URL_TEST = "http://api.test.example/";
    public static final String BASE_API_URL_RELEASE = "http://api.release.example/";

    private static boolean sTestEnv;
    private static ApiManager sInstance;

    private ApiService mApiService;

    private ApiManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        mApiService = new Retrofit.Builder()
                .baseUrl(sTestEnv ? BASE_API_URL_TEST : BASE_API_URL_RELEASE)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiManager getInstence() {
        if (sInstance == null) {
            sInstance = new ApiManager();
        }
        return sInstance;
    }

    /**
     * hostType 1 is the app's API host, the only one there is.
     */
    public ApiService getApi(int hostType) {
        // hostType is not read; every value returns the same service.
        return mApiService;
    }

    /**
     * A caller that kept an ApiService from before setTestEnv still talks to the old host.
     */
    public static ApiService getApiService(int hostType) {
        return getInstence().getApi(hostType);
    }

    /**
     * Synchronized like getInstence, so a switch cannot interleave with a build that reads
     * sTestEnv.
     */
    public static synchronized void setTestEnv(boolean isTest) {
        if (sTestEnv != isTest) {
            sTestEnv = isTest;
            // Dropping the instance makes the next getInstence build a client for the new host.
            sInstance = null;
        }
    }

    public static boolean isTestEnv() {
        return sTestEnv;
    }
}
