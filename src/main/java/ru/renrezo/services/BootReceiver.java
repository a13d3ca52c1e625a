/*
 * On a broadcast, logged by its action, restores app behaviour from stored settings: it may open
 * MainActivity, start the main service through Utils.startMyService, and start or stop
 * ServiceCall. Three independent checks run in that order. Each sits in its own try/catch, so a
 * failure in one is recorded to Crashlytics and logged without stopping the others. loadText reads
 * the "SETTINGS" preferences file and depends on onReceive having set sPref first.
 */
package ru.renrezo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ru.renrezo.AppSemysms;
import ru.renrezo.MainActivity;
import ru.renrezo.Utils;

public class BootReceiver extends BroadcastReceiver {
    final String LOG_TAG = "BootReceiver";

    Context context;
    SharedPreferences sPref;


    @Override
    public void onReceive(Context context, Intent intent) {
        // sPref must be assigned before loadText is called below, because loadText reads through
        // this field.
        sPref = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        this.context = context;
        Log.i(LOG_TAG, "onReceiveBoot " + intent.getAction());
        // The "boot_open_app" flag is read from the default preferences of the application
        // context, not from "SETTINGS". It is false when never saved.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( AppSemysms.applicationContext);
         boolean openPhone = sharedPreferences.getBoolean("boot_open_app", false);
         Log.i(LOG_TAG, "onReceiveBoot boot_open_app="+openPhone);

        if (openPhone) {
            try {
                Intent intents = new Intent(context, MainActivity.class);
                // A receiver has no activity task of its own, so NEW_TASK is required to start an
                // activity from this context.
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intents);
                Log.i(LOG_TAG, "onReceiveBoot open_app MainActivity");
            } catch (Exception e) {
                 FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(LOG_TAG, "ERROR ACTI =" + e.getMessage());

            }
        }

        // A missing key yields an empty string, so the service is started only when the stored
        // value is exactly "ON".
        String strONOF = loadText("ONOFF");

        if (strONOF.equals("ON")) {
            Log.d(LOG_TAG, "onReceiveBoot  ONOFF = ON");
            try {
                Utils.startMyService();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(LOG_TAG, "ERROR ACTI =" + e.getMessage());
            }
        }

        Boolean isSbros = Utils.loadBool(context, "sbros_call");
        if (isSbros) {
            Log.d(LOG_TAG, "onReceiveBoot  sbros_call = true");
            try {
                // From API 26 a service started from the background must be started as a
                // foreground service. ServiceCall calls startForeground in onCreate to meet that
                // requirement.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, ServiceCall.class));
                } else {
                    context.startService(new Intent(context, ServiceCall.class));
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(LOG_TAG, "ERROR ACTI =" + e.getMessage());
            }
        } else {
            // When the flag is off, any running ServiceCall is stopped, which lets its onDestroy
            // remove the ongoing notification.
            context.stopService(new Intent(context, ServiceCall.class));
        }
    }


    /**
     * commit writes synchronously and blocks until the value is stored.
     */
    public void saveText(String key, String saveText) {
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString(key, saveText);
        editor.commit();
    }


    public String loadText(String key) {
        String savedText = sPref.getString(key, "");
        return savedText;
    }

}
