package ru.renrezo;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.renrezo.adapters.SmsHistAdapter;
import ru.renrezo.db.AppDatabase;
import ru.renrezo.db.DatabaseManager;
import ru.renrezo.db.db_bt;
import ru.renrezo.dialogs.CalDialog;
import ru.renrezo.obj.SMSobj;
import ru.renrezo.obj_db.DBHistoryContact;

/**
 * This screen shows the stored history for one phone number. It also offers actions for that
 * number: call, SMS, WhatsApp, calendar event, order page and contact card.
 */
public class PhoneHistoryActivity extends AppCompatActivity {
    ListView lvMain;
    Context ctx;
    db_bt sqh; SQLiteDatabase sqdb; Cursor cspis;
    List<DBHistoryContact> smss = new ArrayList<>();
    String mPhone = "", mName = "";
    String mPhone_no_plus = "";

    SmsHistAdapter adapt;
    AppDatabase mDb;
    private static final String TAG = "PhoneHisAct";
    private static final int CM_DELETE_ID = 1;

    private static final int REQUEST_CODE_ADD_CALENDAR = 1234;
    String mEmail = "", mName_CONTACT="";
    TextView tvName, tvPhone;
    ImageButton b_order;
    ImageButton b_cal, b_wa;
    ImageButton b_contact, b_phone;
    Button b_sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_history);
        ctx = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvMain = findViewById(R.id.lvMain);
        Intent intent = getIntent();
        mPhone_no_plus = intent.getStringExtra("phone_no_plus");
        mPhone = intent.getStringExtra("phone");
        mName = intent.getStringExtra("name");
        mEmail = intent.getStringExtra("email");
        ContentResolver resolver = getContentResolver();
        // This replaces the email read from the intent with the one found in contacts for mPhone,
        // so the contact and calendar buttons use the contacts value.
        mEmail = Utils.getContactEmail(resolver, mPhone);
        mName_CONTACT = Utils.getContactName(resolver, mPhone);
        Log.d(TAG, "mName_CONTACT=" + mName_CONTACT);

        tvName = findViewById(R.id.tvName); tvPhone = findViewById(R.id.tvPhone);
        if (mName_CONTACT != null && !mName_CONTACT.equals("")) {
            // The HTML shows mName on the first line and the contact name in bold on the next.
            String html = mName + "<br><b>" + mName_CONTACT;
            Spanned fromHtml = Utils.getHtmlText(html);
            tvName.setText(fromHtml);
        }
        else {
            // Null is turned into "" here because later code concatenates mName_CONTACT into the
            // calendar dialog and event title, where a null would print as "null".
            mName_CONTACT = "";
            tvName.setText(mName);
        }
        tvPhone.setText(mPhone);

        b_phone = findViewById(R.id.b_phone);
        b_order = findViewById(R.id.b_order);
        b_wa = findViewById(R.id.b_wa);
        b_cal = findViewById(R.id.b_cal);
        b_sms = findViewById(R.id.b_sms);
        b_contact = findViewById(R.id.b_contact);
        b_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenOrCreateContact(mPhone, mName, mEmail);
            }
        });
        b_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = serviceHttpPost.getDomen() + "/order_br.php?tel=" + Uri.encode(mPhone) + "&name=" + Uri.encode(mName)+"&commu=";
                Intent intent = new Intent(ctx, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        b_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("smsto:" + mPhone);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                // This prefills the message with a greeting that addresses the client by mName.
                i.putExtra("sms_body", "Здравствуйте "+mName+". ");
                startActivity(i);
            }
        });
        b_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalDialog calDialog = new CalDialog(ctx, mName_CONTACT+" "+ mName,
                        mPhone, "", mEmail,
                        new CalDialog.SuccessListener() {
                            @Override
                            public void onSuccess(boolean isSendEmail, Date selectedDate, String selectedInfo) {
                                String mEmail_t = "";
                                if (isSendEmail) {
                                    mEmail_t = mEmail;
                                }
                                Calendar beginTime = Calendar.getInstance();
                                beginTime.setTime(selectedDate);
                                long dtBegin = beginTime.getTimeInMillis();
                                Calendar endTime = Calendar.getInstance();
                                endTime.setTime(selectedDate);
                                endTime.add(Calendar.HOUR_OF_DAY, 2);
                                long dtEnd = endTime.getTimeInMillis();
                                Intent intent = new Intent(Intent.ACTION_INSERT)
                                        .setData(CalendarContract.Events.CONTENT_URI)
                                        .putExtra(CalendarContract.Events.TITLE, mName_CONTACT+" "+ mName+" "+mPhone+"\n" + selectedInfo)
                                        .putExtra(CalendarContract.Events.DESCRIPTION, selectedInfo)
                                        .putExtra(Intent.EXTRA_EMAIL, mEmail_t)
                                        .putExtra(CalendarContract.Events.ALL_DAY, false)
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dtBegin)
                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dtEnd)
                                        .putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE)
                                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);
                                // The request code is handled in onActivityResult, which only logs
                                // the result.
                                startActivityForResult(intent, REQUEST_CODE_ADD_CALENDAR);
                            }
                        }, new CalDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                    }
                });



            }
        });
        b_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call, so it
                // needs no call permission.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mPhone, null));
                startActivity(callIntent);

            }
        });
        b_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openWhatsappContact(mPhone, "");
            }
        });

        // The shared database is opened here and released in onDestroy. Each open must be matched
        // by one closeDatabase call.
        DatabaseManager.initializeInstance(new db_bt(PhoneHistoryActivity.this));
        sqdb = DatabaseManager.getInstance().openDatabase();
        // mDb must be set before GetHistory runs below, because GetHistory reads from it.
        mDb = AppDatabase.getDatabase(ctx);

        int mTip = 0, mTip2 = 0;
        // On this first call adapt is still null, so GetHistory only fills smss. The adapter is
        // then built from that list further down.
        GetHistory(mTip, mTip2);
        Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setMessage("Вы действительно хотите очистить историю").setPositiveButton("Да",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // History is deleted by mPhone_no_plus, the same key GetHistory
                                // reads with.
                                mDb.modelDBHistory().deletePhoneHistory(mPhone_no_plus);
                                GetHistory(0, 0);
                            }
                        }).setNegativeButton("Нет", null);
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
        adapt = new SmsHistAdapter(this, smss, true, null);
        lvMain.setAdapter(adapt);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

    }


    /**
     * This is static and uses only the application context, so it can be called without an
     * instance of this activity.
     */
    public static void OpenOrCreateContact(String mPhone, String mName, String mEmail) {
        Context ctxApp = AppSemysms.applicationContext;
        ContentResolver resolver =AppSemysms.applicationContext.getContentResolver();
        long mID_CONTACT = Utils.getContactID(resolver, mPhone);
        Log.d("TAG", "mID_CONTACT = "+mID_CONTACT);
        // Any ID of 0 or more counts as an existing contact and opens its card. Anything below 0
        // opens the new-contact form, prefilled.
        if (mID_CONTACT > -1) {
            Intent intent_t = new Intent(Intent.ACTION_VIEW);
            intent_t.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(mID_CONTACT)));
            // The contact ID, cast to int, is the request code, so each contact gets its own
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes the intent if one with that code
            // already exists.
            PendingIntent pending = PendingIntent.getActivity(AppSemysms.applicationContext, (int) mID_CONTACT, intent_t,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pending.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(AppSemysms.applicationContext, "Номер не найден в списке контактов!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            // The activity is started from the application context, not an Activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK for that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, mName);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, mPhone);
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, mEmail);
            ctxApp.startActivity(intent);
        }
    }
    /**
     * This replaces smss with the full history for mPhone_no_plus. The -1, -1 arguments go to
     * getHistoryPhone unchanged. mTip and mTip2 are only logged.
     */
    private void GetHistory(int mTip, int mTip2) {
        if (smss!=null) {
            smss.clear();
        }
        Log.d(TAG, "mTip="+mTip+"  mTip2="+mTip2);
        smss  = mDb.modelDBHistory().getHistoryPhone(mPhone_no_plus, -1, -1);
        if (adapt!=null) {
            adapt.setSmss(smss);
        }
    }


    private void getSpisok(ArrayList<SMSobj> smSobjs) {
        // datetime(date_create, 'localtime') turns the stored time into device local time. Rows
        // are ordered by _id descending, so newer ids come first.
        cspis = sqdb.rawQuery("select _id, phone, msg,  datetime(date_create, 'localtime') as date_create from sms_send_otvet order by _id  desc " ,null);

        if (cspis.moveToFirst()) {
            do {
                SMSobj sobj = new SMSobj();
                sobj.setId(cspis.getInt(cspis.getColumnIndex("_id")));
                sobj.setMsg(cspis.getString(cspis.getColumnIndex("msg")));
                sobj.setPhone(cspis.getString(cspis.getColumnIndex("phone")));
                sobj.setDate_create(cspis.getString(cspis.getColumnIndex("date_create")));
                smSobjs.add(sobj);
            } while (cspis.moveToNext());
        }
        // The cursor is closed on both paths, including when the query returns no rows.
        cspis.close();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == CM_DELETE_ID) {
            AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            int id = smss.get(acmi.position).getId();
            String WHERE_ID = "_id= '" + id + "'";
            sqdb.delete("sms_shablons", WHERE_ID, null);
            adapt.notifyDataSetChanged();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v2,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v2, menuInfo);
        menu.add(0, CM_DELETE_ID, 1, "Удалить запись");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatabaseManager.getInstance().closeDatabase();
    }
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG,"resultCode: "+resultCode+ " data= "+data);
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The order of these columns fixes the PROJECTION_*_INDEX values below. Reordering one
     * requires updating the other.
     */
    public static final String[] EVENT_PROJECTION = new String[] {
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT                  // 3
    };

    // The indices for the projection array above.
    private static final int PROJECTION_ID_INDEX = 0;
    private static final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
    private static final int PROJECTION_DISPLAY_NAME_INDEX = 2;
    private static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
}
