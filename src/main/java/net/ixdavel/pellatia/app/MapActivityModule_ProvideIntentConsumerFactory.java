/*
 * Builds the array of IntentConsumer objects for the map screen's Dagger graph by resolving nine
 * consumer dependencies and passing them, in a fixed order, to
 * MapActivityModule.provideIntentConsumer. The constructor and create() only keep the providers.
 * Each get() call resolves all nine and asks the module again, so no array is cached here. How the
 * consumers are arranged in the returned array is decided inside the module method, and this class
 * only forwards the arguments and null-checks the result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.intent.IntentConsumer;
import net.ixdavel.pellatia.feature.eslot.intent.ESlotIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.EventIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.EventQueryIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.KoelnmesseIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.VenueIntentConsumer;
import net.ixdavel.pellatia.intent.DestinationDeepLinkIntentConsumer;
import net.ixdavel.pellatia.intent.DirectionsDeepLinkConsumer;
import net.ixdavel.pellatia.intent.GeoIntentConsumer;
import net.ixdavel.pellatia.shortcuts.ShortcutIntentConsumer;

public final class MapActivityModule_ProvideIntentConsumerFactory implements Factory<IntentConsumer[]> {
  /**
   * Module whose provideIntentConsumer method does the assembly; it is set once in the constructor
   * and never replaced.
   */
  private final MapActivityModule module;

  private final Provider<ShortcutIntentConsumer> shortcutIntentConsumerProvider;

  private final Provider<ESlotIntentConsumer> eSlotIntentConsumerProvider;

  private final Provider<EventIntentConsumer> eventIntentConsumerProvider;

  private final Provider<EventQueryIntentConsumer> eventQueryIntentConsumerProvider;

  private final Provider<GeoIntentConsumer> geoIntentConsumerProvider;

  private final Provider<DestinationDeepLinkIntentConsumer> destinationDeepLinkIntentConsumerProvider;

  /**
   * Its type is the one MapActivityModule_ProvideMultiStopDeepLinkConsumerFactory returns, so a
   * binding of that type can fill this slot.
   */
  private final Provider<DirectionsDeepLinkConsumer> directionsDeepLinkConsumerProvider;

  private final Provider<KoelnmesseIntentConsumer> koelnmesseIntentConsumerProvider;

  private final Provider<VenueIntentConsumer> venueIntentConsumerProvider;

  /**
   * get(), create() and provideIntentConsumer all share this parameter order. All nine provider
   * types differ, so a misplaced argument fails to compile instead of silently swapping consumers.
   */
  public MapActivityModule_ProvideIntentConsumerFactory(MapActivityModule module,
      Provider<ShortcutIntentConsumer> shortcutIntentConsumerProvider,
      Provider<ESlotIntentConsumer> eSlotIntentConsumerProvider,
      Provider<EventIntentConsumer> eventIntentConsumerProvider,
      Provider<EventQueryIntentConsumer> eventQueryIntentConsumerProvider,
      Provider<GeoIntentConsumer> geoIntentConsumerProvider,
      Provider<DestinationDeepLinkIntentConsumer> destinationDeepLinkIntentConsumerProvider,
      Provider<DirectionsDeepLinkConsumer> directionsDeepLinkConsumerProvider,
      Provider<KoelnmesseIntentConsumer> koelnmesseIntentConsumerProvider,
      Provider<VenueIntentConsumer> venueIntentConsumerProvider) {
    this.module = module;
    this.shortcutIntentConsumerProvider = shortcutIntentConsumerProvider;
    this.eSlotIntentConsumerProvider = eSlotIntentConsumerProvider;
    this.eventIntentConsumerProvider = eventIntentConsumerProvider;
    this.eventQueryIntentConsumerProvider = eventQueryIntentConsumerProvider;
    this.geoIntentConsumerProvider = geoIntentConsumerProvider;
    this.destinationDeepLinkIntentConsumerProvider = destinationDeepLinkIntentConsumerProvider;
    this.directionsDeepLinkConsumerProvider = directionsDeepLinkConsumerProvider;
    this.koelnmesseIntentConsumerProvider = koelnmesseIntentConsumerProvider;
    this.venueIntentConsumerProvider = venueIntentConsumerProvider;
  }

  /**
   * Resolves the nine providers in parameter order, shortcut first and venue last, before the
   * module runs. If any provider throws, the ones after it are not resolved and no array is built;
   * for example, a failure in the geo provider (fifth) leaves the last four untouched.
   */
  @Override
  public IntentConsumer[] get() {
    return provideIntentConsumer(module, shortcutIntentConsumerProvider.get(), eSlotIntentConsumerProvider.get(), eventIntentConsumerProvider.get(), eventQueryIntentConsumerProvider.get(), geoIntentConsumerProvider.get(), destinationDeepLinkIntentConsumerProvider.get(), directionsDeepLinkConsumerProvider.get(), koelnmesseIntentConsumerProvider.get(), venueIntentConsumerProvider.get());
  }

  /**
   * Static factory mirroring the constructor, with the same argument order.
   */
  public static MapActivityModule_ProvideIntentConsumerFactory create(MapActivityModule module,
      Provider<ShortcutIntentConsumer> shortcutIntentConsumerProvider,
      Provider<ESlotIntentConsumer> eSlotIntentConsumerProvider,
      Provider<EventIntentConsumer> eventIntentConsumerProvider,
      Provider<EventQueryIntentConsumer> eventQueryIntentConsumerProvider,
      Provider<GeoIntentConsumer> geoIntentConsumerProvider,
      Provider<DestinationDeepLinkIntentConsumer> destinationDeepLinkIntentConsumerProvider,
      Provider<DirectionsDeepLinkConsumer> directionsDeepLinkConsumerProvider,
      Provider<KoelnmesseIntentConsumer> koelnmesseIntentConsumerProvider,
      Provider<VenueIntentConsumer> venueIntentConsumerProvider) {
    return new MapActivityModule_ProvideIntentConsumerFactory(module, shortcutIntentConsumerProvider, eSlotIntentConsumerProvider, eventIntentConsumerProvider, eventQueryIntentConsumerProvider, geoIntentConsumerProvider, destinationDeepLinkIntentConsumerProvider, directionsDeepLinkConsumerProvider, koelnmesseIntentConsumerProvider, venueIntentConsumerProvider);
  }

  /**
   * Usable without a factory instance when all nine consumers are already at hand.
   * checkNotNullFromProvides throws NullPointerException only when the module returns null. An
   * empty array passes through unchanged.
   */
  public static IntentConsumer[] provideIntentConsumer(MapActivityModule instance,
      ShortcutIntentConsumer shortcutIntentConsumer, ESlotIntentConsumer eSlotIntentConsumer,
      EventIntentConsumer eventIntentConsumer, EventQueryIntentConsumer eventQueryIntentConsumer,
      GeoIntentConsumer geoIntentConsumer,
      DestinationDeepLinkIntentConsumer destinationDeepLinkIntentConsumer,
      DirectionsDeepLinkConsumer directionsDeepLinkConsumer,
      KoelnmesseIntentConsumer koelnmesseIntentConsumer, VenueIntentConsumer venueIntentConsumer) {
    return Preconditions.checkNotNullFromProvides(instance.provideIntentConsumer(shortcutIntentConsumer, eSlotIntentConsumer, eventIntentConsumer, eventQueryIntentConsumer, geoIntentConsumer, destinationDeepLinkIntentConsumer, directionsDeepLinkConsumer, koelnmesseIntentConsumer, venueIntentConsumer));
  }
}
