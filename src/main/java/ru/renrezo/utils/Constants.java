/*
 * Pattern strings for dates alone and for dates with 24-hour time.
 */
package ru.renrezo.utils;

public class Constants {
    public static final String DOB_FORMAT = "yyyy-MM-dd";
    public static final String TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
}
