/*
 * Keeps an in-memory map of events by id, filled by background loads and by synchronous searches.
 * The constructor starts the first load on the executor. Each load passes the data source the
 * timestamp kept from the previous successful load, merges the returned events into the map and
 * hands listeners a copy of the whole map. Entries are only added or replaced, never removed. If a
 * load fails, the initialized flag is cleared so the next getEvents call starts another load, and
 * listeners get onFailed.
 */
package net.ixdavel.pellatia.events.provider;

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
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource;

public class SimpleEventRepository implements EventRepository {

    private Map<String, Event> events = new HashMap<>();
    private LocationRepository locationRepository;
    private long lastUpdateTime = 0;
    private boolean initialized;
    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and listeners added while
     * a notification runs do not disturb that loop.
     */
    private Set<EventLoadedListener> eventLoadedListeners = new CopyOnWriteArraySet<>();
    private final Executor executor;
    private final EventDataSource eventDataSource;

    public SimpleEventRepository(Executor executor,
                                 EventDataSource eventDataSource,
                                 LocationRepository locationRepository) {
        this.executor = executor;
        this.eventDataSource = eventDataSource;
        this.locationRepository = locationRepository;

        loadEvents();
    }

    @Override
    public List<Event> getEvents() {
        // Returns a copy of what the map holds when the call reaches the lock; a load started here
        // fills the map later and is reported through the listeners.
        if (!initialized) {
            loadEvents();
        }

        synchronized (events) {
            return new ArrayList<>(events.values());
        }
    }

    @Override
    public List<Event> searchEvents(String keyword) {
        List<Event> foundEvents = Collections.emptyList();

        try {
            // Runs on the caller's thread with a query time of 0. On any error the result stays an
            // empty list, which leaves the cache unchanged.
            foundEvents = new ArrayList<>(eventDataSource.searchEvents(keyword, 0));
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }

        updateCachedEvents(foundEvents);

        return foundEvents;
    }

    private void updateCachedEvents(Collection<Event> events) {
        synchronized (this.events) {
            // A later event with the same id replaces the stored one.
            for (Event event : events) {
                this.events.put(event.getId(), event);
            }
        }
    }

    @Override
    public void loadEvents() {
        // Set before the task is queued, so getEvents calls made while the load runs do not queue
        // more loads.
        initialized = true;
        executor.execute(this::loadEventsFromBff);
    }

    @Override
    public void setEventLoadedListener(EventLoadedListener listener) {
        if (listener != null) {
            eventLoadedListeners.add(listener);
        }
    }

    @Override
    public Event getEvent(String eventId) {
        synchronized (events) {
            if (events.containsKey(eventId)) {
                return events.get(eventId);
            }
        }
        return null;
    }

    private void loadEventsFromBff() {
        try {
            // The first request sends 0. Later ones send the time the last successful load was sent.
            long requestTime = System.currentTimeMillis();
            List<Event> result = eventDataSource.loadEvents(lastUpdateTime);
            // The timestamp is taken before the request is sent and kept once the response arrives.
            lastUpdateTime = requestTime;
            updateCachedEvents(result);
            List<Event> snapshot;
            // The copy is taken under the lock, and the listeners are called outside it.
            synchronized (events) {
                snapshot = new ArrayList<>(events.values());
            }
            fireLoadedListener(snapshot);
        } catch (IOException e) {
            GMLog.INSTANCE.e(e);
            // Reset initialized state to retry loading
            initialized = false;
            fireFailedListener(e);
        } catch (Exception e) {
            // Reset initialized state to retry loading
            initialized = false;
            fireFailedListener(e);
        }
    }

    private void fireFailedListener(Exception exp) {
        for (EventLoadedListener listener : eventLoadedListeners) {
            listener.onFailed(exp);
        }
    }

    private void fireLoadedListener(List<Event> events) {
        for (EventLoadedListener listener : eventLoadedListeners) {
            listener.onLoaded(events);
        }
    }
}
