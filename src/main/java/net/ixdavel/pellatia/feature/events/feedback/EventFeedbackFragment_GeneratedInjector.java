/*
 * Entry point in the fragment component that exposes field injection of EventFeedbackFragment's
 * client and form adapter.
 */
package net.ixdavel.pellatia.feature.events.feedback;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventFeedbackFragment_GeneratedInjector {
  void injectEventFeedbackFragment(EventFeedbackFragment eventFeedbackFragment);
}
