package net.ixdavel.pellatia.feature.events.utils;

import java.util.Comparator;

import net.ixdavel.pellatia.events.model.Event;

/**
 * Orders events with POI events first, then by start time, earliest first.
 */
public class EventComparator implements Comparator<Event> {

    @Override
    public int compare(Event o1, Event o2) {
        return compareMostRecentEvent(o1, o2);
    }

    // use the start date (most recent)
    private int compareMostRecentEvent(Event o1, Event o2) {

        long currentTime = System.currentTimeMillis();

        // POI events are sorted before all others
        if (o1.getPoi() && !o2.getPoi()) return -1;
        if (o2.getPoi() && !o1.getPoi()) return 1;

        // o1 == o2
        if (o1.getStartDateTime() == o2.getStartDateTime()) {
            return 0;
        }

        // o1 is more recent than o2
        if (currentTime - o1.getStartDateTime() < currentTime - o2.getStartDateTime()) {
            // A later start leaves the smaller difference to the current time, so that event sorts
            // after the earlier one.
            return 1;
        } else {
            // o2 is more recent than o1
            return -1;
        }
    }
}
