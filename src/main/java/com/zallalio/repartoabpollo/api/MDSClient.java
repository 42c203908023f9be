package com.zallalio.repartoabpollo.api;

import android.os.Handler;
import android.os.Looper;

import com.zallalio.repartoabpollo.application.SPClass;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the web API at http://<current IP>/. It is rebuilt when the connection
 * settings change; callbacks run on the main thread.
 */
public class MDSClient {
    private static MDSClient instance;
    private final String baseUrl;
    private final ABPolloAPI api;

    private MDSClient(String baseUrl) {
        this.baseUrl = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        api = retrofit.create(ABPolloAPI.class);
    }

    public static synchronized MDSClient getInstance() {
        String baseUrl = "http://" + SPClass.getCurrentIP() + "/";
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new MDSClient(baseUrl);
        }
        return instance;
    }

    public ABPolloAPI getApi() {
        return api;
    }
}
