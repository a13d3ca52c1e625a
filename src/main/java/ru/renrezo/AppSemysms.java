package ru.renrezo;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: keeps the application context for the static helpers, saves the device id that
 * every request sends, and builds the server API.
 */
public class AppSemysms extends Application {
    public static Context applicationContext;
    private static ApiSemysms apiSemysms;
    private static String apiDomen;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        if (Utils.loadText(this, "android_id_install").equals("")) {
            Utils.saveText(this, "android_id_install",
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }

    /**
     * Built again when the server address setting changes.
     */
    public static ApiSemysms getApiSemysms(Context context) {
        String domen = serviceHttpPost.getDomen();
        if (apiSemysms == null || !domen.equals(apiDomen)) {
            apiSemysms = new Retrofit.Builder()
                    .baseUrl(domen + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiSemysms.class);
            apiDomen = domen;
        }
        return apiSemysms;
    }
}
