/*
 * Builds TrafficSignalAssistantViewModel instances for the Dagger graph from two injected
 * providers. The graph calls create() once to store the providers. Each later get() asks both
 * providers for a value and passes them to newInstance, which calls the view model constructor, so
 * every get() returns a new view model.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant.components;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent;

public final class TrafficSignalAssistantViewModel_Factory implements Factory<TrafficSignalAssistantViewModel> {
  /**
   * Source of the component handed to each new view model; it is read on every get() and never
   * cached here.
   */
  private final Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider;

  private final Provider<MeasurementSystemProvider> measurementSystemProvider;

  public TrafficSignalAssistantViewModel_Factory(
      Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    this.trafficSignalAssistantComponentProvider = trafficSignalAssistantComponentProvider;
    this.measurementSystemProvider = measurementSystemProvider;
  }

  /**
   * Arguments are evaluated left to right, so the component provider is resolved before the
   * measurement system provider.
   */
  @Override
  public TrafficSignalAssistantViewModel get() {
    return newInstance(trafficSignalAssistantComponentProvider.get(), measurementSystemProvider.get());
  }

  public static TrafficSignalAssistantViewModel_Factory create(
      Provider<TrafficSignalAssistantComponent> trafficSignalAssistantComponentProvider,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    return new TrafficSignalAssistantViewModel_Factory(trafficSignalAssistantComponentProvider, measurementSystemProvider);
  }

  public static TrafficSignalAssistantViewModel newInstance(
      TrafficSignalAssistantComponent trafficSignalAssistantComponent,
      MeasurementSystemProvider measurementSystemProvider) {
    return new TrafficSignalAssistantViewModel(trafficSignalAssistantComponent, measurementSystemProvider);
  }
}
