/*
 * Turns telephony broadcasts into call events. On a ringing state it handles the call directly:
 * each new incoming number is added once to the inbox_call table, a name lookup through
 * getNamePhone may start when "ONOFF" is "ON", and the call is hung up through the hidden
 * ITelephony interface when the "sbros_call" flag is set. Every broadcast that is not an
 * outgoing-call broadcast then has its state string mapped to a CALL_STATE value and passed to
 * onCallStateChanged. That method uses the static fields lastState, isIncoming, callStartTime and
 * savedNumber to tell incoming, outgoing and missed calls apart, then calls protected hooks that
 * subclasses override. Those fields are static so they survive between receiver objects.
 */
package ru.renrezo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

import ru.renrezo.Utils;
import ru.renrezo.db.DatabaseManager;
import ru.renrezo.db.db_bt;

public class CallReceiver extends BroadcastReceiver {

    /**
     * Starts at IDLE, so an IDLE broadcast received first after the process starts counts as no
     * change and is ignored.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    /**
     * Becomes true on RINGING and stays true through the OFFHOOK that answers it. It is reset only
     * by an OFFHOOK that did not follow RINGING.
     */
    private static boolean isIncoming;
    /**
     * Holds the number from ACTION_NEW_OUTGOING_CALL, or the incoming number, until the IDLE
     * branch of onCallStateChanged clears it.
     */
    private static String savedNumber;
    /**
     * Set at the start of onReceive. loadText reads preferences through it, so loadText works only
     * after onReceive has run on this object.
     */
    Context ctx;

    /**
     * Builds a debug string of the form Bundle[k=v, ...] and recurses into nested bundles. Arrays
     * go through Arrays.toString because their own toString prints only type and hash. Example:
     * {state=RINGING, ids=int[]{1,2}} becomes "Bundle[state=RINGING, ids=[1, 2]]". A null bundle
     * becomes "Bundle[null]".
     */
    public static String bundleToString(Bundle bundle) {
        final StringBuilder sb = new StringBuilder("Bundle[");
        if (bundle == null) {
            sb.append("null");
        } else {
            boolean firstItem = true;
            for (final String key : bundle.keySet()) {
                if (!firstItem) {
                    sb.append(", ");
                }
                firstItem = false;
                sb.append(key);
                sb.append('=');
                final Object value = bundle.get(key);
                if (value instanceof int[]) {
                    sb.append(Arrays.toString((int[]) value));
                } else if (value instanceof byte[]) {
                    sb.append(Arrays.toString((byte[]) value));
                } else if (value instanceof boolean[]) {
                    sb.append(Arrays.toString((boolean[]) value));
                } else if (value instanceof short[]) {
                    sb.append(Arrays.toString((short[]) value));
                } else if (value instanceof long[]) {
                    sb.append(Arrays.toString((long[]) value));
                } else if (value instanceof float[]) {
                    sb.append(Arrays.toString((float[]) value));
                } else if (value instanceof double[]) {
                    sb.append(Arrays.toString((double[]) value));
                } else if (value instanceof String[]) {
                    sb.append(Arrays.toString((String[]) value));
                } else if (value instanceof CharSequence[]) {
                    sb.append(Arrays.toString((CharSequence[]) value));
                } else if (value instanceof Parcelable[]) {
                    sb.append(Arrays.toString((Parcelable[]) value));
                } else if (value instanceof Bundle) {
                    sb.append(bundleToString((Bundle) value));
                } else {
                    sb.append(value);
                }
            }
        }
        sb.append("]");
        return sb.toString();
    }



    /**
     * Looks for the SIM slot in device-specific extras and returns -1 when no key matches. Only
     * "subscription" and "Subscription" must fall in 0..4; values from the later keys are not
     * range-checked. Example: subscription=7 with simId=1 present: 7 is out of range,
     * "Subscription" is absent, so simId gives 1.
     */
    public int capturedSimSlot(Bundle bundle) {
        int slot = -1;
        if (bundle.containsKey("subscription")) {
            slot = bundle.getInt("subscription");
        }
        // Without an in-range "subscription", "Subscription" is tried. If that value is out of range
        // too, the later keys are tried.
        if ((slot < 0 || slot >= 5) && bundle.containsKey("Subscription")) {
            slot = bundle.getInt("Subscription");
        }
        if (slot<0 || slot >=5){
            if (bundle.containsKey("simId")) slot = bundle.getInt("simId");
            else if (bundle.containsKey("com.android.phone.extra.slot")) slot = bundle.getInt("com.android.phone.extra.slot");
                else {
                    // последний ключ, содержащий "sim"
                    String key = "";
                    // Keeps the last key containing "sim" in the bundle's iteration order, which
                    // is not defined. With several such keys, the one chosen is not fixed.
                    for (String s : bundle.keySet()) {
                        if (s.contains("sim")) key = s;
                    }
                    // Bundle.getInt returns 0 when the stored value is not an int.
                    if (bundle.containsKey(key)) slot = bundle.getInt(key);
                }
            }

        return  slot;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);


        Log.d("CallReceiver", bundleToString(intent.getExtras()) );

        boolean isPhoneStateChange = intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        if (isPhoneStateChange) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // The ringing case is handled here directly, apart from the debounced state machine
            // further down.
            if (state != null && state.equals(TelephonyManager.EXTRA_STATE_RINGING)) { // Входящий звонок
                String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER); // получаем входящий номер

                Log.d("TAG", "RING="+phoneNumber);
                if (phoneNumber != null) {
                    // old_phoneNumber suppresses repeated RINGING broadcasts for the same number
                    // until an OFFHOOK or IDLE broadcast resets it.
                    if (!phoneNumber.equals(old_phoneNumber)) {
                        incomingCall = true;
                        old_phoneNumber = phoneNumber;

                        if (intent.getExtras() != null) capturedSimSlot(intent.getExtras());

                        // блок записи в базу для уведомлений ---------------------------------------------------------------------------------
                        Log.d("Show window: ", phoneNumber);

                        // The database is initialised and opened for every new ring and closed
                        // right after the single insert.
                        DatabaseManager.initializeInstance(new db_bt(context));
                        SQLiteDatabase sb_bt = DatabaseManager.getInstance().openDatabase();
                        // INSERT ... SELECT ... WHERE NOT EXISTS adds the number only when no row
                        // already holds it, so repeated calls from one number keep a single row.
                        // Both placeholders take the same number.
                        String sql = " insert into inbox_call (phone) " +
                                " select ?" +
                                "     where not exists (select * from inbox_call where phone=? )" +
                                "    ";

                        sb_bt.execSQL(sql, new Object[]{phoneNumber, phoneNumber});
                        DatabaseManager.getInstance().closeDatabase();
                        Log.d("TAG", "RING 2="+phoneNumber);
                        // loadText depends on ctx, which was set at the start of this call.
                        if (loadText("ONOFF") .equals("ON")) {
                            Log.d("TAG", "RING 3="+phoneNumber);
                            Intent lookup = new Intent(context, getNamePhone.class);
                            lookup.putExtra("phone", phoneNumber);
                            getNamePhone.startGetNamePhone(context,  lookup);
                        }

                        // блок записи в базу для уведомлений -----------------------------------------------------------------

                        Boolean isSbros = Utils.loadBool(this.ctx, "sbros_call");
                        if (isSbros) {
                            TelephonyManager telephonyManager =
                                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                            try {
                                // getITelephony is a hidden method reached by reflection with
                                // setAccessible. Any failure, such as a missing method or a
                                // security exception, ends in the catch, and the call simply keeps
                                // ringing.
                                Class telephonyManagerClass = Class.forName(telephonyManager.getClass().getName());
                                Method getITelephony = telephonyManagerClass.getDeclaredMethod("getITelephony");
                                getITelephony.setAccessible(true);
                                ITelephony telephonyService = (ITelephony) getITelephony.invoke(telephonyManager);

                                    Log.d("INCOMING", phoneNumber);

                                    if (null != phoneNumber) {
                                       telephonyService.endCall();
                                       Log.d("HANG UP", phoneNumber);
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                    }
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) { // Трубка поднята
                // Answering an incoming call stops TTSService and clears the duplicate guard, so
                // the next ring from the same number is handled again.
                if (incomingCall) {
                    Intent stop = new Intent(ctx, TTSService.class);
                    ctx.stopService(stop);
                    Log.d("TAG", "Close window.");
                    incomingCall = false;
                    old_phoneNumber = "";
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {   // Телефон свободен
                // When the call ends, the guard is cleared the same way so a later call from the
                // same number is handled again.
                if (incomingCall) {
                    Log.d("TAG", "Close window.");
                    incomingCall = false;
                    old_phoneNumber = "";

                }
            }
        }


        // The outgoing-call broadcast only records the number. The OFFHOOK state that follows
        // reports it through onCallStateChanged.
        if( intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
            //Выходящий номер
            savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
        }
        else{

            // savedNumber is filled from the incoming-number extra only while it is still null, so
            // an outgoing number stored earlier is kept.
            if (savedNumber == null) savedNumber = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

            int mSlot = 0;

            if (intent.getExtras() != null) mSlot = capturedSimSlot(intent.getExtras());
            // When no slot is found (-1), the call is reported on slot 0.
            if (mSlot==-1) mSlot=0;

            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String phon_in = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);


            // An unrecognised state string is treated as idle.
            int state = TelephonyManager.CALL_STATE_IDLE;
            if(stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                state = TelephonyManager.CALL_STATE_IDLE;
            }
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            }
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                state = TelephonyManager.CALL_STATE_RINGING;
            }



            // phon_in may be null on OFFHOOK or IDLE broadcasts. The end hooks use savedNumber,
            // captured at RINGING or from the outgoing broadcast, instead.
            onCallStateChanged(context,state,phon_in, mSlot); //посылаем в переопределенную функцию

        }

    }




    //Derived classes should override these to respond to specific events of interest
    protected void onIncomingCallStarted(Context ctx, String number, Date start ,int slot_numder){}
    protected void onOutgoingCallStarted(Context ctx, String number, Date start ,int slot_numder){}
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end,int slot_numder){}
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end,int slot_numderi){}
    protected void onMissedCall(Context ctx, String number, Date start,int slot_numder){}

    //Deals with actual events
    public void onCallStateChanged(Context context, int state, String number ,int slot_numder){
        // A repeated state is dropped. Example: two RINGING broadcasts for one call produce a
        // single onIncomingCallStarted.
        if(lastState == state){
            //No change, debounce extras
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime,slot_numder);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if(lastState != TelephonyManager.CALL_STATE_RINGING){
                    // OFFHOOK reached from IDLE counts as the start of an outgoing call. The
                    // number is whatever ACTION_NEW_OUTGOING_CALL stored in savedNumber.
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime,slot_numder);

                }
                break;
            // Example traces: RINGING→IDLE is a missed call. RINGING→OFFHOOK→IDLE keeps isIncoming
            // true and ends an incoming call whose start is the ring time. IDLE→OFFHOOK→IDLE ends
            // an outgoing call.
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if(lastState == TelephonyManager.CALL_STATE_RINGING){
                    //Ring but no pickup-  a miss
                    onMissedCall(context, savedNumber, callStartTime,slot_numder);
                }
                else if(isIncoming){
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date(),slot_numder);
                }
                else{
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date(),slot_numder);
                }

                // Cleared so the next call takes its number from its own broadcasts rather than
                // from the previous call.
                savedNumber = null;
                break;
        }
        // Updated only after the hooks run, so each branch above compares against the previous
        // state.
        lastState = state;
    }

    /**
     * Duplicate guard for the direct ringing block in onReceive, kept separately from lastState.
     */
    private static boolean incomingCall = false;
    private static String old_phoneNumber = "";

    /**
     * Opens "SETTINGS" through ctx and returns an empty string for an unset key.
     */
    public String loadText(String key) {
        SharedPreferences sPref = ctx.getSharedPreferences("SETTINGS",  Context.MODE_PRIVATE);
        String savedText = sPref.getString(key, "");
        return savedText;
    }

}
