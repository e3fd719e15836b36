/*
 * Static helpers for events: time checks against the system clock, a priority test between events
 * at one location, a parking-area search through each role, a date label for icons, icon
 * compositing and a per-event key. No state is kept, and every time check reads
 * System.currentTimeMillis afresh, so results change as time passes.
 */
package net.ixdavel.pellatia.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.events.model.Event;

public class EventUtils {

    private static final int EVENT_ICON_BACKGROUND_SIZE_DP = 48;
    private static final int EVENT_ICON_BACKGROUND_CIRCLE_SIZE_DP = 40;
    private static final int EVENT_ICON_INSET_DP = (EVENT_ICON_BACKGROUND_SIZE_DP - EVENT_ICON_BACKGROUND_CIRCLE_SIZE_DP) / 2;

    /**
     * True only when start and end are both set and now lies in the closed range from start to
     * end, so with start 1000, end 2000 and now 2000 it is true; a missing start or end gives
     * false.
     */
    public static boolean isCurrentlyActive(Event event) {
        boolean started = event.getStartDateTime() != null && event.getStartDateTime() <= System.currentTimeMillis();
        boolean notExpired = event.getEndDateTime() != null && event.getEndDateTime() >= System.currentTimeMillis();
        return started && notExpired;
    }

    /**
     * Upcoming events stay visible until one day after their end.
     */
    public static boolean isUpcomingEvent(Event event) {
        boolean notificationShouldStart = event.getNotificationStartTime() != null && event.getNotificationStartTime() <= System.currentTimeMillis();
        return notificationShouldStart && event.getEndDateTime() != null && (event.getEndDateTime() + TimeUnit.DAYS.toMillis(1)) >= System.currentTimeMillis();
    }

    /**
     * True when the two events differ, have equal locations, both have a start, and event starts
     * strictly later; equal starts give false both ways. The location of event must be non-null,
     * since equals is called on it.
     */
    public static boolean hasLessPriorityThan(Event event, Event comparedToEvent) {
        return !event.equals(comparedToEvent)
                && event.getEventLocation().equals(comparedToEvent.getEventLocation())
                && event.getStartDateTime() != null && comparedToEvent.getStartDateTime() != null
                && event.getStartDateTime() > comparedToEvent.getStartDateTime();
    }

    /**
     * Null roles give false; otherwise returns true at the first role that has a selectable
     * parking area.
     */
    public static boolean hasSelectableParkingAreas(Event event) {
        if (event.getRoles() != null) {
            for (Event.Role role : event.getRoles()) {
                if (hasSelectableParkingAreas(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasSelectableParkingAreas(Event.Role role) {
        if (role.getParkingAreas() != null) {
            for (Event.ParkingArea parkingArea : role.getParkingAreas()) {
                if (parkingArea.isSelectable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unequal times always give a range of two dates joined by " - ", even when both fall on the
     * same day and so print the same date twice; the formatter uses the default time zone.
     */
    public static String convertTimeForEventIcon(long startTime, long endTime) {
        Format formatter = new SimpleDateFormat("dd.MM.yy", Locale.GERMANY);

        if (startTime != endTime) {
            final Date start = new Date(startTime);
            final Date end = new Date(endTime);
            return formatter.format(start) + " - " + formatter.format(end);
        } else {
            return formatter.format(new Date(startTime));
        }
    }

    public static Bitmap drawEventImageOnIcon(Context context, Drawable backgroundDrawable, Bitmap eventImage) {
        // scale is the pixel size of 36 dp over that of the 48 dp background, and dividing by it
        // enlarges the canvas: if the ratio is 0.75, a 72 by 72 image gets a 96 by 96 canvas and a
        // horizontal offset of 12.
        final double scale = (double) WindowUtils.pxFromDp(context, 36.0F) / WindowUtils.pxFromDp(context, EVENT_ICON_BACKGROUND_SIZE_DP);

        final Double height = eventImage.getHeight() / scale;
        final Double width = eventImage.getWidth() / scale;
        final Bitmap bitmap = Bitmap.createBitmap(width.intValue(), height.intValue(), eventImage.getConfig());

        final float offsetX = (float) (width - eventImage.getWidth()) / 2;
        final float offsetY = offsetX / 2;

        final Canvas canvas = new Canvas(bitmap);

        backgroundDrawable.setBounds(0,0,width.intValue(), height.intValue());
        backgroundDrawable.draw(canvas);
        canvas.drawBitmap(eventImage, offsetX, offsetY, null);
        return bitmap;
    }

    /**
     * For an id of 42 the key is "42-reminder-timestamp".
     */
    public static String createEventReminderKey(Event event) {
        return event.getId() + "-reminder-timestamp";
    }
}
