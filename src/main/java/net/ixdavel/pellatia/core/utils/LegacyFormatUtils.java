package net.ixdavel.pellatia.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as text and back, with SimpleDateFormat patterns.
 */
public class LegacyFormatUtils {

    private static final String SPLUNK_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private LegacyFormatUtils() {
    }

    /**
     * The time in milliseconds since the epoch as text in the pattern, in the device's time zone.
     */
    public static String convertTo(long milliseconds, String pattern) {
        return convertTo(milliseconds, pattern, TimeZone.getDefault());
    }

    public static String convertTo(long milliseconds, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(new Date(milliseconds));
    }

    /**
     * Parses the text in the pattern (device time zone unless the text names one) into
     * milliseconds since the epoch.
     *
     * @throws IllegalArgumentException when the text does not fit the pattern
     */
    public static long convertTo(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("[" + text + "] does not match [" + pattern + "]", e);
        }
    }

    /**
     * The time stamp form of the log entries, with milliseconds and zone offset.
     */
    public static String toSplunkTime(long milliseconds) {
        return convertTo(milliseconds, SPLUNK_TIME_FORMAT);
    }
}
