package net.ixdavel.pellatia.feature.events.utils;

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
    private static final int EVENT_ICON_INSET_DP = 4;

    /**
     * get whether the given event is upcoming
     *
     * @param event the given event to check (should not be null)
     * @return whether the given event is upcoming
     */
    public static boolean isUpcomingEvent(Event event) {

        // An event counts as upcoming only if its notification start time is set and has been
        // reached, and no more than one day has passed since its end time. A null notification
        // start time gives false.
        return event.getNotificationStartTime() != null
                && event.getNotificationStartTime() <= System.currentTimeMillis()
                && event.getEndDateTime() != null
                && event.getEndDateTime() + TimeUnit.DAYS.toMillis(1) >= System.currentTimeMillis();
    }


    /**
     * convert the start and end time of an event into dd.MM.yy format for the event icon
     *
     * @param timeStart the event start time to be converted
     * @param timeEnd   the event end time to be converted
     * @return the formatted string
     */
    public static String convertTimeForEventIcon(long timeStart, long timeEnd) {

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The German locale fixes the dd.MM.yy output whatever the device locale is.
        Format formatter = new SimpleDateFormat("dd.MM.yy", Locale.GERMANY);

        // Only identical timestamps give a single date. Two different times on the same day still
        // give a range that shows the same date twice.
        if (timeStart != timeEnd) {
            Date startDate = new Date(timeStart);
            Date endDate = new Date(timeEnd);

            return formatter.format(startDate) + " - " + formatter.format(endDate);
        }

        Date startDate = new Date(timeStart);

        return formatter.format(startDate);
    }

    /**
     * @param context           to draw the background image and to calculate the size in dp -> px
     * @param backgroundDrawing the background drawable to draw the background image for the event icon
     * @param originalEventIcon the icon of the event used as foreground drawing
     * @return the event image drawn on the icon
     */
    public static Bitmap drawEventImageOnIcon(Context context, Drawable backgroundDrawing, Bitmap originalEventIcon) {

        // In dp the ratio is (40 - 4) / 48 = 0.75, though dp-to-px rounding can shift it slightly.
        // Dividing by it enlarges the canvas, so a 36 px icon gets a 48 px background.
        double scaleValues = (double) WindowUtils.pxFromDp(context, EVENT_ICON_BACKGROUND_CIRCLE_SIZE_DP - EVENT_ICON_INSET_DP) /
                WindowUtils.pxFromDp(context, EVENT_ICON_BACKGROUND_SIZE_DP);

        int iconHeightCorrect = (int) (originalEventIcon.getHeight() / scaleValues);
        double iconWidth = originalEventIcon.getWidth() / scaleValues;
        int iconWidthCorrect = (int) iconWidth;

        // This is half the added width, which centres the icon horizontally. With 36 → 48 it is 6
        // px, and halving it for the top gives 3 px, so the icon sits above the vertical centre.
        float iconOffset = (float) (iconWidth - originalEventIcon.getWidth()) / 2;

        Bitmap markerBackground = Bitmap.createBitmap(iconWidthCorrect, iconHeightCorrect, originalEventIcon.getConfig());

        Canvas canvasBackground = new Canvas(markerBackground);
        // The background is stretched over the whole bitmap and drawn first, so the icon ends up
        // on top of it.
        backgroundDrawing.setBounds(0, 0, iconWidthCorrect, iconHeightCorrect);
        backgroundDrawing.draw(canvasBackground);
        canvasBackground.drawBitmap(originalEventIcon, iconOffset, iconOffset / 2, null);

        return markerBackground;
    }

    /**
     * Creates the reminder timestamp key for the given event.
     */
    public static String createEventReminderKey(Event event) {
        // The key is derived only from the id, so events with equal ids share one reminder key.
        return event.getId() + "-reminder-timestamp";
    }
}
