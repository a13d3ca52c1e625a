/*
 * Fetches pending info messages from the remote API and shows each one as a notification,
 * optionally reporting it to set_show_notify and reading it aloud through TTSService.
 * onHandleIntent runs on IntentService's worker thread, takes the SIM id and installation id from
 * intent extras, and holds a partial wake lock for the whole request. For each item it calls the
 * static sendNotification, which needs only a Context and posts in this class's channel.
 * getContactID supplies the phone-book id used for the optional contact action.
 */
package ru.renrezo.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import retrofit2.Response;

import ru.renrezo.AppSemysms;
import ru.renrezo.MainActivity;
import ru.renrezo.R;
import ru.renrezo.WebActivity;
import ru.renrezo.obj.ObjGetInfo;
import ru.renrezo.obj.ObjGetInfoData;
import ru.renrezo.serviceHttpPost;

public class get_notify extends IntentService {
    /**
     * One channel id is shared by every notification that sendNotification posts.
     */
    public static final String CHANNEL_ID = "notify_service";

    public get_notify() {
        super("get_notify");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                ":get_notify");
        // Acquired without a timeout. The single release after the try/catch runs whether the
        // request succeeds or throws.
        wl.acquire();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true. When false, items are still fetched but nothing is shown, reported or
        // spoken.
        boolean cb_info = sp.getBoolean("cb_info", true);

        String id_sim = intent.getStringExtra("id_sim");
        String id_appp = intent.getStringExtra("android_id_install");
        try {
            Response<ObjGetInfo> response_post =
                    AppSemysms.getApiSemysms(getApplicationContext()).getInfo(serviceHttpPost.getUrlPath(),id_appp,id_sim).execute();
            Log.d("TAG", "RESP STATUS="+response_post.body().toString());

            ContentResolver cr = getContentResolver();
            if (response_post.isSuccessful() && response_post.body() != null) {

                if (response_post.body().getCode()==0) {
                    if (response_post.body().getData() != null) {
                        for (ObjGetInfoData info : response_post.body().getData()) {
                            int id = info.getId();
                            String title = info.getTitle();
                            String msg = info.getMsg();
                            String phone = info.getPhone();
                            String url = info.getUrl();
                            if (cb_info) {
                                // Server id 15 becomes notification id 8015. Reposting the same
                                // server id replaces its earlier notification.
                                sendNotification(this, id+8000, title, msg, phone, url);

                                Intent inotify = new Intent(this, set_show_notify.class);
                                inotify.putExtra("id", id);
                                // Only items that were actually shown are passed on here.
                                set_show_notify.startsSet_show_notify(getApplicationContext(), inotify);

                                boolean cb_tts_notify = sp.getBoolean("cb_tts_notify", true);
                                if (cb_tts_notify) {
                                    boolean cb_tts_notify_body = sp.getBoolean("cb_tts_notify_body", false);
                                    // The body is spoken only when cb_tts_notify_body is on
                                    // (default off). Title "Sale" with body "50% off" is spoken as
                                    // "Sale " by default.
                                    if (!cb_tts_notify_body) msg = "";
                                    Intent intent_tts = new Intent(this, TTSService.class);
                                    intent_tts.putExtra("msg", title + " " + msg);
                                    startService(intent_tts);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure part way through the list stops the loop. Notifications already posted
            // stay, and the wake lock is still released below.
            Log.e("LOG_TAG notify", "Error: " + e.toString());
        }
        wl.release();
    }

    /**
     * inbox_id serves as the notification id and as the request code of both the open-app and link
     * PendingIntents, so a repeated inbox_id updates rather than duplicates them.
     */
    public static void sendNotification(Context ctx, int inbox_id, String title, String text, String phone, String url) {
        Log.d("TAG", "getChatData sendNotification");
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, inbox_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Notify",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx.getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        long contactID = getContactID(ctx.getContentResolver(),phone);
        Intent contactIntent = new Intent(Intent.ACTION_VIEW);
        contactIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactID)));
        PendingIntent contact = PendingIntent.getActivity(ctx, (int)contactID, contactIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The contact action is added only when the number matched a phone-book entry.
        if (contactID!=-1) {
            builder.addAction(R.drawable.ic_account_box_black_24dp, "Контакт", contact);
        }
        if (url != null && !url.equals("")) {
            // The link opens inside WebActivity through a "url" extra, while getNamePhone opens
            // its link with a plain ACTION_VIEW intent.
            Intent linkIntent = new Intent(ctx, WebActivity.class);
            linkIntent.putExtra("url", url);
            linkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent linkPendingIntent = PendingIntent.getActivity(ctx, inbox_id, linkIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(R.drawable.ic_link_black_24dp, "Cсылка", linkPendingIntent);
        }
        notificationManager.notify(inbox_id, builder.build());
    }
    /**
     * Looks the number up with PhoneLookup and returns the first match's _ID. It returns -1 when
     * no row matches or when the query throws, and the cursor is closed in every case.
     */
    private static long getContactID(ContentResolver cr, String number)
    {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] projection = new String[] {ContactsContract.PhoneLookup._ID};

        Cursor cursor = null;
        try{
            cursor = cr.query(uri, projection, null, null, null);
            if (!cursor.moveToFirst()) {
                return -1;
            }
            return cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
