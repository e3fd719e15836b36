package net.ixdavel.pellatia.events;

import java.util.Comparator;

import net.ixdavel.pellatia.events.model.Event;

/**
 * Puts POI events first, then sorts by start time in ascending order.
 */
public class EventComparator implements Comparator<Event> {

    @Override
    public int compare(Event pFirstEvent, Event pSecondEvent) {
        return compareMostRecentEvent(pFirstEvent, pSecondEvent);
    }

    private int compareMostRecentEvent(Event pFirstEvent, Event pSecondEvent) {
        int result;
        long lMilliSeconds = System.currentTimeMillis();

        // A POI event sorts before a non-POI event; two POI events are ordered by start time
        // like any other pair.
        if (pFirstEvent.getPoi() && !pSecondEvent.getPoi()) {
            return -1;
        }
        if (pSecondEvent.getPoi() && !pFirstEvent.getPoi()) {
            return 1;
        }
        if (pFirstEvent.getStartDateTime() == pSecondEvent.getStartDateTime()) {
            result = 0;
        } else if ((lMilliSeconds - pFirstEvent.getStartDateTime()) < (lMilliSeconds - pSecondEvent.getStartDateTime())) {
            result = 1;  // pFirstEvent newer than pSecondEvent
        } else {
            result = -1; // pFirstEvent older than pSecondEvent
        }
        return result;
    }
}
