/*
 * Foreground service that only shows an ongoing notification while it runs and does no other work.
 * onCreate posts the notification through startForeground, onDestroy cancels it, and
 * onStartCommand asks the system to recreate the service with its last intent if the process is
 * killed. BootReceiver starts or stops it according to the "sbros_call" flag.
 */
package ru.renrezo.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ru.renrezo.MainActivity;
import ru.renrezo.R;

public class ServiceCall extends Service {
    final String LOG_TAG = "LOGINFO";
    final String CHANNEL_ID = "ServiceCall";

    public ServiceCall() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sendNotif();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Uses the same id as startForeground, so stopping the service removes its notification.
        notificationManager.cancel(8111);
        Log.d(LOG_TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // If the process is killed, the service is recreated, and onCreate shows the notification
        // again.
        return START_REDELIVER_INTENT;
    }

    void sendNotif() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        intent.putExtra("NOTIFICATION_DATA", "This is data : ");

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // intent, so the extra always reflects the latest one.
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        String notif_text = "";

        // Notification channels exist only from API 26. Creating a channel that already exists has
        // no effect, so repeating this in each onCreate does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        String msg = "!!! Сбрасываются входящие звонки !!!";

        Notification notification = new NotificationCompat.Builder(getApplicationContext(),CHANNEL_ID)
                .setContentTitle(msg)
                .setTicker("")
                .setContentText(notif_text)
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .setContentIntent(pIntent)
                .build();

        // Must run soon after startForegroundService, which BootReceiver uses from API 26;
        // otherwise the system raises an error.
        startForeground(8111, notification);
    }
}
