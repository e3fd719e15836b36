/*
 * Keeps an in-memory cache of events keyed by id, filled by background loads and by searches, and
 * tells registered listeners when a load ends. The constructor queues the first load on the
 * executor; `getEvents` queues another only after a load has failed, because a failure resets
 * `initialized`. Each load sends the time of the last successful request, merges the returned
 * events into the cache, then gives every listener a snapshot of the whole cache or the exception.
 * The cache map is never changed in place: `updateCachedEvents` builds a new map under the object
 * lock and swaps the reference.
 */
package net.ixdavel.pellatia.feature.events.provider;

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
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource;

public class SimpleEventRepository implements EventRepository {
    private final Executor executor;
    private final EventDataSource eventDataSource;

    /**
     * A copy-on-write set lets listeners be added from any thread while the loading thread
     * iterates over them, and adding an equal listener twice has no effect.
     */
    private final Set<EventLoadedListener> eventLoadedListeners = new CopyOnWriteArraySet<>();

    /**
     * Set to true as soon as a load is queued, and set back to false when a load fails, so the
     * next `getEvents` call retries.
     */
    private boolean initialized;
    /**
     * Stays 0 until the first successful load. After that it holds the clock time taken just
     * before the last successful request.
     */
    private long lastUpdateTime = 0;
    /**
     * Replaced as a whole by `updateCachedEvents`, so a reader holds either the old map or the new
     * one, never one that is half built.
     */
    private Map<String, Event> events = new HashMap<>();

    public SimpleEventRepository(Executor executor, EventDataSource eventDataSource) {
        this.executor = executor;
        this.eventDataSource = eventDataSource;
        loadEvents();
    }

    @Override
    public List<Event> getEvents() {
        // The load runs asynchronously, so this call still returns the current cache, which may be
        // empty before the first load completes. Fresh data arrives through the listeners.
        if (!initialized) {
            loadEvents();
        }

        // Returns a copy, so callers cannot change the cache through the returned list.
        return new ArrayList<>(events.values());
    }

    @Override
    public List<Event> searchEvents(String searchString) {
        // If the search throws, this empty list is returned, and merging it leaves the cache
        // unchanged.
        List<Event> events = Collections.emptyList();

        try {
            // Runs on the caller's thread and always passes 0 as the last update time.
            events = new ArrayList<>(eventDataSource.searchEvents(searchString, 0));
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }

        // Merges the search results into the cache so that `getEvent` can find them by id.
        updateCachedEvents(events);

        return events;
    }

    /**
     * Copies the current map and then puts each incoming event by id, so incoming events replace
     * cached ones with the same id and cached events not in the input are kept. Example: cache {a:
     * A1}, input [A2, B] gives {a: A2, b: B}. Within one input, the last event with a given id
     * wins.
     */
    private synchronized void updateCachedEvents(Collection<Event> events) {
        Map<String, Event> eventsById = new HashMap<>(this.events);
        for (Event event : events) {
            eventsById.put(event.getId(), event);
        }
        this.events = eventsById;
    }

    @Override
    public void loadEvents() {
        // Set before the work is queued, so a `getEvents` call made while this load is still
        // running does not queue a second one.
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
        // Looks up the id in the current map and returns null for an id that is not cached.
        if (events.containsKey(id)) {
            return events.get(id);
        } else {
            return null;
        }
    }

    /**
     * Runs on the executor thread.
     */
    private void loadEventsFromBff() {
        try {
            long requestTime = System.currentTimeMillis();
            List<Event> events = eventDataSource.loadEvents(lastUpdateTime);
            // The time is taken before the request is sent. The next load sends it as lastModified.
            lastUpdateTime = requestTime;
            updateCachedEvents(events);
            // Listeners receive the whole merged cache, not just the events this request returned.
            fireLoadedListener(new ArrayList<>(this.events.values()));
        } catch (IOException e) {
            GMLog.INSTANCE.e(e);
            // `lastUpdateTime` is left unchanged, so the retry sends the same time as the failed
            // request did.
            initialized = false;
            fireFailedListener(e);
        } catch (Exception e) {
            initialized = false;
            fireFailedListener(e);
        }
    }

    /**
     * Listeners are called on the loading thread.
     */
    private void fireFailedListener(Exception e) {
        for (EventLoadedListener listener : eventLoadedListeners) {
            listener.onFailed(e);
        }
    }

    private void fireLoadedListener(List<Event> events) {
        for (EventLoadedListener listener : eventLoadedListeners) {
            listener.onLoaded(events);
        }
    }
}
