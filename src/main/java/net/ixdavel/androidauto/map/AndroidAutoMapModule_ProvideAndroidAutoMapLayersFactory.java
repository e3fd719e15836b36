/*
 * Builds the car map's MapLayersProvider from nine layers: event, fuel station, maneuver, turn
 * arrow, direction arrow, enforcement, traffic, destination and traffic event. The constructor or
 * create only stores the module and one Provider per layer. Each get call resolves all nine
 * providers and passes the layers to the static provideAndroidAutoMapLayers. That helper calls
 * AndroidAutoMapModule.provideAndroidAutoMapLayers and rejects a null result. The factory keeps no
 * built value between calls, so every get reaches the providers and the module again.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.map.layer.MapLayersProvider;
import net.ixdavel.pellatia.events.map.EventMapLayer;
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer;
import net.ixdavel.pellatia.navigation.destination.DestinationLayer;
import net.ixdavel.pellatia.navigation.enforcement.EnforcementLayer;
import net.ixdavel.pellatia.navigation.maneuver.DirectionArrowLayer;
import net.ixdavel.pellatia.navigation.maneuver.ManeuverLayer;
import net.ixdavel.pellatia.navigation.maneuver.TurnArrowLayer;
import net.ixdavel.pellatia.navigation.traffic.TrafficLayer;
import net.ixdavel.pellatia.traffic.events.layer.TrafficEventLayer;

public final class AndroidAutoMapModule_ProvideAndroidAutoMapLayersFactory implements Factory<MapLayersProvider> {
  /**
   * The module whose provideAndroidAutoMapLayers method does the actual construction; get passes
   * it to the static helper as the instance to call on.
   */
  private final AndroidAutoMapModule module;

  /**
   * Each Provider field defers resolving its layer until get runs, so constructing this factory
   * builds none of the nine layers.
   */
  private final Provider<EventMapLayer> eventLayerProvider;

  private final Provider<FuelStationLayer> fuelStationLayerProvider;

  private final Provider<ManeuverLayer> maneuverLayerProvider;

  private final Provider<TurnArrowLayer> turnArrowLayerProvider;

  private final Provider<DirectionArrowLayer> directionArrowLayerProvider;

  private final Provider<EnforcementLayer> enforcementLayerProvider;

  private final Provider<TrafficLayer> trafficLayerProvider;

  private final Provider<DestinationLayer> destinationLayerProvider;

  private final Provider<TrafficEventLayer> trafficEventLayerProvider;

  /**
   * Stores the module and providers as given with no checks; a null one shows up only later, as a
   * NullPointerException when get dereferences it.
   */
  public AndroidAutoMapModule_ProvideAndroidAutoMapLayersFactory(AndroidAutoMapModule module,
      Provider<EventMapLayer> eventLayerProvider,
      Provider<FuelStationLayer> fuelStationLayerProvider,
      Provider<ManeuverLayer> maneuverLayerProvider,
      Provider<TurnArrowLayer> turnArrowLayerProvider,
      Provider<DirectionArrowLayer> directionArrowLayerProvider,
      Provider<EnforcementLayer> enforcementLayerProvider,
      Provider<TrafficLayer> trafficLayerProvider,
      Provider<DestinationLayer> destinationLayerProvider,
      Provider<TrafficEventLayer> trafficEventLayerProvider) {
    this.module = module;
    this.eventLayerProvider = eventLayerProvider;
    this.fuelStationLayerProvider = fuelStationLayerProvider;
    this.maneuverLayerProvider = maneuverLayerProvider;
    this.turnArrowLayerProvider = turnArrowLayerProvider;
    this.directionArrowLayerProvider = directionArrowLayerProvider;
    this.enforcementLayerProvider = enforcementLayerProvider;
    this.trafficLayerProvider = trafficLayerProvider;
    this.destinationLayerProvider = destinationLayerProvider;
    this.trafficEventLayerProvider = trafficEventLayerProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the event layer is resolved first and the
   * traffic event layer last. If any provider throws, the layers after it are never fetched and
   * the module is never called.
   */
  @Override
  public MapLayersProvider get() {
    return provideAndroidAutoMapLayers(module, eventLayerProvider.get(), fuelStationLayerProvider.get(), maneuverLayerProvider.get(), turnArrowLayerProvider.get(), directionArrowLayerProvider.get(), enforcementLayerProvider.get(), trafficLayerProvider.get(), destinationLayerProvider.get(), trafficEventLayerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it only wraps the same module and providers
   * in a new factory instance.
   */
  public static AndroidAutoMapModule_ProvideAndroidAutoMapLayersFactory create(
      AndroidAutoMapModule module, Provider<EventMapLayer> eventLayerProvider,
      Provider<FuelStationLayer> fuelStationLayerProvider,
      Provider<ManeuverLayer> maneuverLayerProvider,
      Provider<TurnArrowLayer> turnArrowLayerProvider,
      Provider<DirectionArrowLayer> directionArrowLayerProvider,
      Provider<EnforcementLayer> enforcementLayerProvider,
      Provider<TrafficLayer> trafficLayerProvider,
      Provider<DestinationLayer> destinationLayerProvider,
      Provider<TrafficEventLayer> trafficEventLayerProvider) {
    return new AndroidAutoMapModule_ProvideAndroidAutoMapLayersFactory(module, eventLayerProvider, fuelStationLayerProvider, maneuverLayerProvider, turnArrowLayerProvider, directionArrowLayerProvider, enforcementLayerProvider, trafficLayerProvider, destinationLayerProvider, trafficEventLayerProvider);
  }

  /**
   * Lets a caller that already holds the nine layers get the result directly, skipping the
   * providers; the parameters follow the module method's order one for one.
   */
  public static MapLayersProvider provideAndroidAutoMapLayers(AndroidAutoMapModule instance,
      EventMapLayer eventLayer, FuelStationLayer fuelStationLayer, ManeuverLayer maneuverLayer,
      TurnArrowLayer turnArrowLayer, DirectionArrowLayer directionArrowLayer,
      EnforcementLayer enforcementLayer, TrafficLayer trafficLayer,
      DestinationLayer destinationLayer, TrafficEventLayer trafficEventLayer) {
    // checkNotNullFromProvides returns the module's value unchanged, or throws a
    // NullPointerException if the module returned null, so neither this method nor get ever yields
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidAutoMapLayers(eventLayer, fuelStationLayer, maneuverLayer, turnArrowLayer, directionArrowLayer, enforcementLayer, trafficLayer, destinationLayer, trafficEventLayer));
  }
}
