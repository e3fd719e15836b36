/*
 * Keeps a short, newest-first list of location probes recorded during navigation and draws them as
 * map circles whose opacity falls with age and whose colours depend on whether the probe was on
 * route and, optionally, on its speed. Each location update is checked against navigation state
 * and the distance to the newest probe, then prepended to the list and redrawn. Drawing builds a
 * GeoJSON feature collection from a snapshot inside executeAsync and applies it to the source
 * through post. A generation counter shared by reset and drawing stops a draw started before
 * navigation stopped from refilling the cleared source.
 */
package net.ixdavel.pellatia.navigation.map.trail;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.geodesy.Geodesy;
import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.core.units.Speed;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.core.utils.ColorUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;

/**
 * Manages the drawing of current nearby location history. Probes added while routing progresses
 * are drawn on the map, older probes fading out. Out of route location history is coloured differently.
 */
public class LocationTrailLayer extends MapboxLayer implements LocationProvider.LocationUpdateListener {

	private static final String PROBE_TRAIL_SOURCE = "probe-trail-source";
	private static final String PROBE_TRAIL_LAYER = "probe-trail-layer";

	private static final String OPACITY = "opacity";

	private static final float MIN_ZOOM_LEVEL = 11f;
	/**
	 * A new probe is accepted only when it lies strictly more than 8 m from the newest stored
	 * probe.
	 */
	private static final Length MAX_PROBE_DISTANCE = Length.Companion.fromMeters(8.0);
	/**
	 * Because addProbeToTrail trims once the size reaches this value, the list holds at most 23
	 * entries.
	 */
	private static final int MAX_TRAIL_LENGTH = 24;
	private static final String CIRCLE_STROKE_COLOR = "circle-stroke-color";
	private static final String CIRCLE_COLOR = "circle-color";


	private final NavigationSdk navigationSdk;
	private RouteDetachStateProvider routeDetachStateProvider;

	/**
	 * Newest probe is at index 0. The update listener and reset change this list, while drawing
	 * works on a copy.
	 */
	private final List<TrailEntry> trail = new ArrayList<>();

	/**
	 * Bumped by reset. A draw applies its result only if the value is unchanged when its posted
	 * callback runs.
	 */
	private volatile int drawGeneration;

	public LocationTrailLayer(NavigationSdk navigationSdk, RouteDetachStateProvider routeDetachStateProvider) {
		this.navigationSdk = navigationSdk;
		this.routeDetachStateProvider = routeDetachStateProvider;

		navigationSdk.getNavigationEventHandler().addOnNavigationStoppedListener(this::reset);
	}

	private void reset() {
		trail.clear();
		// Invalidates draws already in flight so that their results cannot repaint the source
		// after it is cleared.
		drawGeneration++;
		post(() -> clearSource(PROBE_TRAIL_SOURCE));
	}

	@Override
	public void onMapReady() {
		super.onMapReady();
		// Draws any probes gathered before the map became ready.
		drawProbeTrail();
	}

	@Override
	protected void initLayers() {
		final CircleLayer probeTrailLayer = new CircleLayer(PROBE_TRAIL_LAYER, PROBE_TRAIL_SOURCE);
		probeTrailLayer.setMinZoom(MIN_ZOOM_LEVEL);
		// Colour, stroke colour and both opacities are read per feature from the properties set in
		// createFeatureCollection, so each dot can differ. Radius is 1 up to zoom 13 and grows
		// linearly to 5 at zoom 18.
		probeTrailLayer.withProperties(
				PropertyFactory.circleColor(Expression.get(CIRCLE_COLOR)),
				PropertyFactory.circleStrokeColor(Expression.get(CIRCLE_STROKE_COLOR)),
				PropertyFactory.circleOpacity(Expression.get(OPACITY)),
				PropertyFactory.circleRadius(Expression.interpolate(
						Expression.linear(), Expression.zoom(),
						Expression.stop(13f, 1f),
						Expression.stop(18f, 5f))),
				PropertyFactory.circlePitchAlignment("map"),
				PropertyFactory.circleStrokeWidth(1f),
				PropertyFactory.circleStrokeOpacity(Expression.get(OPACITY))
		);

		// Placed below the layer with id route-layer, so the route line is painted over the trail
		// dots.
		addLayerBelow(probeTrailLayer, "route-layer");
	}

	/**
	 * Off-route probes use the detached fill darkened by factor 0.7. On-route probes use the speed
	 * colour at 0.7 when the travel-speed setting is on, and otherwise the route outline colour.
	 */
	private String getCircleStrikeColor(TrailEntry entry) {
		if (!entry.onRoute) {
			return ColorUtils.getColorString(ColorUtils.darkenColor(ResourceUtils.getColor(getContext(), com.pellatia.dev.R.color.location_trail_detached_fill), 0.7f));
		}

		final boolean shouldDisplaySpeedVariations = PreferenceManager.getBoolean(com.pellatia.dev.R.string.key_settings_navigation_route_color_travel_speed);
		if (shouldDisplaySpeedVariations) {
			return net.ixdavel.multiplatform.navigation.ui.map.route.feature.ColorUtils.INSTANCE.convertSpeedToColor(entry.speed, 0.7f);
		}

		return ColorUtils.getColorString(ResourceUtils.getColor(getContext(), net.ixdavel.pellatia.navigation.R.color.route_outline_color));
	}

	/**
	 * Fill counterpart of getCircleStrikeColor. The setting is read at draw time, so toggling it
	 * recolours every dot on the next redraw.
	 */
	private String getCircleColor(TrailEntry entry) {
		if (!entry.onRoute) {
			return ColorUtils.getColorString(ResourceUtils.getColor(getContext(), com.pellatia.dev.R.color.location_trail_detached_fill));
		}

		final boolean shouldDisplaySpeedVariations = PreferenceManager.getBoolean(com.pellatia.dev.R.string.key_settings_navigation_route_color_travel_speed);
		if (shouldDisplaySpeedVariations) {
			return net.ixdavel.multiplatform.navigation.ui.map.route.feature.ColorUtils.INSTANCE.convertSpeedToColor(entry.speed, 1.0f);
		}

		return ColorUtils.getColorString(ResourceUtils.getColor(getContext(), net.ixdavel.pellatia.navigation.R.color.route_fill_color));
	}

	@Override
	protected void initSources() {
		addSource(PROBE_TRAIL_SOURCE, new GeoJsonOptions()
				.withMinZoom(12)
				.withTolerance(1.5f));
	}

	@Override
	public void onLocationUpdated(Location location) {
		// Redraws only when a probe was added, so fixes within 8 m of the newest probe cost
		// nothing.
		if (canAddProbe(location)) {
			addProbeToTrail(location);
			drawProbeTrail();
		}
	}

	private void drawProbeTrail() {
		// The copy keeps the async build from seeing probes added or cleared while it runs.
		final List<TrailEntry> drawingProbes = new ArrayList<>(trail);
		// Captured now and compared after the build. A reset in between makes the two differ and
		// drops this result.
		final int generation = drawGeneration;
		executeAsync(() -> {
			final FeatureCollection featureCollection = createFeatureCollection(drawingProbes);
			post(() -> {
				if (generation == drawGeneration) {
					updateSource(PROBE_TRAIL_SOURCE, featureCollection);
				}
			});
		});
	}

	private void addProbeToTrail(Location location) {
		// onRoute comes from the detach state at the moment of the update and never changes
		// afterwards.
		trail.add(0, new TrailEntry(location.getLatLng(), location.getSpeed(), !routeDetachStateProvider.getDetached()));
		if (trail.size() >= MAX_TRAIL_LENGTH) {
			trail.remove(trail.size() - 1);
		}
	}

	private boolean canAddProbe(Location location) {
		final NavigationState navigationState = navigationSdk.getNavigationState();
		if (navigationState == null) {
			return false;
		}

		if (!navigationState.getInitialized() || location == null || !isInitialized()) {
			return false;
		}

		// The first probe after a reset is always accepted, since there is nothing to measure
		// against.
		if (trail.isEmpty()) {
			return true;
		}

		final LatLng newLocation = location.getLatLng();

		final LatLng lastLoggedProbe = trail.get(0).latLng;
		Length distanceToLastProbe = Geodesy.INSTANCE.pointToPointDistance(newLocation, lastLoggedProbe);

		// Example: a fix 10 m from the newest probe is added, while one 6 m away is ignored.
		return distanceToLastProbe.meters() > MAX_PROBE_DISTANCE.meters();
	}

	private FeatureCollection createFeatureCollection(List<TrailEntry> trail) {
		final List<Feature> features = new ArrayList<>();
		float alpha;
		for (int i = 0; i < trail.size(); i++) {
			final TrailEntry trailEntry = trail.get(i);

			Feature pointFeature = MapboxEntityConverter.convertToFeature(trailEntry.latLng);
			// Multiplying by 1f makes the division floating point. With 4 probes, indices 0 to 3
			// get 1.0, 0.75, 0.5 and 0.25, so the oldest probe never reaches zero.
			alpha = (trail.size() - i * 1f) / trail.size();
			pointFeature.addNumberProperty(OPACITY, alpha);
			pointFeature.addStringProperty(CIRCLE_COLOR, getCircleColor(trailEntry));
			pointFeature.addStringProperty(CIRCLE_STROKE_COLOR, getCircleStrikeColor(trailEntry));
			features.add(pointFeature);
		}

		return FeatureCollection.fromFeatures(features);
	}

	/**
	 * One recorded probe: its position, the speed used for speed colouring, and whether the route
	 * was attached when it was recorded.
	 */
	private class TrailEntry {
		LatLng latLng;
		Speed speed;

		boolean onRoute;

		public TrailEntry(LatLng latLng, Speed speed, boolean onRoute) {
			this.latLng = latLng;
			this.speed = speed;
			this.onRoute = onRoute;
		}
	}
}
