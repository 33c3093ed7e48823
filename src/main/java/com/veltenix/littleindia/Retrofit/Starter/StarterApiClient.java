package com.veltenix.littleindia.Retrofit.Starter;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StarterApiClient {

    public static final String BASE_URL = "http://food-api.example/api/user/";
    public static Retrofit retrofit;

    public static Retrofit getStarterApiCliect() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }
}
