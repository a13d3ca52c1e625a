/*
 * Uploads pending e-mail status records from the local database to the remote API and deletes them
 * locally once the server accepts them. onHandleIntent runs on IntentService's worker thread under
 * a partial wake lock. It stops early when Utils.GetGrantPermission fails or the SIM slot is -1,
 * and builds the installation id the same way getNamePhone does. All records go out in one request
 * as a JSON array with data_json blanked.
 */
package ru.renrezo.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import ru.renrezo.AppSemysms;
import ru.renrezo.Utils;
import ru.renrezo.db.AppDatabase;
import ru.renrezo.obj.ObjCode;
import ru.renrezo.obj.ObjSIM;
import ru.renrezo.obj_db.DBEmailSend;
import ru.renrezo.serviceHttpPost;

public class send_status_email extends IntentService {
    final String TAG = "send_status_email";

    public send_status_email() {
        super("send_status_email");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.showNotif(this, this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns before the wake lock is taken, so nothing needs releasing on this path.
        if (!Utils.GetGrantPermission(this)) return;

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":"+TAG);
        wl.acquire();

        ObjSIM ob=Utils.getRet_id(this);
        int sim = ob.sim_slot;
        // Any return after the lock is acquired must release it first, as this branch does.
        if (sim == -1) { Log.d(TAG, "TIP_EMAIL STATUS NOT SEND"); wl.release(); return ;  }

        String id_appp=Utils.loadText(this, "android_id_install");
        if (sim==1) id_appp += "-1";

        final AppDatabase db = AppDatabase.getDatabase(this);

        List<DBEmailSend> st = db.smsModelEmail().getEmailStatus();
        List<DBEmailSend> st2 = new ArrayList<DBEmailSend>();
        for (DBEmailSend se:st) {
            // st2 holds the same objects as st, so blanking data_json shrinks the upload and also
            // clears the field on the objects later passed to delete.
            se.data_json="";
            st2.add(se);
        }

        String myJson = new Gson().toJson(st2);
        Log.d(TAG, "RESP DATA="+myJson);
            // With an empty list no request is made, although the JSON string was already built.
            if (st.size()>0) {
            try {
                Response<ObjCode> response_mess =
                        AppSemysms.getApiSemysms(getApplicationContext()).setEmailStatus(serviceHttpPost.getUrlPath(), id_appp,myJson,ob.id_sim).execute();
                serviceHttpPost.sendMsgNew(this, ": set_email_status ("+st.size()+")");

                Log.d(TAG, "RESP STATUS="+response_mess.message());
                if (response_mess.isSuccessful() && response_mess.body() != null) {
                    if (response_mess.body().getCode() == 0) {
                        // Records are deleted only when the body's code is 0. On any other code,
                        // or a failed response, they stay and are sent again on the next run. Rows
                        // added after the read above are not in st and are kept.
                        db.smsModelEmail().delete(st);
                    } else {
                        serviceHttpPost.sendMsgNew(this, "ERROR email_status: "+response_mess.body().getError());
                    }
                }

            } catch (Exception e) {
                // After an exception every record stays in the database for the next run, and the
                // wake lock is still released below.
                serviceHttpPost.sendMsgNew(this, "ERROR email_status: "+e.getMessage());
                Log.d(TAG, "ERROR email_status: "+e.getMessage());
            }
        }

        wl.release();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
