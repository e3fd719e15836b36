/*
 * Styles traffic event text and shortens route segment strings for display.
 */
package net.ixdavel.pellatia.feature.trafficevents.format;

import android.graphics.Color;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

import net.ixdavel.pellatia.core.utils.FormatUtils;

public class TrafficEventFormatter {
  /**
   * Needs digits, one whitespace character, "km" or "Km", one whitespace character, then "Stau" or
   * "stau". "12 km Stau" matches, while "12km Stau" and "12 KM Stau" do not.
   */
  private static final Pattern KM_TRAFFIC_JAM_PATTERN = Pattern.compile("([0-9]+)\\s(km|Km)\\s(Stau|stau)");

  private static final int JAM_COLOR = Color.parseColor("#f25e47");
  private static final int ATTENTION_COLOR = Color.parseColor("#e7011a");
  private static final int RESOLVED_COLOR = Color.parseColor("#57962f");

  private static final Pattern ATTENTION_PATTERN = Pattern.compile("(Gefahr)");
  private static final Pattern RESOLVED_PATTERN = Pattern.compile("(Gefahr besteht nicht mehr)");

  /**
   * Checked in this order, and only the first one found is replaced.
   */
  private static final String[] ARROW_REPLACEABLE_KEY_WORDS = new String[]{" Richtung ", " bis ", " - "};

  /**
   * Always styles jam lengths first, then styles exactly one of two phrase patterns on top of that
   * result. The resolved phrase itself contains "Gefahr", so it is checked first. Otherwise the
   * attention style would also apply inside "Gefahr besteht nicht mehr".
   */
  public static CharSequence formatContent(String content) {
    CharSequence spannableString = FormatUtils.style(content, KM_TRAFFIC_JAM_PATTERN,
        new CharacterStyle[]{new BackgroundColorSpan(JAM_COLOR),
        new ForegroundColorSpan(Color.WHITE)});

    if (RESOLVED_PATTERN.matcher(spannableString).find()) {
      return FormatUtils.style(spannableString, RESOLVED_PATTERN,
          new CharacterStyle[]{new BackgroundColorSpan(RESOLVED_COLOR),
          new ForegroundColorSpan(Color.WHITE)});
    }

    return FormatUtils.style(spannableString, ATTENTION_PATTERN,
        new CharacterStyle[]{new BackgroundColorSpan(ATTENTION_COLOR),
        new ForegroundColorSpan(Color.WHITE)});
  }

  /**
   * Null comes back as null. For "A bis B Richtung C", " Richtung " is found first, so the result
   * is "A bis B ➔ C", with " bis " left as it is. Every occurrence of the chosen keyword is
   * replaced.
   */
  public static String cleanUpSegment(String segment) {
    if (segment != null) {
      for (String kw : ARROW_REPLACEABLE_KEY_WORDS) {
        if (segment.contains(kw)) {
          return segment.replace(kw, " \u2794 ");
        }
      }
    }

    return segment;
  }
}
