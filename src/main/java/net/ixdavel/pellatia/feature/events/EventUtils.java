/*
 * Holds stateless helpers for events. They test an event's timing against the current clock,
 * compare events at the same location, look for selectable parking areas, format date labels, draw
 * an image onto a background icon, and build a per-event storage key.
 */
package net.ixdavel.pellatia.feature.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.events.model.Event;

public class EventUtils {

    private static final int EVENT_ICON_BACKGROUND_SIZE_DP = 48;
    private static final int EVENT_ICON_BACKGROUND_CIRCLE_SIZE_DP = 40;
    private static final int EVENT_ICON_INSET_DP = 4;

    /**
     * Returns true if current time is after event start time and before  event end time.
     */
    public static boolean isCurrentlyActive(Event e) {
        // Both bounds are inclusive, and a missing start or end time counts as not active. Each
        // bound reads the clock on its own.
        boolean isStarted = e.getStartDateTime() != null && e.getStartDateTime() <= System.currentTimeMillis();
        boolean isNotEnded = e.getEndDateTime() != null && e.getEndDateTime() >= System.currentTimeMillis();

        return isStarted && isNotEnded;
    }

    /**
     * Returns true if current time is after event's notification start time and at most one day after event end time.
     *
     * @param event Event
     */
    public static boolean isUpcomingEvent(final Event event) {
        // The end bound is extended by one day. For example, an event ending at 1,000,000 ms stays
        // upcoming until 1,000,000 + 86,400,000 = 87,400,000 ms, as long as its notification start
        // time has passed.
        return event.getNotificationStartTime() != null &&
                event.getNotificationStartTime() <= System.currentTimeMillis() &&
                event.getEndDateTime() != null &&
                event.getEndDateTime() + TimeUnit.DAYS.toMillis(1) >= System.currentTimeMillis();
    }

    /*
     * Checking priority for events happening at the same venue; the later starting one has less priority
     */
    public static boolean hasLessPriorityThan(Event e1, Event e2) {
        // Equal start times give false in both directions, and so does a missing start time. Only
        // a strictly later start at an equal location loses priority.
        return !e1.equals(e2) && e1.getEventLocation().equals(e2.getEventLocation()) &&
                e1.getStartDateTime() != null && e2.getStartDateTime() != null &&
                e1.getStartDateTime() > e2.getStartDateTime();
    }

    /**
     * Returns true as soon as any role has a selectable parking area. A null role list gives
     * false.
     */
    public static boolean hasSelectableParkingAreas(Event event) {
        if (event.getRoles() != null) {
            for (final Event.Role role : event.getRoles()) {
                if (hasSelectableParkingAreas(role)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasSelectableParkingAreas(Event.Role role) {
        if (role.getParkingAreas() != null) {
            for (final Event.ParkingArea parkingArea : role.getParkingAreas()) {
                if (parkingArea.isSelectable()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String convertTimeForEventIcon(long startTime, long endTime) {
        // The pattern and locale are fixed, but the time zone is the device default. The same
        // instant can therefore print a different day on devices set to different zones.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy", Locale.GERMANY);
        final String eventIconText;

        // Only identical millisecond values print as a single date. Two different instants on the
        // same day still give a range such as "05.03.24 - 05.03.24".
        if (startTime != endTime) {
            final Date startDate = new Date(startTime);
            final Date endDate = new Date(endTime);
            eventIconText = dateFormat.format(startDate) + " - " + dateFormat.format(endDate);
        } else {
            eventIconText = dateFormat.format(new Date(startTime));
        }

        return eventIconText;
    }

    public static Bitmap drawEventImageOnIcon(Context context, Drawable iconDrawable, Bitmap eventImageBitmap) {
        // Both sizes go through the same dp-to-px conversion. With a linear conversion the ratio
        // is (40 - 4) / 48 = 0.75, so the output is larger than the image by a factor of 1 / 0.75.
        final double scaleFactor = (double)WindowUtils.pxFromDp(context, EVENT_ICON_BACKGROUND_CIRCLE_SIZE_DP - EVENT_ICON_INSET_DP) / WindowUtils
                .pxFromDp(context, EVENT_ICON_BACKGROUND_SIZE_DP);

        // For a 90x90 image the canvas becomes 120x120. The int conversions below truncate any
        // fraction.
        final Double height = eventImageBitmap.getHeight() / scaleFactor;

        Double width = eventImageBitmap.getWidth() / scaleFactor;

        Double extraWidth = width - eventImageBitmap.getWidth();
        // With a 120 px width and a 90 px image, the extra width is 30 and px is 15. The image is
        // then drawn at x 15 and y 7.5, so only the horizontal offset centres it.
        float px = ((extraWidth.floatValue() / 2f));

        // The new bitmap uses the same config as the source image, and the icon drawable is
        // stretched to fill it before the image is drawn on top.
        Bitmap converted = Bitmap.createBitmap(width.intValue(), height.intValue(), eventImageBitmap.getConfig());

        Canvas mycanvas = new Canvas(converted);

        iconDrawable.setBounds(0, 0, width.intValue(), height.intValue());

        iconDrawable.draw(mycanvas);

        mycanvas.drawBitmap(eventImageBitmap, px, px / 2, null);

        return converted;
    }

    public static String createEventReminderKey(final Event event){
        // The key depends only on the event id, so two events with the same id share one reminder
        // key.
        return event.getId() + "-reminder-timestamp";
    }

}
