/*
 * Keeps an in-memory map of events keyed by id, filled in the background from an EventDataSource
 * and extended by search results. Construction schedules a load on the executor. That load fetches
 * events using the time of the last successful request, merges them into the map and gives each
 * registered listener a snapshot. On failure it notifies the listeners and clears the initialized
 * flag, so the next getEvents call schedules another load. Merges build a new map and replace the
 * reference instead of changing the current one.
 */
package net.ixdavel.pellatia.feature.events.domain.repository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.data.provider.infrastructure.EventDataSource;

public class SimpleEventRepository implements EventRepository {
    private final Executor executor;
    private final EventDataSource eventDataSource;
    private Map<String, Event> events = new HashMap<>();
    /**
     * Set as soon as a load is scheduled, not when it finishes, and reset when a load fails.
     */
    private boolean initialized;
    private long lastUpdateTime = 0;
    /**
     * The concurrent set drops duplicate listeners and lets listeners be added while a
     * notification loop runs; the loop sees the set as it was when iteration began.
     */
    private final Set<EventLoadedListener> eventLoadedListeners = new CopyOnWriteArraySet<>();

    public SimpleEventRepository(
            Executor executor,
            EventDataSource eventDataSource
    ) {
        this.executor = executor;
        this.eventDataSource = eventDataSource;

        // The load is scheduled here, so a listener registered after construction gets the first
        // result only if it is added before that load finishes.
        loadEvents();
    }

    @Override
    public List<Event> getEvents() {
        // Returns the current cache at once; a load scheduled here fills the map later, so this
        // call can still return an empty or old list.
        if (!initialized) {
            loadEvents();
        }
        return new ArrayList<>(events.values());
    }

    @Override
    public List<Event> searchEvents(String query) {
        // On any failure the search yields an empty list, which leaves the cache unchanged and is
        // also what the caller receives.
        List<Event> eventsList = Collections.emptyList();
        try {
            eventsList = new ArrayList<>(eventDataSource.searchEvents(query, 0));
        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception);
        }

        updateCachedEvents(eventsList);

        return eventsList;
    }

    private synchronized void updateCachedEvents(Collection<Event> loadedEvents) {
        // Entries with the same id are replaced by the newer event, and entries missing from the
        // new batch are kept; synchronized stops two merges from dropping each other's additions.
        Map<String, Event> updatedEvents = new HashMap<>(events);
        for (Event event : loadedEvents) {
            updatedEvents.put(event.getId(), event);
        }
        events = updatedEvents;
    }

    @Override
    public void loadEvents() {
        initialized = true;
        executor.execute(this::loadEventsFromBff);
    }

    @Override
    public void setEventLoadedListener(EventLoadedListener eventLoadedListener) {
        if (eventLoadedListener != null) {
            eventLoadedListeners.add(eventLoadedListener);
        }
    }

    @Override
    public Event getEvent(String id) {
        // Unknown ids give null, and no load is triggered here.
        if (events.containsKey(id)) {
            return events.get(id);
        }
        return null;
    }

    private void loadEventsFromBff() {
        try {

            // This passes the time the last successful load was sent, which stays 0 until one succeeds.
            long requestTime = System.currentTimeMillis();
            List<Event> loadedEvents = eventDataSource.loadEvents(lastUpdateTime);

            // Only reached when loadEvents returns, so a failed request keeps the old time and the
            // next load asks from the same point.
            lastUpdateTime = requestTime;
            updateCachedEvents(loadedEvents);

            // Listeners receive the whole cache, not just the batch loaded now.
            fireLoadedListener(new ArrayList<>(events.values()));
        } catch (IOException ioException) {
            GMLog.INSTANCE.e(ioException);
            initialized = false;
            fireFailedListener(ioException);
        } catch (Exception exception) {
            // Unlike IOExceptions, these failures are not logged; they only reach the listeners.
            initialized = false;
            fireFailedListener(exception);
        }

    }

    private void fireFailedListener(Exception exception) {
        for (EventLoadedListener eventLoadedListener : eventLoadedListeners) {
            eventLoadedListener.onFailed(exception);
        }
    }


    private void fireLoadedListener(List<Event> loadedEvents) {
        for (EventLoadedListener eventLoadedListener : eventLoadedListeners) {
            eventLoadedListener.onLoaded(loadedEvents);
        }
    }
}
