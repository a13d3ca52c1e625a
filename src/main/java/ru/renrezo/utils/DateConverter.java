package ru.renrezo.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateConverter {

    /**
     * Shared formatter built once, using the default locale. It is not thread-safe, so the two
     * methods below use it one thread at a time.
     */
    static DateFormat df = new SimpleDateFormat(Constants.TIME_STAMP_FORMAT, Locale.getDefault());

    public static synchronized Date fromTimestamp(String value) {
        if(value != null) {
            try {
                // Unparseable text returns null, just like null input, so callers cannot tell the
                // two apart.
                return df.parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
        else
            return null;
    }

    public static synchronized String dateToTimestamp(Date date) {
        return date == null ? null : df.format(date);
    }

}
