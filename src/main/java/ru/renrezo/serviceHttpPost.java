package ru.renrezo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import ru.renrezo.services.get_notify;
import ru.renrezo.services.send_status_email;
import ru.renrezo.services.sms_receive_send;

/**
 * The main service, kept in the foreground while ONOFF is "ON". When started, and every 60 seconds
 * while it runs, it starts the services that talk to the server.
 */
public class serviceHttpPost extends Service {
    static final String TAG = "serviceHttpPost";
    /**
     * Used while the "DOMEN" setting is unset: the server stand-in on this machine.
     */
    static final String DEFAULT_DOMEN = "http://127.0.0.1:8765";
    static final long PERIOD = 60 * 1000;

    final Handler mHandler = new Handler(Looper.getMainLooper());
    final Runnable mSync = new Runnable() {
        @Override
        public void run() {
            startSync();
            mHandler.postDelayed(this, PERIOD);
        }
    };

    public static String getDomen() {
        String domen = Utils.loadText(AppSemysms.applicationContext, "DOMEN");
        return domen.equals("") ? DEFAULT_DOMEN : domen;
    }

    public static String getUrlPath() {
        return "api.php";
    }

    public static void sendMsgNew(Context ctx, String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.showNotif(this, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mHandler.removeCallbacks(mSync);
        mHandler.post(mSync);
        return START_STICKY;
    }

    void startSync() {
        Intent notify = new Intent(this, get_notify.class);
        notify.putExtra("id_sim", Utils.getRet_id(this).id_sim);
        notify.putExtra("android_id_install", Utils.loadText(this, "android_id_install"));
        startService(notify);
        startService(new Intent(this, send_status_email.class));
        sms_receive_send.startsSms_receive_send(this, new Intent(this, sms_receive_send.class));
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mSync);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
