/*
 * Looks up an incoming caller's number on the remote API, stores each contact it returns, shows it
 * to the user and may send an automatic SMS reply. Work is queued through startGetNamePhone, and
 * onHandleWork checks the get_phone preference and then runs getPhone on the job's background
 * thread. getPhone posts one ShowData call per returned contact to mHandler, so the notification,
 * toast and optional speech run on the thread that built the service (the main thread for an
 * Android service). After the lookup, the reply step setSMSotvet runs in the background and uses
 * the last contact's first name and patronymic.
 */
package ru.renrezo.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import retrofit2.Response;

import ru.renrezo.AppSemysms;
import ru.renrezo.MainActivity;
import ru.renrezo.R;
import ru.renrezo.ToastExpander;
import ru.renrezo.Utils;
import ru.renrezo.db.AppDatabase;
import ru.renrezo.db.DatabaseManager;
import ru.renrezo.db.db_bt;
import ru.renrezo.obj.ObjGetPhone;
import ru.renrezo.obj.ObjGetPhoneData;
import ru.renrezo.obj.ObjSIM;
import ru.renrezo.obj_db.DBContact;
import ru.renrezo.obj_db.DBHistory;
import ru.renrezo.serviceHttpPost;

public class getNamePhone extends JobIntentService {
    final String TAG = "getNamePhone";
    final String CHANNEL_ID = "getNamePhone_service";
    final String LOG_TAG = "myLogs";
    Context ctx;
    String g_phone, g_url, g_name;
    /**
     * Created when the service object is built, so it is bound to that thread's looper. Posting to
     * it is how background lookup results reach code that must run on the main thread.
     */
    final Handler mHandler = new Handler();

    public getNamePhone() {
    }

    /**
     * Every request uses job id 1, so all lookups go through the same JobIntentService queue and
     * run one after another. The intent must carry a "phone" string extra.
     */
    public static void startGetNamePhone(Context context, Intent intent) {
        enqueueWork(context, getNamePhone.class, 1, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ctx = this;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to true, so lookups run unless the user has switched this setting off.
        boolean get_phone=sp.getBoolean("get_phone", true);

        String phone=intent.getStringExtra("phone");

        Log.d(TAG, "name = -1 get_phone=" + get_phone);
        if (get_phone) {
            getPhone(phone);
        }
    }



    void getPhone(String phone){
        g_name = "";
        String xname="";
        String patronimic="";
        Log.i(TAG,"getPhone 1");
        Context appContext = ctx.getApplicationContext();

        // A slot of -1 ends the whole request here: there is no API call and no SMS reply.
        ObjSIM os = Utils.getRet_id(ctx);
        Log.i(TAG,"getPhone os.sim_slot="+os.sim_slot);
        int sim_=os.sim_slot;

        if (sim_==-1) return;

        Log.i(TAG,"getPhone 2");
        String id_appp=Utils.loadText(ctx, "android_id_install");
        // For slot 1 the installation id gets a suffix, so "abc" becomes "abc-1". Slot 0 sends the
        // bare id.
        if (sim_==1) { id_appp +="-1";}

        try {
            // execute() is a blocking Retrofit call. That is allowed here only because
            // onHandleWork runs off the main thread; on the main thread Android would throw
            // NetworkOnMainThreadException.
            Response<ObjGetPhone> response_gp =
                    AppSemysms.getApiSemysms(appContext).getPhoneName(serviceHttpPost.getUrlPath(), id_appp, phone, os.id_sim).execute();


            AppDatabase db = AppDatabase.getDatabase(ctx);

            if (response_gp.isSuccessful() && response_gp.body() != null) {
                // The body's code must be 0 for the data to be used. Any other code is only
                // logged, and the method still goes on to the SMS step with empty name fields.
                if (response_gp.body().getCode()==0) {

                    Log.i(TAG, "getPhoneName code=0  getData.size=" + response_gp.body().getData().size());
                    // Each posted Runnable shows the contact it was posted for. xname and
                    // patronimic end up holding the last contact's values.
                    for (ObjGetPhoneData contact : response_gp.body().getData()) {
                        int id_c = contact.getId();
                        String phone_c = contact.getPhone();
                        String name_c = contact.getName();
                        String surname_c = contact.getSurname();
                        patronimic = contact.getPatronymic();
                        g_phone = phone_c;
                        // Built as "surname name patronymic", so "Ivanov", "Petr" and "Sergeevich"
                        // give "Ivanov Petr Sergeevich". A null part is concatenated as the text
                        // "null".
                        g_name = surname_c + " " + name_c + " " + patronimic;
                        xname = name_c;

                        DBContact cont = new DBContact();
                        cont.setPhone(g_phone);
                        cont.setName(name_c);
                        cont.setSurname(surname_c);
                        cont.setEmail(contact.getEmail());
                        cont.setBirthday(contact.getBirthday());
                        cont.setGender(contact.getGender());
                        // One row is inserted per returned record. The patronymic is not stored.
                        db.modelDBContact().insert(cont);

                        Log.i(TAG, "CONTACTS " + id_c + " phone " + phone_c + " name " + name_c);
                        // The Runnable runs later, after the loop may have overwritten g_name and
                        // g_phone for the next contact. Copying them into final locals pins each
                        // Runnable to its own contact, and the anonymous class can only capture
                        // effectively final locals.
                        final String s_name = g_name, s_phone = g_phone, s_url = g_url;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "mHandler ");
                                // действия, которые нужно выполнить в главном потоке
                                ShowData(s_name, s_phone, s_url);
                            }
                        });
                    }

                } else {
                    Log.i(TAG, "getPhoneName code = " + response_gp.body().getCode());
                }

            } else{
                Log.i(TAG, "getPhoneName NOT isSuccessful  ");
            }

        }catch (Exception e){
            // The exception is swallowed and execution continues to the reply step. xname and
            // patronimic keep whatever was set before the failure, which is empty if it failed
            // before the loop.
            Log.i(TAG, "getPhoneName Exception "+e.getMessage());
        }

        // Counts characters, not digits. "12345" skips the auto reply, while "+79001234567" (12
        // characters) goes on to it.
        if (phone.length()>=10){
            setSMSotvet(xname, phone, patronimic);
        }
    }

    private void ShowData(String mCname, String mCphone, String mCurl){
        Log.d(TAG, "ShowData  mCphone=" + mCphone + " mCname=" + mCname);
        Log.d(TAG, "ShowData sendNotification");
        Random random = new Random();

        // nextInt(999) yields 0 to 998, so ids fall in 1 to 999. A later notification that draws
        // the same id replaces the earlier one.
        int id = random.nextInt(999) + 1;
        sendNotification("Входящий звонок", "Имя: " + mCname + "\nТелефон: " + mCphone, id,mCphone,mCurl);

        Log.d(TAG, "ShowData Toast");
        View textEntryView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_toast,null);
        ImageView img = (ImageView) textEntryView.findViewById(R.id.image);
        img.setImageResource(R.drawable.ic_launcher);
        TextView text = (TextView) textEntryView.findViewById(R.id.text);
        text.setText("Имя: " + mCname + "\nТелефон: " + mCphone);

        Toast toast = new Toast(getApplicationContext());
        // The custom toast is pinned near the top of the screen, 550 pixels down, so it does not
        // sit at the default bottom position.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 550);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(textEntryView);
        ToastExpander.showFor(toast, 20000);

        final android.content.SharedPreferences prefs2 = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // Speech defaults to on. Any exception from startService, for example a background start
        // that Android refuses, is ignored, so the notification and toast are unaffected.
        boolean cb_tts_ring = prefs2.getBoolean("cb_tts_ring", true);
        if (cb_tts_ring) {
            try {
                Intent intent_tts = new Intent(AppSemysms.applicationContext, TTSService.class);
                intent_tts.putExtra("msg", "Входящий звонок от " + mCname);
                startService(intent_tts);
            } catch (Exception e) {
            }
        }
    }
    /**
     * mCname is the contact's first name and pat its patronymic. pat chooses the template, mCname
     * fills it, and an empty mCname selects the "not found" text.
     */
    private void setSMSotvet( String mCname, String mCphone, String pat){

        Log.d(TAG, "setSMSotvet");

        final android.content.SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        boolean auto_sms_on = prefs.getBoolean("auto_sms", false);
        boolean auto_sms_in_sbros = prefs.getBoolean("auto_sms_in_sbros", false);
        boolean sbros_call = prefs.getBoolean("sbros_call", false);
        String shablon_sms_not_found=prefs.getString("shablon_sms_not_found","");
        String shablon_sms=prefs.getString("shablon_sms_found","");
        Log.d(TAG, "setSMSotvet auto_sms="+auto_sms_on+" auto_sms_in_sbros="+auto_sms_in_sbros +" auto_sms_in_sbros="+auto_sms_in_sbros);
        // Sends only when auto_sms is on, unless auto_sms_in_sbros is on while sbros_call is off.
        // For example, auto_sms, auto_sms_in_sbros and sbros_call all true proceeds, but with
        // sbros_call false nothing is sent.
        if ((auto_sms_on == true) && !(auto_sms_in_sbros == true && sbros_call == false)) {
            //БЕЗ СБРОСА ИЛИ ПРИ СБРОСЕ НА ПЕРЕЗВОНЕ

            Log.d(TAG, "setSMSotvet попали mCphone=" + mCphone);
            db_bt dbHelper;
            dbHelper = new db_bt(ctx);
            // The helper is re-registered on every call. The openDatabase here is paired with
            // closeDatabase at the end of this block.
            DatabaseManager.initializeInstance(dbHelper);
            SQLiteDatabase mydb = DatabaseManager.getInstance().openDatabase();

            String sel = "select _id, msg, key from sms_shablons order by _id  ";
            Cursor cstat = mydb.rawQuery(sel, null);
            // ставим позицию курсора на первую строку выборки
            // если в выборке нет строк, вернется false
            if (cstat.moveToFirst()) {
                do {
                    String key = cstat.getString(cstat.getColumnIndex("key"));
                    Log.d(TAG, " key = " + key);
                    String pat_lower = pat == null ? "" : pat.toLowerCase();
                    // Rows are scanned in _id order, and break keeps the first template whose
                    // trimmed, lower-cased key occurs in the lower-cased patronymic. An empty key
                    // matches every patronymic. A null patronymic becomes "" and so matches only
                    // empty keys. With no match, shablon_sms keeps the shablon_sms_found
                    // preference.
                    if (pat_lower.contains(key.trim().toLowerCase())) {
                        shablon_sms = cstat.getString(cstat.getColumnIndex("msg"));
                        break;
                    }
                } while (cstat.moveToNext());
            }
            cstat.close();

            sel = "select * from inbox_call where phone=? ";
            // The phone is passed as a bound argument. Only the first matching inbox_call row is
            // examined.
            cstat = mydb.rawQuery(sel, new String[]{mCphone});
            // ставим позицию курсора на первую строку выборки
            if (cstat.moveToFirst()) {
                int id_inbox = cstat.getInt(cstat.getColumnIndex("_id"));
                int mis_read = cstat.getInt(cstat.getColumnIndex("is_read"));
                Log.d(TAG, " id_inbox = " + id_inbox + " mis_read=" + mis_read);
                // An is_read of 0 marks a call that has not yet been answered. The update below
                // sets it to 1, so the same row never triggers a second SMS.
                if (mis_read == 0) {
                    // && binds tighter than ||, so this reads as: the not-found template is
                    // non-empty, or the name and the found template are both non-empty.
                    if (!shablon_sms_not_found.equals("") || !mCname.equals("") && !shablon_sms.equals("")) {
                        if (!mCname.equals("")) {
                            // With a known name the found template replaces the not-found one, so
                            // "Hello, [name]" with "Petr" becomes "Hello, Petr". Without a name
                            // the not-found template is sent unchanged.
                            shablon_sms_not_found = shablon_sms.replace("[name]", mCname);
                        }
                        if (shablon_sms_not_found.equals(""))
                            shablon_sms_not_found = " ";
                        SmsManager smsManager = SmsManager.getDefault();
                        ArrayList<String> parts = smsManager.divideMessage(shablon_sms_not_found);
                        // No sent or delivery PendingIntents are given, so the history row below
                        // is written right after the hand-off, without waiting for a send or
                        // delivery result.
                        smsManager.sendMultipartTextMessage(mCphone, null, parts, null, null);
                        int parts_s = parts.size();
                        DBHistory db_history = new DBHistory();

                        db_history.setDate_create(Calendar.getInstance().getTime());
                        db_history.setPhone(mCphone);
                        db_history.setMsg(shablon_sms_not_found);
                        db_history.setStatus(1);
                        db_history.setSlotsim(-1);
                        // Records how many SMS segments divideMessage produced, for example 2 for
                        // a text longer than one segment.
                        db_history.setParts(parts_s);
                        db_history.setId_from_app("");
                        db_history.setIs_deliv(1);
                        db_history.setTip(0);
                        db_history.setDir(1);

                        AppDatabase db = AppDatabase.getDatabase(ctx);
                        db.modelDBHistory().insertToHistory(db_history);

                        // Runs only after the send call returns without throwing, so a row is
                        // marked answered only once its SMS has been handed to SmsManager.
                        mydb.execSQL("update inbox_call set is_read=1  where _id='" + id_inbox + "'   ");
                    }
                }
            } else {
                Log.d(TAG, " id_inbox Пусто");
            }
            cstat.close();
            DatabaseManager.getInstance().closeDatabase();
        }
    }


    private static WindowManager windowManager;
    private void showWindow(Context ctx,String xname){
        windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater li = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;

        windowLayout = (ViewGroup) li.inflate(R.layout.info, null);

        TextView tuName = (TextView) windowLayout.findViewById(R.id.textViewNumber);
        Button btnClose = (Button)windowLayout.findViewById(R.id.buttonClose);
        tuName.setText(xname);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });

        windowManager.addView(windowLayout, params);
    }

    private static ViewGroup windowLayout;

    /**
     * id is both the notification id and the request code of the open-app PendingIntent, so
     * different ids keep separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an
     * existing one.
     */
    private void sendNotification(String title, String text, int id, String phone, String url) {
        Log.d(TAG, "getChatData sendNotification");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Yields -1 when the number is not in the phone book, and in that case the contact action
        // below is not added.
        long contactID = Utils.getContactID(getContentResolver(),phone);
        Intent contactIntent = new Intent(Intent.ACTION_VIEW);
        contactIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactID)));
        PendingIntent contact = PendingIntent.getActivity(this, (int)contactID, contactIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "NamePhone",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists does not reset it, so calling this on every
            // notification is harmless.
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        if (contactID!=-1) {
            builder.addAction(R.drawable.ic_account_box_black_24dp, "Контакт", contact);
        }
        if (url!=null && !url.equals("")) {
            Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Uses contactID as its request code, the same as the contact action, with a different
            // intent. For an unknown number this is (int) -1.
            PendingIntent linkPendingIntent = PendingIntent.getActivity(this, (int) contactID, linkIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(R.drawable.ic_link_black_24dp, "Cсылка", linkPendingIntent);
        }
        notificationManager.notify(id, builder.build());
    }

    private static String getContactName(ContentResolver cr, String number) {

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

        Cursor cursor = null;
        try {
            cursor = cr.query(uri, projection, null, null, null);
            if (!cursor.moveToFirst()) {
                return "-1";
            }
            return cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    private void closeWindow(){
        if (windowLayout != null) {
            windowManager.removeView(windowLayout);
            windowLayout = null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
