/*
 * Hilt entry point in the fragment component through which the feedback fragment receives its
 * injected fields.
 */
package net.ixdavel.pellatia.events.feedback;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EventFeedbackFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventFeedbackFragment_GeneratedInjector {
  void injectEventFeedbackFragment(EventFeedbackFragment eventFeedbackFragment);
}
