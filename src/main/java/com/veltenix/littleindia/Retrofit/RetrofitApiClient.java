/*
 * Builds the Retrofit instance used by the app's API calls. It sits on an OkHttp client with a 10
 * MB disk cache in the app's cache directory, plus an interceptor that answers only from that
 * cache while the device is offline. Callers construct it with a Context, then call
 * getAdapter().create(...) for a service interface.
 */
package com.veltenix.littleindia.Retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltenix.littleindia.Utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.veltenix.littleindia.Utils.AppText.BASE_URL;

public class RetrofitApiClient {

    // 10 MB HTTP cache
    int cacheSize = 10 * 1024 * 1024;
    private Retrofit retrofit;
    /**
     * Static, so every instance shares it; each constructor overwrites it, and the interceptor
     * reads it at request time, seeing the most recent Context.
     */
    private static Context context;
    private static final String CACHE_CONTROL = "Cache-Control";
    /**
     * Lenient parsing lets Gson accept JSON that is slightly outside the strict grammar instead of
     * failing the call.
     */
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    public RetrofitApiClient(Context mContext) {
        context = mContext;

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The cache lives in the app's cache directory; the size comes to 10 × 1024 × 1024 =
        // 10,485,760 bytes.
        Cache cache = new Cache(context.getCacheDir(), cacheSize);
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (!NetworkUtils.isNetAvailable(context)) {   //If Internet isn't present
                            // 60 × 60 × 24 × 28 = 2,419,200 seconds, i.e. 28 days.
                            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-week stale cache
                            // With only-if-cached, OkHttp never touches the network: it serves a
                            // stored response up to 28 days stale, or returns a 504 if none is
                            // stored.
                            request = request.newBuilder()
                                    .header(CACHE_CONTROL, "public, only-if-cached, max-stale=" + maxStale)
                                    .build();

                        }
                        // When online, the request passes through unchanged, so normal server
                        // cache headers govern caching.
                        return chain.proceed(request);
                    }
                })
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public Retrofit getAdapter() {
        return retrofit;
    }
}
