/*
 * Serves route data from the device position to each routable through a cache keyed by routable
 * id, loading misses and stale entries through the route provider on the given executor. Requests
 * made before any location has arrived wait in a list and are all started on the first location
 * update. After that, each request runs at once. A lock-guarded job set lets at most one job per
 * id be queued or running. Later location updates, at most once per 30 s, reload every entry that
 * is over 3 minutes old or whose request origin lies over 2 km from the current location, then
 * notify listeners.
 */
package net.ixdavel.pellatia.navigation.route.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import net.ixdavel.multiplatform.core.geodesy.Geodesy;
import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.model.RouteData;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

/**
 * Asynchronously caching {@link RouteData} from {@link RouteProvider} per {@link Routable}.
 * <p>
 * Route data jobs will be run only when a location is available as the origin of the route data query.
 * <p>
 * Cache entries are reloaded when older than {@link CachingRouteDataRepository#CACHE_ENTRY_MIN_UPDATE_DURATION}
 * or requested farther away than {@link CachingRouteDataRepository#CACHE_ENTRY_MIN_UPDATE_DISTANCE},
 * checked at most once per {@link CachingRouteDataRepository#GLOBAL_MIN_UPDATE_DURATION}.
 */
public class CachingRouteDataRepository implements RouteDataRepository, LocationUpdateListener {

	/* Tuning parameters */
	private static final Length CACHE_ENTRY_MIN_UPDATE_DISTANCE = Length.Companion.fromKilometers(2);
	private static final Duration CACHE_ENTRY_MIN_UPDATE_DURATION = Duration.Companion.fromMinutes(3);
	private static final Duration GLOBAL_MIN_UPDATE_DURATION = Duration.Companion.fromSeconds(30);

	private final Set<OnRepositoryUpdatedListener> onRepositoryUpdatedListeners = new HashSet<>();
	/**
	 * A reload replaces the entry for its id, which resets its age and request origin.
	 */
	private final Map<String, CacheEntry> routeDataCache = new ConcurrentHashMap<>();

	/**
	 * Holds jobs that are queued or running. Equality is by routable id, so this acts as an
	 * in-flight set per id.
	 */
	private final Set<RouteDataJob> routeDataJobs;
	/**
	 * Holds jobs requested before the first location. onLocationUpdated flushes it once.
	 */
	private final List<RouteDataJob> storedRouteDataJobs = new ArrayList<>();
	/**
	 * Makes the contains-then-add check in executeRouteDataJob a single step, so two callers
	 * cannot both start a job for one id.
	 */
	private final Object lock = new Object();

	private final Executor executor;
	private final RouteProvider routeProvider;
	private final LocationRepository locationRepository;
	private VehicleConfigProvider vehicleConfigProvider;

	/**
	 * Starts at 0, so the first stale check after the first location passes immediately.
	 */
	private long lastDeprecatedUpdate;

	/**
	 * Until the first location arrives, getRouteDataAsync only stores jobs, because a load needs
	 * an origin.
	 */
	private boolean firstPositionReceived = false;

	public CachingRouteDataRepository(Executor executor, RouteProvider routeProvider, LocationRepository locationRepository, VehicleConfigProvider vehicleConfigProvider) {
		this.executor = executor;
		this.routeProvider = routeProvider;
		this.locationRepository = locationRepository;

		this.routeDataJobs = Collections.synchronizedSet(new HashSet<>());
		this.vehicleConfigProvider = vehicleConfigProvider;
	}

	@Override
	public RouteData getRouteData(Routable routable) {
		if (routable != null
				&& routeDataCache.containsKey(routable.getId())) {
			return routeDataCache.get(routable.getId()).routeData;
		}

		// On a cache miss, a background load starts with no callback and null is returned. Later
		// calls see the result once it is cached. A null routable only returns null.
		if (routable != null) {
			getRouteDataAsync(routable, null);
		}
		return null;
	}

	@Override
	public void getRouteDataAsync(Routable routable, Callback callback) {
		// The routable must be non-null, because the job constructor reads its id.
		RouteDataJob routeDataJob = new RouteDataJob(routable, callback);
		if (firstPositionReceived) {
			executeRouteDataJob(routeDataJob);
		} else {
			storedRouteDataJobs.add(routeDataJob);
		}
	}

	private void executeRouteDataJob(RouteDataJob routeDataJob) {
		synchronized (lock) {
			// A job for the same id that is already queued or running absorbs this one, and this
			// job's callback is never called.
			if (routeDataJobs.contains(routeDataJob)) {
				return;
			}
			routeDataJobs.add(routeDataJob);
		}
		executor.execute(() -> {
			// run catches its own exceptions, so the removal below is always reached and the id
			// can be requested again.
			routeDataJob.run();
			synchronized (lock) {
				routeDataJobs.remove(routeDataJob);
			}
		});

	}

	@Override
	public void onLocationUpdated(Location location) {

		// The first update only releases stored jobs. Stale entries are first checked on the next
		// update.
		if (!firstPositionReceived) {
			firstPositionReceived = true;
			// Duplicate ids in the stored list collapse to one job each in executeRouteDataJob.
			for (RouteDataJob routeDataJob : storedRouteDataJobs) executeRouteDataJob(routeDataJob);
			storedRouteDataJobs.clear();
		} else if (canUpdateDeprecatedEntries()) {
			updatedDeprecatedCacheEntries(location);
		}

	}

	@Override
	public boolean hasRouteData(Routable routable) {
		return routable != null
				&& routeDataCache.containsKey(routable.getId());
	}

	@Override
	public void addOnRepositoryUpdatedListener(OnRepositoryUpdatedListener updatedListener) {
		if (updatedListener != null) {
			onRepositoryUpdatedListeners.add(updatedListener);
		}
	}

	private boolean canUpdateDeprecatedEntries() {
		// The difference must exceed 30 000 ms. With the last check at t, an update at t+30 s is
		// skipped and one at t+31 s proceeds.
		return System.currentTimeMillis() - lastDeprecatedUpdate > GLOBAL_MIN_UPDATE_DURATION.milliseconds();
	}

	private void updatedDeprecatedCacheEntries(Location location) {
		// Stamped before loading starts, so updates during a long reload do not schedule another
		// batch.
		lastDeprecatedUpdate = System.currentTimeMillis();

		final List<Routable> deprecatedRoutables = getDeprecatedRoutables();
		if (!deprecatedRoutables.isEmpty()) {
			GMLog.INSTANCE.d(String.format("Updating [%d] route data", deprecatedRoutables.size()));

			// One executor task loads every stale routable in sequence, using this update's
			// location as the origin for all of them.
			executor.execute(() -> {
				for (Routable deprecatedRoutable : deprecatedRoutables) {
					try {
						// A failure is logged and the loop moves on to the next routable.
						loadRouteData(location, deprecatedRoutable);
					} catch (Exception e) {
						GMLog.INSTANCE.e(e);
					}
					// Runs after every routable, each time passing the whole stale list.
					notifyUpdateListener(deprecatedRoutables);
				}
			});
		}
	}

	private List<Routable> getDeprecatedRoutables() {
		List<Routable> deprecatedRoutables = new ArrayList<>();

		for (CacheEntry cacheEntry : routeDataCache.values()) {
			if (isCacheEntryDeprecated(cacheEntry)) {
				deprecatedRoutables.add(cacheEntry.routable);
			}
		}

		return deprecatedRoutables;
	}

	private void notifyUpdateListener(List<Routable> deprecatedRoutables) {
		for (OnRepositoryUpdatedListener onRepositoryUpdatedListener : onRepositoryUpdatedListeners) {
			onRepositoryUpdatedListener.onRepositoryUpdated(deprecatedRoutables);
		}
	}

	private RouteData loadRouteData(Location location, Routable routable) throws Exception {
		GMLog.INSTANCE.d(String.format("Loading route data for [%s]", routable));

		RouteData routeData = routeProvider.requestRouteData(location.getLatLng(), routable.getLatLng(), vehicleConfigProvider.getVehicleConfig());
		// The entry is stored even when routeData is null, so hasRouteData turns true while
		// getRouteData still returns null.
		CacheEntry cacheEntry = new CacheEntry(location.getLatLng(), routable, routeData);
		routeDataCache.put(routable.getId(), cacheEntry);

		return routeData;
	}

	private boolean isUpdateNeeded(Routable routable) {
		if (routeDataCache.containsKey(routable.getId())) {
			return isCacheEntryDeprecated(routeDataCache.get(routable.getId()));
		} else {
			return true;
		}
	}

	private boolean isCacheEntryDeprecated(CacheEntry cacheEntry) {
		Length distanceToRequestPosition = Geodesy.INSTANCE.pointToPointDistance(
				locationRepository.getLocation().getLatLng(),
				cacheEntry.requestLocation);
		// Example: an entry loaded 4 minutes ago has lived 240 000 ms, over the 180 000 ms limit,
		// so it is stale without any movement. One loaded 1 minute ago is stale only when the
		// current location is over 2 km from its origin.
		Duration lifeTime = Duration.Companion.fromMilliseconds(System.currentTimeMillis() - cacheEntry.updatedOn);

		return lifeTime.milliseconds() > CACHE_ENTRY_MIN_UPDATE_DURATION.milliseconds()
				|| distanceToRequestPosition.meters() > CACHE_ENTRY_MIN_UPDATE_DISTANCE.meters();
	}

	private class RouteDataJob implements Runnable {
		private final String id;
		private final Routable routable;
		private Callback callback;

		public RouteDataJob(Routable routable) {
			this.id = routable.getId();
			this.routable = routable;
		}

		public RouteDataJob(Routable routable, Callback callback) {
			this(routable);
			this.callback = callback;
		}

		@Override
		public void run() {
			try {
				// A fresh entry is handed to the callback without a load, so duplicate queued
				// requests cost no network call.
				if (isUpdateNeeded(routable)) {
					// A fresh origin is read from the repository rather than reusing the location
					// that released the job.
					final RouteData routeData = loadRouteData(locationRepository.getLocation(), routable);
					if (routeData != null && callback != null) {
						callback.onLoaded(routeData);
					}
				} else if (callback != null && routeDataCache.get(routable.getId()).routeData != null) {
					callback.onLoaded(routeDataCache.get(routable.getId()).routeData);
				}
			} catch (Exception exception) {
				GMLog.INSTANCE.e(exception);
			}
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (obj == null || getClass() != obj.getClass()) return false;
			RouteDataJob that = (RouteDataJob) obj;
			// Only the id counts, so jobs for one routable with different callbacks are equal.
			return id.equals(that.id);
		}

		@Override
		public int hashCode() {
			return Objects.hash(id);
		}
	}

	static class CacheEntry {
		/**
		 * Set at construction, when a load has just finished. The age check measures from here.
		 */
		public long updatedOn;
		/**
		 * This is the origin of the stored request, which the distance check compares with the
		 * current location.
		 */
		public LatLng requestLocation;
		public Routable routable;
		public RouteData routeData;

		public CacheEntry(LatLng requestLocation, Routable routable, RouteData routeData) {
			this.requestLocation = requestLocation;
			this.routable = routable;
			this.routeData = routeData;
			this.updatedOn = System.currentTimeMillis();
		}
	}
}
