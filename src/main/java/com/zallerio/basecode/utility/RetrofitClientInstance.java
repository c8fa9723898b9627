package com.zallerio.basecode.utility;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
    private static final String BASE_URL = "https://www.news-portal.example/tncms/webservice/v1/";
    private static Retrofit retrofit;

    /**
     * One shared instance for the markers, DMP, saved list, notification and profile calls. Full
     * URLs given with @Url replace the base URL. Answers are handed to the main thread.
     */
    public static Retrofit getRetrofitInstance() {
        // Built on the first call and then shared for the life of the process.
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
