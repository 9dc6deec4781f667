/*
 * Builds one shared Retrofit instance with 60-second connect and read timeouts and a Gson
 * converter, which callers use to create ApiService.
 */
package com.ff21.app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    private static Retrofit client = null;

    public static Retrofit getClient() {
        okhttp3.OkHttpClient okClient = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // The pattern applies only to Date fields that Gson reads or writes in JSON bodies.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Only the first call builds the instance, and later calls return the cached one, so the
        // OkHttp client and Gson built above on those later calls go unused. The ff21.api.url
        // system property overrides the built-in base URL.
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ff21.api.url", "https://www.brightline.example/api/"))
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }

        return client;
    }
}
