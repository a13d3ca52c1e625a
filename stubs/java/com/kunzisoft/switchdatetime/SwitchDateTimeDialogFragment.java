// Stand-in for the SwitchDateTimeDialogFragment date-time picker library (not served here): a small
// working picker, written from its one caller (CalDialog). A dialog with the platform's DatePicker
// and TimePicker, kept within the minimum and maximum, and three buttons that hand the picked Date
// to the listener.
package com.kunzisoft.switchdatetime;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SwitchDateTimeDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_NEUTRAL = "neutral";

    // Set by the caller before show(); null minimum or maximum means no limit on that side.
    private boolean is24HoursMode = false;
    private Date minimumDateTime;
    private Date maximumDateTime;
    private Date defaultDateTime = new Date();
    private SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
    private OnButtonWithNeutralClickListener listener;

    private DatePicker datePicker;
    private TimePicker timePicker;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positive, String negative, String neutral) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_POSITIVE, positive);
        args.putString(KEY_NEGATIVE, negative);
        args.putString(KEY_NEUTRAL, neutral);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In the library this call makes the dialog open on its calendar page; in this stub it has no
     * effect.
     */
    public void startAtCalendarView() {
        // Nothing to switch: this picker shows the date (as the platform's calendar) and the time together.
    }

    public void set24HoursMode(boolean is24HoursMode) {
        this.is24HoursMode = is24HoursMode;
    }

    public void setMinimumDateTime(Date minimumDateTime) {
        this.minimumDateTime = minimumDateTime;
    }

    public void setMaximumDateTime(Date maximumDateTime) {
        this.maximumDateTime = maximumDateTime;
    }

    public void setDefaultDateTime(Date defaultDateTime) {
        this.defaultDateTime = defaultDateTime;
    }

    /** Format of the line above the pickers that shows the chosen day (e.g. "dd MMMM"). */
    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        // Any format is stored as given, whereas the library throws
        // SimpleDateMonthAndDayFormatException for a pattern that is not made only of month and
        // day fields.
        this.monthAndDayFormat = format;
    }

    public void setOnButtonClickListener(OnButtonWithNeutralClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("deprecation")
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context ctx = requireContext();
        Bundle args = requireArguments();

        Calendar start = Calendar.getInstance();
        start.setTime(clamp(defaultDateTime));

        final TextView dayLine = new TextView(ctx);
        dayLine.setText(monthAndDayFormat.format(start.getTime()));
        dayLine.setPadding(32, 16, 32, 0);

        datePicker = new DatePicker(ctx);
        if (minimumDateTime != null) {
            datePicker.setMinDate(minimumDateTime.getTime());
        }
        if (maximumDateTime != null) {
            datePicker.setMaxDate(maximumDateTime.getTime());
        }
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        dayLine.setText(monthAndDayFormat.format(pickedDate()));
                    }
                });

        // setCurrentHour/Minute rather than setHour/Minute, which need API 23.
        timePicker = new TimePicker(ctx);
        timePicker.setIs24HourView(is24HoursMode);
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(dayLine);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(layout);

        return new AlertDialog.Builder(ctx)
                .setTitle(args.getString(KEY_TITLE))
                .setView(scroll)
                .setPositiveButton(args.getString(KEY_POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClick(pickedDate());
                    }
                })
                .setNegativeButton(args.getString(KEY_NEGATIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClick(pickedDate());
                    }
                })
                .setNeutralButton(args.getString(KEY_NEUTRAL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNeutralButtonClick(pickedDate());
                    }
                })
                .create();
    }

    /** The date and time shown by the two pickers, kept within the minimum and maximum. */
    @SuppressWarnings("deprecation")
    private Date pickedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return clamp(c.getTime());
    }

    private Date clamp(Date date) {
        if (minimumDateTime != null && date.before(minimumDateTime)) {
            return minimumDateTime;
        }
        if (maximumDateTime != null && date.after(maximumDateTime)) {
            return maximumDateTime;
        }
        return date;
    }

    public interface OnButtonWithNeutralClickListener {

        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);

        void onNeutralButtonClick(Date date);
    }

    /** Declared by setSimpleDateMonthAndDayFormat; this small picker takes any format, so it is never thrown. */
    public static class SimpleDateMonthAndDayFormatException extends Exception {
    }
}
