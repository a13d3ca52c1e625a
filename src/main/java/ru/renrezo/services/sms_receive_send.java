package ru.renrezo.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import ru.renrezo.AppSemysms;
import ru.renrezo.Utils;
import ru.renrezo.db.AppDatabase;
import ru.renrezo.obj.ObjCode;
import ru.renrezo.obj.ObjSIM;
import ru.renrezo.obj_db.DBSmsReceive;
import ru.renrezo.serviceHttpPost;

/**
 * Uploads the queued sms_receive rows (received messages and calls) and removes them only after
 * the server answers with code 0; otherwise they stay for the next run.
 */
public class sms_receive_send extends JobIntentService {

    public static void startsSms_receive_send(Context context, Intent intent) {
        enqueueWork(context, sms_receive_send.class, 3, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ObjSIM ob = Utils.getRet_id(this);
        if (ob.sim_slot == -1) return;
        String id_appp = Utils.loadText(this, "android_id_install");
        if (ob.sim_slot == 1) id_appp += "-1";

        AppDatabase db = AppDatabase.getDatabase(this);
        List<DBSmsReceive> st = db.smsModelReceive().getSmsOrderDate();
        if (st.isEmpty()) return;
        try {
            Response<ObjCode> response = AppSemysms.getApiSemysms(getApplicationContext())
                    .setSmsReceive(serviceHttpPost.getUrlPath(), id_appp, new Gson().toJson(st), ob.id_sim).execute();
            serviceHttpPost.sendMsgNew(this, ": sms_receive (" + st.size() + ")");
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getCode() == 0) {
                    for (DBSmsReceive sms : st) db.smsModelReceive().deleteSMSSend(sms);
                } else {
                    serviceHttpPost.sendMsgNew(this, "ERROR sms_receive: " + response.body().getError());
                }
            }
        } catch (Exception e) {
            serviceHttpPost.sendMsgNew(this, "ERROR sms_receive: " + e.getMessage());
        }
    }
}
