/*
 * Subclass of CallReceiver that turns finished calls into records. For each ended incoming,
 * outgoing or missed call it inserts a DBHistory row into AppDatabase. setCallToBase may then
 * queue a DBSmsReceive entry tagged "[RING_IN]" or "[RING_OUT]" with the duration, and start
 * sms_receive_send to process it. Call starts are only logged.
 */
package ru.renrezo.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.renrezo.db.AppDatabase;
import ru.renrezo.obj_db.DBHistory;
import ru.renrezo.obj_db.DBSmsReceive;

public class CallReceiverInfo extends CallReceiver {

    public static final String TAG = "CallReceiverInfo";


    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start ,int slot_numder) {
        Log.d(TAG,"onIncomingCallStarted "+number+" start="+start.toString()+" slot_numder="+slot_numder);
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start ,int slot_numder) {
        Log.d(TAG," onOutgoingCallStarted "+number+" start="+start.toString()+" slot_numder="+slot_numder);
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end, int slot_numder) {
        // Duration in whole seconds, truncated. Example: end minus start of 65 900 ms gives 65.
        // For an answered incoming call the start is the ring time, so ringing time is included.
        long icall = (end.getTime() - start.getTime())/1000;
        String rs = "[RING_IN]";

        Log.d(TAG," onIncomingCallEnded "+number+" start="+start.toString()+" end="+end.toString()+" icall="+icall);
        // запись в историю
        DBHistory dbHistory = new DBHistory();
        dbHistory.setDate_create(start);
        dbHistory.setPhone(number);
        dbHistory.setIcall(icall);
        dbHistory.setMsg("");
        dbHistory.setStatus(1);
        dbHistory.setSlotsim(slot_numder);
        dbHistory.setParts(0);
        dbHistory.setId_from_app("");
        dbHistory.setIs_deliv(0);
        // Incoming and missed calls are stored with dir 0, outgoing calls with dir 1.
        dbHistory.setTip(1);
        dbHistory.setDir(0); // 0- входящий/исходящий
        // запись в базу
        // char dir = 0 - входящий, 1 - исходящий
        AppDatabase db = AppDatabase.getDatabase(ctx);
        db.modelDBHistory().insertToHistory(dbHistory);

        //  блок отправки звонков
        setCallToBase(ctx, number,  start , icall, rs, slot_numder);

    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end, int slot_numder) {
        // Outgoing duration is measured from OFFHOOK to IDLE and truncated to seconds in the same
        // way.
        long icall = (end.getTime() - start.getTime())/1000;
        String rs = "[RING_OUT]";

        Log.d(TAG," onOutgoingCallEnded "+number+" start="+start.toString()+" end="+end.toString()+" icall="+icall);
        // запись в историю
        DBHistory dbHistory = new DBHistory();
        dbHistory.setDate_create(start);
        dbHistory.setPhone(number);
        dbHistory.setIcall(icall);
        dbHistory.setMsg("");
        dbHistory.setStatus(1);
        dbHistory.setSlotsim(slot_numder);
        dbHistory.setParts(0);
        dbHistory.setId_from_app("");
        dbHistory.setIs_deliv(0);
        dbHistory.setTip(1);
        dbHistory.setDir(1); // 0- входящий/исходящий
        // запись в базу
       // char dir = 0 - входящий, 1 - исходящий
        AppDatabase db = AppDatabase.getDatabase(ctx);
        db.modelDBHistory().insertToHistory(dbHistory);
        //  блок отправки звонков
        setCallToBase(ctx, number,  start , icall, rs, slot_numder);


    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start ,int slot_numder) {
        // -1 marks a missed call with no talk time. It is also the number written after "#||#" in
        // the queued message.
        long icall = -1;
        String rs = "[RING_IN]";

        Log.d(TAG," onMissedCall "+number+" start="+start.toString());

        // запись в историю
        DBHistory dbHistory = new DBHistory();
        dbHistory.setDate_create(start);
        dbHistory.setPhone(number);
        dbHistory.setIcall(icall);
        // Only missed calls set call_missing; the other two handlers leave it at its default.
        dbHistory.setCall_missing(1);
        dbHistory.setMsg("");
        dbHistory.setStatus(1);
        dbHistory.setSlotsim(slot_numder);
        dbHistory.setParts(0);
        dbHistory.setId_from_app("");
        dbHistory.setIs_deliv(0);
        dbHistory.setTip(1);
        dbHistory.setDir(0); // 0- входящий/исходящий
        // запись в базу
        // char dir = 0 - входящий, 1 - исходящий
        AppDatabase db = AppDatabase.getDatabase(ctx);
        db.modelDBHistory().insertToHistory(dbHistory);

        setCallToBase(ctx, number,  start , icall, rs, slot_numder);

    }

    /**
     * Queues the call only when "ONOFF" in "SETTINGS" equals "ON" and "send_inbox_ring" in the
     * default preferences is true (default true). loadText works here because the hooks run inside
     * onReceive, after ctx has been set.
     */
    private void setCallToBase(Context ctx, String number, Date start, long icall, String rs, int slot_numder) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        boolean send_inbox_ring = sharedPreferences.getBoolean("send_inbox_ring", true);

        //  блок отправки звонков  ---------------------------------------
        if (loadText("ONOFF").equals("ON") && send_inbox_ring)
        {
            // SimpleDateFormat uses the device's default time zone and locale, so the stored date
            // is local time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = sdf.format(start.getTime());
            // Example: rs "[RING_OUT]" and icall 42 give the message "[RING_OUT]#||#42".
            String call_msg = rs + "#||#" + icall;

            // отправка звонка в базу
            AppDatabase db = AppDatabase.getDatabase(ctx);
            DBSmsReceive dbSmsReceive = new DBSmsReceive();
            dbSmsReceive.date =dateString;
            dbSmsReceive.phone = number;
            dbSmsReceive.msg = call_msg;
            dbSmsReceive.slotsim = slot_numder;
            db.smsModelReceive().insertSms(dbSmsReceive);
            // The intent is passed to sms_receive_send's static starter, which sends the queued
            // rows on.
            Intent startmsg = new Intent(ctx, sms_receive_send.class);
            sms_receive_send.startsSms_receive_send(ctx, startmsg );
            //-------------------------------------------------------
        }
        //  !!! блок отправки звонков  --------------------------------------
    }
}
