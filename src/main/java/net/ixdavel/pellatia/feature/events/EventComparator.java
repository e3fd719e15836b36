/*
 * Sorts events so that events whose getPoi flag is true come before those without it. Within the
 * same flag group, the earlier start time comes first.
 */
package net.ixdavel.pellatia.feature.events;

import java.util.Comparator;

import net.ixdavel.pellatia.events.model.Event;

/**
 * The EventComparator is used to compare two Events by various criteria.
 */
public class EventComparator implements Comparator<Event> {

    @Override
    public int compare(Event one, Event two) {
        return compareMostRecentEvent(one, two);
    }

    private int compareMostRecentEvent(Event eventOne, Event eventTwo) {

        long currentTime = System.currentTimeMillis();

        if (eventOne.getPoi() && !eventTwo.getPoi()) {
            return -1;
        } else if (eventTwo.getPoi() && !eventOne.getPoi()) {
            return 1;
        } else if (eventOne.getStartDateTime() == eventTwo.getStartDateTime()) {
            return 0;
        } else if (currentTime - eventOne.getStartDateTime() < currentTime - eventTwo.getStartDateTime()) {
            return 1;
        } else {
            return -1;
        }

    }

}
