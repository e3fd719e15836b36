package net.ixdavel.pellatia.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.pellatia.core.common.R;

/**
 * Text for durations, and styling of parts of a text.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Days, hours, minutes and seconds of a span of milliseconds, in that order: 90061000 gives
     * {1, 1, 1, 1}.
     */
    public static long[] getDurationBreakdown(long milliseconds) {
        long days = TimeUnit.MILLISECONDS.toDays(milliseconds);
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60;
        return new long[]{days, hours, minutes, seconds};
    }

    /**
     * "12 min" below an hour, "1 h 15 min" from an hour on; seconds are cut off.
     */
    public static String getShortDurationBreakdownString(Duration duration) {
        long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(duration.inWholeMilliseconds());
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d h %d min", hours, minutes);
        }
        return String.format(Locale.getDefault(), "%d min", minutes);
    }

    /**
     * As the short form, with the units in the app's language.
     */
    public static String getDetailedDurationBreakdownString(Context context, long milliseconds) {
        long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        String minuteUnit = context.getString(R.string.unit_abbreviation_minute);
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d %s %d %s",
                    hours, context.getString(R.string.unit_abbreviation_hour), minutes, minuteUnit);
        }
        return String.format(Locale.getDefault(), "%d %s", minutes, minuteUnit);
    }

    public static String getDurationBreakdownMinutes(Context context, Duration duration) {
        return getDurationBreakdownMinutes(context, duration, true);
    }

    /**
     * The whole minutes of the duration, with the minute unit when withUnit is set: "12 min" or
     * "12".
     */
    public static String getDurationBreakdownMinutes(Context context, Duration duration, boolean withUnit) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration.inWholeMilliseconds());
        if (withUnit) {
            return String.format(Locale.getDefault(), "%d %s", minutes,
                    context.getString(R.string.unit_abbreviation_minute));
        }
        return String.valueOf(minutes);
    }

    /**
     * Applies the styles to every occurrence of part in text.
     */
    public static CharSequence style(CharSequence text, String part, CharacterStyle... styles) {
        return style(text, Pattern.compile(Pattern.quote(part)), styles);
    }

    /**
     * Applies the styles to every match of pattern in text; spans already in text stay.
     */
    public static CharSequence style(CharSequence text, Pattern pattern, CharacterStyle... styles) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        boolean first = true;
        while (matcher.find()) {
            if (matcher.end() == matcher.start()) {
                continue;
            }
            for (CharacterStyle style : styles) {
                // A span object marks one range only, so later matches get copies
                spannable.setSpan(first ? style : CharacterStyle.wrap(style), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            first = false;
        }
        return spannable;
    }

    /**
     * Sets each occurrence of each part in bold, ignoring case; empty parts are skipped. A null
     * text, such as a missing subtitle, stays null.
     */
    public static CharSequence boldSubString(String text, String[] parts) {
        if (text == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.getDefault());
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) {
                continue;
            }
            String lowerPart = part.trim().toLowerCase(Locale.getDefault());
            int index = lowerText.indexOf(lowerPart);
            while (index >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + lowerPart.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = lowerText.indexOf(lowerPart, index + lowerPart.length());
            }
        }
        return spannable;
    }
}
