/*
 * Turns millisecond timestamps into clock-time strings for the locale returned by
 * PellatiaApplication.getLocale(). Each method builds a new formatter per call, so calls share
 * nothing except the two marker constants. The string methods use a fixed 24-hour pattern for any
 * language other than English and the locale's own style for English. They then cut off any "vor"
 * or "nac" marker. convertWithUnit splits the short result into a clock part and a trailing part.
 */
package net.ixdavel.pellatia.ui.converters;

import android.util.Pair;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.app.PellatiaApplication;

public class ArrivalTimeConverter implements IValueConverter<Long, String> {

    private static final String VORMITTAG = "vor";
    private static final String NACHMITTAG = "nac";


    @Override
    public String convert(Long source) {
        // A null timestamp becomes 0, the epoch, instead of failing; Date reads the value as
        // milliseconds.
        Date date = new Date(source == null ? 0 : source);
        DateFormat dateFormat = DateFormat.getTimeInstance(
                SimpleDateFormat.SHORT, PellatiaApplication.getLocale()
        );
        return dateFormat.format(date);
    }

    /**
     * Extract the time from a Unix timestamp
     * @param source Unix timestamp to extract the time from
     * @return Time extracted from the timestamp
     */
    public static String convertToString(Long source) {
        Date date = new Date(source == null ? 0 : source);
        Locale locale = PellatiaApplication.getLocale();
        Format formatter;
        // Only the language is compared, so every English locale, whatever its country, takes the
        // locale-style branch. All other languages get the HH:mm pattern, e.g. 15:05 instead of
        // 3:05 PM.
        if (!locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            formatter = new SimpleDateFormat("HH:mm");
        } else {
            formatter = DateFormat.getTimeInstance(
                    SimpleDateFormat.SHORT, locale);
        }

        String timeString = formatter.format(date);
        try {
            // Everything from the marker onward is dropped and surrounding blanks are trimmed, so
            // "10:15 vor" becomes "10:15".
            if (timeString.contains(VORMITTAG)) {
                timeString = timeString
                        .substring(0, timeString.indexOf(VORMITTAG)).trim();
            }
            if (timeString.contains(NACHMITTAG)) {
                timeString = timeString
                        .substring(0, timeString.indexOf(NACHMITTAG)).trim();
            }
        } catch (Exception e) {
            // Any failure during trimming is handed to GMLog, and the string as far as it was
            // trimmed is still returned.
            GMLog.INSTANCE.e(e);
        }
        // Lower-casing with a fixed locale keeps the result independent of the device language,
        // e.g. "3:05 PM" becomes "3:05 pm".
        return timeString.toLowerCase(Locale.US);
    }

    /**
     * Extract the time from a Unix timestamp
     *
     * @param timestamp Unix timestamp to extract the time from
     *
     * @return Time extracted from the timestamp
     */
    public static Pair<String, String> convertWithUnit(long timestamp) {
        final String arrivalTime = ArrivalTimeConverter.convertToString(timestamp);
        // Example: "3:05 pm" gives ("3:05", "pm"), while a 24-hour "15:05" has no space and gives
        // ("15:05", ""). Anything after a second space is ignored.
        final String[] split = arrivalTime.split(" ");
        return split.length > 1
                ? new Pair<>(split[0], split[1])
                : new Pair<>(split[0], "");
    }

    /**
     * Extract the time from a Unix timestamp
     * @param source Unix timestamp to extract the time from
     * @return Time extracted from the timestamp
     */
    public static String convertToDetailedString(Long source) {
        Date date = new Date(source == null ? 0 : source);
        Locale locale = PellatiaApplication.getLocale();
        Format formatter;
        if (!locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            // Uses the same branching as convertToString but adds seconds; unlike convertToString,
            // the result is not lower-cased.
            formatter = new SimpleDateFormat("HH:mm:ss");
        } else {
            formatter = DateFormat.getTimeInstance(
                    SimpleDateFormat.MEDIUM, locale);
        }

        String timeString = formatter.format(date);
        try {
            if (timeString.contains(VORMITTAG)) {
                timeString = timeString
                        .substring(0, timeString.indexOf(VORMITTAG)).trim();
            }
            if (timeString.contains(NACHMITTAG)) {
                timeString = timeString
                        .substring(0, timeString.indexOf(NACHMITTAG)).trim();
            }
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }
        return timeString;
    }

}
