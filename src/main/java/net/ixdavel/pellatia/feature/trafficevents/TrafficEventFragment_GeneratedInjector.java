/*
 * Declares the method Hilt calls to fill this fragment's @Inject fields.
 */
package net.ixdavel.pellatia.feature.trafficevents;

public interface TrafficEventFragment_GeneratedInjector {
  void injectTrafficEventFragment(TrafficEventFragment fragment);
}
