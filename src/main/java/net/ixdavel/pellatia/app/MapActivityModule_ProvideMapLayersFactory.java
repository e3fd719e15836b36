/*
 * Assembles the list of MapLayer objects for the map screen's Dagger graph. It holds one provider
 * per layer, twenty-seven in all, and resolves each of them every time get() runs. It then hands
 * the instances, in one fixed parameter order, to MapActivityModule.provideMapLayers, which
 * decides the contents and order of the list. The constructor, create() and the static
 * provideMapLayers share that order, and the order is the only thing that tells the two
 * MapLayer-typed slots apart.
 */
package net.ixdavel.pellatia.app;

import com.ixdavel.pellatia.neighbour.map.NearestNeighbourLayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.layer.MapLayer;
import net.ixdavel.pellatia.feature.contacts.map.ContactsLayer;
import net.ixdavel.pellatia.feature.events.map.EventMapLayer;
import net.ixdavel.pellatia.feature.events.navigation.parking.EventParkingSelectionLayer;
import net.ixdavel.pellatia.feature.favorites.FavoriteLayer;
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteInfoLayer;
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteLineLayer;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationLayer;
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementLayer;
import net.ixdavel.pellatia.feature.navigation.location.LocationLayer;
import net.ixdavel.pellatia.feature.navigation.location.LocationTrailLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.DirectionArrowLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.TurnArrowLayer;
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer;
import net.ixdavel.pellatia.feature.navigation.traffic.TrafficLayer;
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer;
import net.ixdavel.pellatia.feature.trafficsignalassisstant.map.TrafficSignalAssistantLayer;
import net.ixdavel.pellatia.feature.userplace.UserPlacesLayer;
import net.ixdavel.pellatia.features.parking.DestinationParkingAreaLayer;
import net.ixdavel.pellatia.feedback.closures.map.ClosureSelectionMapLayer;
import net.ixdavel.pellatia.feedback.map.layer.TicketLocationLayer;
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer;
import net.ixdavel.pellatia.navigation.parking.DestinationParkingAreaMapLayer;

/**
 * The binding is the whole List<MapLayer> returned by the module, so consumers receive that list
 * as built there, not a set gathered from separate bindings.
 */
public final class MapActivityModule_ProvideMapLayersFactory implements Factory<List<MapLayer>> {
  private final MapActivityModule module;

  /**
   * Typed only as MapLayer, the same type as beaconLocationLayerProvider. The compiler cannot tell
   * these two apart, so only their position (first here, fourteenth for the beacon one) decides
   * which layer lands in which module parameter.
   */
  private final Provider<MapLayer> debugLocationLayerProvider;

  /**
   * Typed by the concrete MapboxRouteLayer class, so only a binding for that class satisfies it,
   * not any MapLayer.
   */
  private final Provider<MapboxRouteLayer> routeLayerProvider;

  /**
   * Distinct type from DestinationParkingAreaLayer (twentieth provider); both are resolved and
   * passed, one from each of two packages.
   */
  private final Provider<DestinationParkingAreaMapLayer> destinationParkingAreaMapLayerProvider;

  private final Provider<EventParkingSelectionLayer> eventParkingSelectionLayerProvider;

  private final Provider<ClosureSelectionMapLayer> closureSelectionMapLayerProvider;

  private final Provider<LocationTrailLayer> locationTrailLayerProvider;

  /**
   * Holds a PreviewLayer despite the route in its name; the name matches the previewRouteLayer
   * parameter of the module method.
   */
  private final Provider<PreviewLayer> previewRouteLayerProvider;

  private final Provider<DestinationLayer> destinationLayerProvider;

  private final Provider<EnforcementLayer> enforcementLayerProvider;

  private final Provider<EventMapLayer> eventMapLayerProvider;

  private final Provider<ComparisonRouteLineLayer> comparisonRouteLineLayerProvider;

  private final Provider<ComparisonRouteInfoLayer> comparisonRouteInfoLayerProvider;

  private final Provider<ManeuverLayer> maneuverLayerProvider;

  /**
   * Second Provider<MapLayer>, in the fourteenth position right after maneuverLayerProvider.
   * Swapping it with debugLocationLayerProvider in any call would compile and exchange the two
   * layers.
   */
  private final Provider<MapLayer> beaconLocationLayerProvider;

  private final Provider<UserPlacesLayer> userPlacesLayerProvider;

  private final Provider<ContactsLayer> contactsLayerProvider;

  private final Provider<FavoriteLayer> favoriteLayerProvider;

  /**
   * The only layer type here imported from the com.ixdavel package tree; the others come from
   * net.ixdavel.
   */
  private final Provider<NearestNeighbourLayer> nearestNeighbourLayerProvider;

  private final Provider<FuelStationLayer> fuelStationLayerProvider;

  /**
   * Twentieth provider; the third one, DestinationParkingAreaMapLayer, is a separate type, so the
   * two cannot be confused at compile time.
   */
  private final Provider<DestinationParkingAreaLayer> destinationParkingAreaLayerProvider;

  private final Provider<DirectionArrowLayer> directionArrowLayerProvider;

  private final Provider<TicketLocationLayer> ticketLocationLayerProvider;

  private final Provider<TurnArrowLayer> turnArrowLayerProvider;

  private final Provider<TrafficLayer> trafficLayerProvider;

  private final Provider<TrafficEventLayer> trafficEventLayerProvider;

  private final Provider<LocationLayer> locationLayerProvider;

  /**
   * Last of the twenty-seven providers, so it is resolved last in get().
   */
  private final Provider<TrafficSignalAssistantLayer> trafficSignalAssistantLayerProvider;

  /**
   * Parameter order must match create() and get(). Because the first and fourteenth providers
   * share the type Provider<MapLayer>, reordering those two compiles but routes each layer into
   * the other's slot.
   */
  public MapActivityModule_ProvideMapLayersFactory(MapActivityModule module,
      Provider<MapLayer> debugLocationLayerProvider,
      Provider<MapboxRouteLayer> routeLayerProvider,
      Provider<DestinationParkingAreaMapLayer> destinationParkingAreaMapLayerProvider,
      Provider<EventParkingSelectionLayer> eventParkingSelectionLayerProvider,
      Provider<ClosureSelectionMapLayer> closureSelectionMapLayerProvider,
      Provider<LocationTrailLayer> locationTrailLayerProvider,
      Provider<PreviewLayer> previewRouteLayerProvider,
      Provider<DestinationLayer> destinationLayerProvider,
      Provider<EnforcementLayer> enforcementLayerProvider,
      Provider<EventMapLayer> eventMapLayerProvider,
      Provider<ComparisonRouteLineLayer> comparisonRouteLineLayerProvider,
      Provider<ComparisonRouteInfoLayer> comparisonRouteInfoLayerProvider,
      Provider<ManeuverLayer> maneuverLayerProvider,
      Provider<MapLayer> beaconLocationLayerProvider,
      Provider<UserPlacesLayer> userPlacesLayerProvider,
      Provider<ContactsLayer> contactsLayerProvider, Provider<FavoriteLayer> favoriteLayerProvider,
      Provider<NearestNeighbourLayer> nearestNeighbourLayerProvider,
      Provider<FuelStationLayer> fuelStationLayerProvider,
      Provider<DestinationParkingAreaLayer> destinationParkingAreaLayerProvider,
      Provider<DirectionArrowLayer> directionArrowLayerProvider,
      Provider<TicketLocationLayer> ticketLocationLayerProvider,
      Provider<TurnArrowLayer> turnArrowLayerProvider, Provider<TrafficLayer> trafficLayerProvider,
      Provider<TrafficEventLayer> trafficEventLayerProvider,
      Provider<LocationLayer> locationLayerProvider,
      Provider<TrafficSignalAssistantLayer> trafficSignalAssistantLayerProvider) {
    // Plain assignments with no null checks; a null provider surfaces as a NullPointerException
    // only when get() calls it.
    this.module = module;
    this.debugLocationLayerProvider = debugLocationLayerProvider;
    this.routeLayerProvider = routeLayerProvider;
    this.destinationParkingAreaMapLayerProvider = destinationParkingAreaMapLayerProvider;
    this.eventParkingSelectionLayerProvider = eventParkingSelectionLayerProvider;
    this.closureSelectionMapLayerProvider = closureSelectionMapLayerProvider;
    this.locationTrailLayerProvider = locationTrailLayerProvider;
    this.previewRouteLayerProvider = previewRouteLayerProvider;
    this.destinationLayerProvider = destinationLayerProvider;
    this.enforcementLayerProvider = enforcementLayerProvider;
    this.eventMapLayerProvider = eventMapLayerProvider;
    this.comparisonRouteLineLayerProvider = comparisonRouteLineLayerProvider;
    this.comparisonRouteInfoLayerProvider = comparisonRouteInfoLayerProvider;
    this.maneuverLayerProvider = maneuverLayerProvider;
    this.beaconLocationLayerProvider = beaconLocationLayerProvider;
    this.userPlacesLayerProvider = userPlacesLayerProvider;
    this.contactsLayerProvider = contactsLayerProvider;
    this.favoriteLayerProvider = favoriteLayerProvider;
    this.nearestNeighbourLayerProvider = nearestNeighbourLayerProvider;
    this.fuelStationLayerProvider = fuelStationLayerProvider;
    this.destinationParkingAreaLayerProvider = destinationParkingAreaLayerProvider;
    this.directionArrowLayerProvider = directionArrowLayerProvider;
    this.ticketLocationLayerProvider = ticketLocationLayerProvider;
    this.turnArrowLayerProvider = turnArrowLayerProvider;
    this.trafficLayerProvider = trafficLayerProvider;
    this.trafficEventLayerProvider = trafficEventLayerProvider;
    this.locationLayerProvider = locationLayerProvider;
    this.trafficSignalAssistantLayerProvider = trafficSignalAssistantLayerProvider;
  }

  /**
   * Resolves all twenty-seven providers in declared order on every call, so each layer is fetched
   * or created even if the module leaves some out of the list. A provider that throws stops the
   * rest: if fuelStationLayerProvider (nineteenth) throws, the eight after it are never asked and
   * no list is returned.
   */
  @Override
  public List<MapLayer> get() {
    return provideMapLayers(module, debugLocationLayerProvider.get(), routeLayerProvider.get(), destinationParkingAreaMapLayerProvider.get(), eventParkingSelectionLayerProvider.get(), closureSelectionMapLayerProvider.get(), locationTrailLayerProvider.get(), previewRouteLayerProvider.get(), destinationLayerProvider.get(), enforcementLayerProvider.get(), eventMapLayerProvider.get(), comparisonRouteLineLayerProvider.get(), comparisonRouteInfoLayerProvider.get(), maneuverLayerProvider.get(), beaconLocationLayerProvider.get(), userPlacesLayerProvider.get(), contactsLayerProvider.get(), favoriteLayerProvider.get(), nearestNeighbourLayerProvider.get(), fuelStationLayerProvider.get(), destinationParkingAreaLayerProvider.get(), directionArrowLayerProvider.get(), ticketLocationLayerProvider.get(), turnArrowLayerProvider.get(), trafficLayerProvider.get(), trafficEventLayerProvider.get(), locationLayerProvider.get(), trafficSignalAssistantLayerProvider.get());
  }

  /**
   * Static factory taking the providers in the constructor's order; the same caution about the
   * first and fourteenth MapLayer slots applies.
   */
  public static MapActivityModule_ProvideMapLayersFactory create(MapActivityModule module,
      Provider<MapLayer> debugLocationLayerProvider,
      Provider<MapboxRouteLayer> routeLayerProvider,
      Provider<DestinationParkingAreaMapLayer> destinationParkingAreaMapLayerProvider,
      Provider<EventParkingSelectionLayer> eventParkingSelectionLayerProvider,
      Provider<ClosureSelectionMapLayer> closureSelectionMapLayerProvider,
      Provider<LocationTrailLayer> locationTrailLayerProvider,
      Provider<PreviewLayer> previewRouteLayerProvider,
      Provider<DestinationLayer> destinationLayerProvider,
      Provider<EnforcementLayer> enforcementLayerProvider,
      Provider<EventMapLayer> eventMapLayerProvider,
      Provider<ComparisonRouteLineLayer> comparisonRouteLineLayerProvider,
      Provider<ComparisonRouteInfoLayer> comparisonRouteInfoLayerProvider,
      Provider<ManeuverLayer> maneuverLayerProvider,
      Provider<MapLayer> beaconLocationLayerProvider,
      Provider<UserPlacesLayer> userPlacesLayerProvider,
      Provider<ContactsLayer> contactsLayerProvider, Provider<FavoriteLayer> favoriteLayerProvider,
      Provider<NearestNeighbourLayer> nearestNeighbourLayerProvider,
      Provider<FuelStationLayer> fuelStationLayerProvider,
      Provider<DestinationParkingAreaLayer> destinationParkingAreaLayerProvider,
      Provider<DirectionArrowLayer> directionArrowLayerProvider,
      Provider<TicketLocationLayer> ticketLocationLayerProvider,
      Provider<TurnArrowLayer> turnArrowLayerProvider, Provider<TrafficLayer> trafficLayerProvider,
      Provider<TrafficEventLayer> trafficEventLayerProvider,
      Provider<LocationLayer> locationLayerProvider,
      Provider<TrafficSignalAssistantLayer> trafficSignalAssistantLayerProvider) {
    return new MapActivityModule_ProvideMapLayersFactory(module, debugLocationLayerProvider, routeLayerProvider, destinationParkingAreaMapLayerProvider, eventParkingSelectionLayerProvider, closureSelectionMapLayerProvider, locationTrailLayerProvider, previewRouteLayerProvider, destinationLayerProvider, enforcementLayerProvider, eventMapLayerProvider, comparisonRouteLineLayerProvider, comparisonRouteInfoLayerProvider, maneuverLayerProvider, beaconLocationLayerProvider, userPlacesLayerProvider, contactsLayerProvider, favoriteLayerProvider, nearestNeighbourLayerProvider, fuelStationLayerProvider, destinationParkingAreaLayerProvider, directionArrowLayerProvider, ticketLocationLayerProvider, turnArrowLayerProvider, trafficLayerProvider, trafficEventLayerProvider, locationLayerProvider, trafficSignalAssistantLayerProvider);
  }

  /**
   * Static entry for callers already holding every layer instance. It does not sort, filter or
   * copy anything, and the list comes back exactly as the module built it. A null result raises
   * NullPointerException through checkNotNullFromProvides, while an empty list is accepted.
   */
  public static List<MapLayer> provideMapLayers(MapActivityModule instance,
      MapLayer debugLocationLayer, MapboxRouteLayer routeLayer,
      DestinationParkingAreaMapLayer destinationParkingAreaMapLayer,
      EventParkingSelectionLayer eventParkingSelectionLayer,
      ClosureSelectionMapLayer closureSelectionMapLayer, LocationTrailLayer locationTrailLayer,
      PreviewLayer previewRouteLayer, DestinationLayer destinationLayer,
      EnforcementLayer enforcementLayer, EventMapLayer eventMapLayer,
      ComparisonRouteLineLayer comparisonRouteLineLayer,
      ComparisonRouteInfoLayer comparisonRouteInfoLayer, ManeuverLayer maneuverLayer,
      MapLayer beaconLocationLayer, UserPlacesLayer userPlacesLayer, ContactsLayer contactsLayer,
      FavoriteLayer favoriteLayer, NearestNeighbourLayer nearestNeighbourLayer,
      FuelStationLayer fuelStationLayer,
      DestinationParkingAreaLayer destinationParkingAreaLayer, DirectionArrowLayer directionArrowLayer,
      TicketLocationLayer ticketLocationLayer, TurnArrowLayer turnArrowLayer,
      TrafficLayer trafficLayer, TrafficEventLayer trafficEventLayer, LocationLayer locationLayer,
      TrafficSignalAssistantLayer trafficSignalAssistantLayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapLayers(debugLocationLayer, routeLayer, destinationParkingAreaMapLayer, eventParkingSelectionLayer, closureSelectionMapLayer, locationTrailLayer, previewRouteLayer, destinationLayer, enforcementLayer, eventMapLayer, comparisonRouteLineLayer, comparisonRouteInfoLayer, maneuverLayer, beaconLocationLayer, userPlacesLayer, contactsLayer, favoriteLayer, nearestNeighbourLayer, fuelStationLayer, destinationParkingAreaLayer, directionArrowLayer, ticketLocationLayer, turnArrowLayer, trafficLayer, trafficEventLayer, locationLayer, trafficSignalAssistantLayer));
  }
}
