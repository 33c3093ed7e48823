/*
 * Lazily builds one shared Retrofit instance against AppText.BASE_URL. It uses a default Gson
 * converter and Retrofit's default HTTP client, without the cache or offline interceptor of
 * RetrofitApiClient.
 */
package com.veltenix.littleindia.Retrofit.Starter;

import com.veltenix.littleindia.Utils.AppText;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StarterApiClient {

    public static final String BASE_URL = AppText.BASE_URL;
    public static Retrofit retrofit;

    public static Retrofit getStarterApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }
}
