/*
 * Builds the array of map layers for the Android Auto map by resolving fifteen layer providers and
 * handing the resulting instances to the module's provideAndroidAutoMapLayers method. The
 * constructor or create captures the module and the providers once. Each get call then pulls one
 * value from every provider, in the fixed argument order, and delegates to the static helper. That
 * helper forwards the layers to the module and rejects a null array before returning it. Nothing
 * is cached here, so repeated get calls query every provider again and ask the module for a new
 * array each time.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.layer.MapLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.feature.events.map.EventMapLayer;
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteInfoLayer;
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteLineLayer;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationLayer;
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementLayer;
import net.ixdavel.pellatia.feature.navigation.location.LocationTrailLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.DirectionArrowLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.TurnArrowLayer;
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer;
import net.ixdavel.pellatia.feature.navigation.traffic.TrafficLayer;
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer;
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer;

/**
 * As a Dagger Factory it is also a javax.inject Provider of MapboxLayer[], so it can be passed
 * wherever a provider of that array is requested.
 */
public final class AndroidAutoMapModule_ProvideAndroidAutoMapLayersFactory implements Factory<MapboxLayer[]> {
  /**
   * Module whose provideAndroidAutoMapLayers method builds the array; the same module object
   * serves every get call made on this factory.
   */
  private final AndroidAutoMapModule module;

  private final Provider<EventMapLayer> eventLayerProvider;

  private final Provider<FuelStationLayer> fuelStationLayerProvider;

  private final Provider<ManeuverLayer> maneuverLayerProvider;

  private final Provider<TurnArrowLayer> turnArrowLayerProvider;

  private final Provider<DirectionArrowLayer> directionArrowLayerProvider;

  private final Provider<LocationTrailLayer> locationTrailLayerProvider;

  private final Provider<ComparisonRouteLineLayer> comparisonRouteLineLayerProvider;

  private final Provider<ComparisonRouteInfoLayer> comparisonRouteInfoLayerProvider;

  private final Provider<MapboxRouteLayer> routeLayerProvider;

  private final Provider<PreviewLayer> previewLayerProvider;

  private final Provider<EnforcementLayer> enforcementLayerProvider;

  private final Provider<TrafficLayer> trafficLayerProvider;

  private final Provider<DestinationLayer> destinationLayerProvider;

  private final Provider<TrafficEventLayer> trafficEventLayerProvider;

  /**
   * Declared with the general MapLayer type, unlike the other fourteen providers, which each name
   * a concrete layer class; its value is passed straight through, so whatever it yields reaches
   * the module unchanged.
   */
  private final Provider<MapLayer> debugLocationLayerProvider;

  public AndroidAutoMapModule_ProvideAndroidAutoMapLayersFactory(AndroidAutoMapModule module,
      Provider<EventMapLayer> eventLayerProvider,
      Provider<FuelStationLayer> fuelStationLayerProvider,
      Provider<ManeuverLayer> maneuverLayerProvider,
      Provider<TurnArrowLayer> turnArrowLayerProvider,
      Provider<DirectionArrowLayer> directionArrowLayerProvider,
      Provider<LocationTrailLayer> locationTrailLayerProvider,
      Provider<ComparisonRouteLineLayer> comparisonRouteLineLayerProvider,
      Provider<ComparisonRouteInfoLayer> comparisonRouteInfoLayerProvider,
      Provider<MapboxRouteLayer> routeLayerProvider, Provider<PreviewLayer> previewLayerProvider,
      Provider<EnforcementLayer> enforcementLayerProvider,
      Provider<TrafficLayer> trafficLayerProvider,
      Provider<DestinationLayer> destinationLayerProvider,
      Provider<TrafficEventLayer> trafficEventLayerProvider,
      Provider<MapLayer> debugLocationLayerProvider) {
    // Arguments are stored without null checks; a null provider only shows up as a
    // NullPointerException on the first get call.
    this.module = module;
    this.eventLayerProvider = eventLayerProvider;
    this.fuelStationLayerProvider = fuelStationLayerProvider;
    this.maneuverLayerProvider = maneuverLayerProvider;
    this.turnArrowLayerProvider = turnArrowLayerProvider;
    this.directionArrowLayerProvider = directionArrowLayerProvider;
    this.locationTrailLayerProvider = locationTrailLayerProvider;
    this.comparisonRouteLineLayerProvider = comparisonRouteLineLayerProvider;
    this.comparisonRouteInfoLayerProvider = comparisonRouteInfoLayerProvider;
    this.routeLayerProvider = routeLayerProvider;
    this.previewLayerProvider = previewLayerProvider;
    this.enforcementLayerProvider = enforcementLayerProvider;
    this.trafficLayerProvider = trafficLayerProvider;
    this.destinationLayerProvider = destinationLayerProvider;
    this.trafficEventLayerProvider = trafficEventLayerProvider;
    this.debugLocationLayerProvider = debugLocationLayerProvider;
  }

  @Override
  public MapboxLayer[] get() {
    // Java evaluates these arguments left to right, so the providers are queried from the event
    // layer through to the debug location layer; if one throws, the later ones are never called
    // and no array is built. Whether layers are shared between arrays depends on how those
    // providers behave, since all fifteen are queried again on each call.
    return provideAndroidAutoMapLayers(module, eventLayerProvider.get(), fuelStationLayerProvider.get(), maneuverLayerProvider.get(), turnArrowLayerProvider.get(), directionArrowLayerProvider.get(), locationTrailLayerProvider.get(), comparisonRouteLineLayerProvider.get(), comparisonRouteInfoLayerProvider.get(), routeLayerProvider.get(), previewLayerProvider.get(), enforcementLayerProvider.get(), trafficLayerProvider.get(), destinationLayerProvider.get(), trafficEventLayerProvider.get(), debugLocationLayerProvider.get());
  }

  /**
   * Static counterpart of the constructor: it takes the same sixteen arguments in the same order
   * and returns a new factory on every call.
   */
  public static AndroidAutoMapModule_ProvideAndroidAutoMapLayersFactory create(
      AndroidAutoMapModule module, Provider<EventMapLayer> eventLayerProvider,
      Provider<FuelStationLayer> fuelStationLayerProvider,
      Provider<ManeuverLayer> maneuverLayerProvider,
      Provider<TurnArrowLayer> turnArrowLayerProvider,
      Provider<DirectionArrowLayer> directionArrowLayerProvider,
      Provider<LocationTrailLayer> locationTrailLayerProvider,
      Provider<ComparisonRouteLineLayer> comparisonRouteLineLayerProvider,
      Provider<ComparisonRouteInfoLayer> comparisonRouteInfoLayerProvider,
      Provider<MapboxRouteLayer> routeLayerProvider, Provider<PreviewLayer> previewLayerProvider,
      Provider<EnforcementLayer> enforcementLayerProvider,
      Provider<TrafficLayer> trafficLayerProvider,
      Provider<DestinationLayer> destinationLayerProvider,
      Provider<TrafficEventLayer> trafficEventLayerProvider,
      Provider<MapLayer> debugLocationLayerProvider) {
    return new AndroidAutoMapModule_ProvideAndroidAutoMapLayersFactory(module, eventLayerProvider, fuelStationLayerProvider, maneuverLayerProvider, turnArrowLayerProvider, directionArrowLayerProvider, locationTrailLayerProvider, comparisonRouteLineLayerProvider, comparisonRouteInfoLayerProvider, routeLayerProvider, previewLayerProvider, enforcementLayerProvider, trafficLayerProvider, destinationLayerProvider, trafficEventLayerProvider, debugLocationLayerProvider);
  }

  /**
   * Can be called directly when the layers are already built; it passes them to the module in the
   * order received, and the array's contents and ordering come from the module method, not from
   * this class.
   */
  public static MapboxLayer[] provideAndroidAutoMapLayers(AndroidAutoMapModule instance,
      EventMapLayer eventLayer, FuelStationLayer fuelStationLayer, ManeuverLayer maneuverLayer,
      TurnArrowLayer turnArrowLayer, DirectionArrowLayer directionArrowLayer,
      LocationTrailLayer locationTrailLayer,
      ComparisonRouteLineLayer comparisonRouteLineLayer,
      ComparisonRouteInfoLayer comparisonRouteInfoLayer, MapboxRouteLayer routeLayer,
      PreviewLayer previewLayer, EnforcementLayer enforcementLayer, TrafficLayer trafficLayer,
      DestinationLayer destinationLayer, TrafficEventLayer trafficEventLayer,
      MapLayer debugLocationLayer) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never hands out a null array; an empty array is not null and passes through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidAutoMapLayers(eventLayer, fuelStationLayer, maneuverLayer, turnArrowLayer, directionArrowLayer, locationTrailLayer, comparisonRouteLineLayer, comparisonRouteInfoLayer, routeLayer, previewLayer, enforcementLayer, trafficLayer, destinationLayer, trafficEventLayer, debugLocationLayer));
  }
}
