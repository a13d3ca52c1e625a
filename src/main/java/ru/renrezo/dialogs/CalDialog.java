/*
 * Shows a modal dialog for creating a reminder about a contact: the constructor inflates the form,
 * presets the time to one hour from now and shows the dialog at once. Tapping the date field opens
 * a date-time picker that rewrites the shared fields mDateTime, mDate and mTime. The positive
 * button later reads these fields to send a "remind" request to the server and to hand a parsed
 * Date to the SuccessListener. The context must be an Activity, and an AppCompatActivity for the
 * picker, because ctx is cast to both.
 */
package ru.renrezo.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.LocalDateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.renrezo.AppSemysms;
import ru.renrezo.R;
import ru.renrezo.Utils;
import ru.renrezo.obj.Crud;
import ru.renrezo.obj.ItemCrud;
import ru.renrezo.obj.ObjCode;
import ru.renrezo.obj.ObjSIMInfo;
import ru.renrezo.serviceHttpPost;
import ru.renrezo.utils.AppObjSim;

public class CalDialog {

	private static final String TAG = "CalDialog";
	AlertDialog.Builder alertDialog;
	TextInputEditText tvLogin,tvDate,tVText;
	CheckBox cbEmail;
	LinearLayout view;
	TextView nameWeight,zapaytaya;
    Spinner s_type_weight;
    NumberPicker np1,np2;

    private final SuccessListener succesListener;
    private final CancelListener cancelListener;


    /**
     * These hold three views of the chosen moment, kept in step: mDateTime in yyyy-MM-dd HH:mm for
     * parsing back to a Date, and mDate and mTime as the separate parts sent to the server.
     */
    String mDateTime,mDate,mTime;
	
	private Context ctx;
	/**
	 * Never changed in the shown code, so the log below always prints 0.
	 */
	private int metricsTypeWeight = 0;

    public CalDialog(Context ctx_, String mName, String mPhone, String text, String mEmail, SuccessListener succesListener_, CancelListener cancelListener_) {

		ctx = ctx_;
        succesListener = succesListener_;
        cancelListener = cancelListener_;

		Utils.Logd(TAG, "metricsTypeWeight=" + metricsTypeWeight);

		alertDialog = new AlertDialog.Builder(ctx);
		alertDialog.setTitle("Укажите, о чем напомнить");
		
		view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.cal_dialog, null);
		tvLogin = view.findViewById(R.id.tvLogin);
        tvDate = view.findViewById(R.id.tvDate);
        tVText = view.findViewById(R.id.tVText);
        cbEmail = view.findViewById(R.id.cbEmail);
        cbEmail.setVisibility(View.GONE);
        // The e-mail checkbox appears only for a non-null, non-empty address; when hidden, its
        // checked state is still passed to onSuccess.
        if (mEmail!=null && !mEmail.equals("") ){
            cbEmail.setVisibility(View.VISIBLE);
        }


        tVText.setText(text);
        // Prefills the login saved by the previous confirmed dialog under the same key.
        tvLogin.setText(Utils.loadText(ctx,"LOGIN_CONTACTS"));


        // FORMAT1 uses Locale.ENGLISH to match the parser later applied to mDateTime; the date and
        // time for the server are in Latin digits too. Only FORMAT2, which is shown, is localized.
        final SimpleDateFormat FORMAT1  = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        final SimpleDateFormat FORMAT2  = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        final SimpleDateFormat DATEfmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat TIMEfmt = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        // If anything here throws, the exception is swallowed and mDateTime stays null; the
        // positive button's parse then fails and onSuccess receives the current time instead.
        try {
            LocalDateTime l_now = LocalDateTime.now();
            // прибавляем к сегодня 1 час
            l_now = l_now.plusHours(1);
            // For example, at 14:05 the field shows the date with 15:05, and mTime becomes
            // "15:05".
            tvDate.setText(FORMAT2.format(l_now.toDateTime().toDate()));
            mDateTime = FORMAT1.format(l_now.toDateTime().toDate());
            mDate = DATEfmt.format(l_now.toDateTime().toDate());
            mTime = TIMEfmt.format(l_now.toDateTime().toDate());
            Log.d(TAG, "dateTime=" + mDateTime + "  mDate=" + mDate + "  mTime=" + mTime);
        }catch (Exception e){}

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDateTimePicker();
            }
        });

        // Back presses and outside taps do not close the dialog, so it ends only through the two
        // buttons.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
		alertDialog.setPositiveButton("Создать", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, final int which) {

                // Saved before sending, so the next dialog opens with this login.
                Utils.saveText(ctx,"LOGIN_CONTACTS",tvLogin.getText().toString());


                String mDeviceId  = Utils.loadText(AppSemysms.applicationContext,"android_id_install");
                // The second device id is the first with "-1" appended, and it is paired with the
                // SIM id of slot index 1, just as the first is paired with slot index 0.
                String mDeviceId2 = mDeviceId+"-1";
                ObjSIMInfo objSIMInfo = AppObjSim.getObjSim(AppSemysms.applicationContext);
                String slot1_id_sim = Utils.getRet_id(objSIMInfo,0).id_sim;
                String slot2_id_sim = Utils.getRet_id(objSIMInfo,1).id_sim;


                ItemCrud item_call = new ItemCrud();

                item_call.setGuestTelephone(mPhone);
                item_call.setName(mName);
                item_call.setEmail(mEmail);

                item_call.setRemindDate(mDate);
                item_call.setRemindTime(mTime);

                item_call.setRemindText(tVText.getText().toString());


                Crud crud_call = new Crud();
                crud_call.setAction("remind");
                crud_call.setIndex(1);
                crud_call.setItem(item_call);
                crud_call.setDevice(mDeviceId);
                crud_call.setDevice2(mDeviceId2);
                crud_call.setId_sim(slot1_id_sim);
                crud_call.setId_sim2(slot2_id_sim);
                crud_call.setLogin(tvLogin.getText().toString());

                Call<ObjCode> call = AppSemysms.getApiSemysms(AppSemysms.applicationContext).setCrud(
                        serviceHttpPost.getUrlPath(),
                        crud_call
                );

                // The request runs asynchronously and both callbacks are empty, so the server's
                // answer or failure is ignored and the dialog goes on without waiting for it.
                call.enqueue(new Callback<ObjCode>() {
                    @Override
                    public void onResponse(Call<ObjCode> call, Response<ObjCode> response) {
                    }

                    @Override
                    public void onFailure(Call<ObjCode> call, Throwable t) {
					}
				});


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                Date myDate = new Date();
                // mDateTime is parsed with the same English pattern that produced it; on failure
                // myDate keeps the current time.
                try {
                    myDate = sdf.parse(mDateTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (succesListener != null)
                {
                    // Called once the request is only queued, so success here means the user
                    // confirmed, not that the server accepted the reminder.
                    succesListener.onSuccess(cbEmail.isChecked(),myDate, tVText.getText().toString());
                }


				dialog.cancel();

			}
		});
		alertDialog.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

                // Only the negative button reaches onCancel; the positive path never calls it.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }

				dialog.cancel();
			}
		});

		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
						
			}
		});
		
		// Showing a dialog on a finishing activity fails with a window error, so the dialog is
		// skipped in that case.
		if (!((Activity)ctx).isFinishing()) {
            alertDialog.show();
        }

	}


    /**
     * Opens the picker at the moment in mDateTime, or at now if that cannot be parsed. On OK it
     * writes the picked moment back into the display field and all three string fields.
     */
    private void OpenDateTimePicker(){

        Log.d(TAG, "OpenDateTimePicker");


        Calendar c = Calendar.getInstance();
        Date myDate = c.getTime();

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

        try {
            myDate = sdf.parse(mDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }



        final SwitchDateTimeDialogFragment dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(
                "Дата и время",
                "OK",
                "Отмена",
                "Сброс"
        );

// Assign values
        dateTimeFragment.startAtCalendarView();

        dateTimeFragment.set24HoursMode(true);
        // Moments earlier than the time the picker opens cannot be chosen, and the upper bound is
        // fixed.
        dateTimeFragment.setMinimumDateTime(c.getTime());
        dateTimeFragment.setMaximumDateTime(new GregorianCalendar(2050, Calendar.DECEMBER, 31).getTime());

        dateTimeFragment.setDefaultDateTime(myDate);

        try {
            dateTimeFragment.setSimpleDateMonthAndDayFormat(new SimpleDateFormat("dd MMMM", Locale.getDefault()));
        } catch (SwitchDateTimeDialogFragment.SimpleDateMonthAndDayFormatException e) {
            Log.e(TAG, e.getMessage());
        }

        // These repeat the constructor's patterns, so a picked moment is stored in exactly the
        // same formats as the initial one.
        final SimpleDateFormat FORMAT1  = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        final SimpleDateFormat FORMAT2  = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        final SimpleDateFormat DATEfmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat TIMEfmt = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

// Set listener
        dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonWithNeutralClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {


                tvDate.setText(FORMAT2.format(date.getTime()));
                mDateTime = FORMAT1.format(date.getTime());
                mDate = DATEfmt.format(date.getTime());
                mTime = TIMEfmt.format(date.getTime());
                Log.d(TAG, "mDateTime="+mDateTime+"  mDate="+mDate+" mTime="+mTime);

            }

            @Override
            public void onNegativeButtonClick(Date date) {
                // Do nothing
            }

            @Override
            public void onNeutralButtonClick(Date date) {

                // Reset clears the display and sets mDate to "infinity", but mTime and mDateTime
                // keep their previous values. The server request then gets "infinity" as its date,
                // while onSuccess still receives the earlier moment.
                tvDate.setText("");
                mDate = "infinity";

            }
        });

// Show
        dateTimeFragment.show(((AppCompatActivity)ctx).getSupportFragmentManager(), "dialog_time");
    }



// интерфейсы подтверждения и отмены
    public interface SuccessListener {

        /**
         * Receives the checkbox state, the moment parsed from mDateTime, and the reminder text as
         * shown in the dialog when the positive button is tapped.
         */
        void onSuccess(boolean cbChiced, Date rem_date, String text);

    }
    public interface CancelListener {

        void onCancel();

    }
	
}
