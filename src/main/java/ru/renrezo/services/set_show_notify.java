package ru.renrezo.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import retrofit2.Response;

import ru.renrezo.AppSemysms;
import ru.renrezo.Utils;
import ru.renrezo.obj.ObjCode;
import ru.renrezo.serviceHttpPost;

/**
 * Tells the server that info message "id" was shown, so it is not sent again.
 */
public class set_show_notify extends JobIntentService {

    public static void startsSet_show_notify(Context context, Intent intent) {
        enqueueWork(context, set_show_notify.class, 2, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        int id = intent.getIntExtra("id", 0);
        try {
            Response<ObjCode> response = AppSemysms.getApiSemysms(getApplicationContext())
                    .setShowNotify(serviceHttpPost.getUrlPath(), Utils.loadText(this, "android_id_install"), id).execute();
            serviceHttpPost.sendMsgNew(this, ": set_show_notify (" + id + ") " + response.message());
        } catch (Exception e) {
            serviceHttpPost.sendMsgNew(this, "ERROR set_show_notify: " + e.getMessage());
        }
    }
}
