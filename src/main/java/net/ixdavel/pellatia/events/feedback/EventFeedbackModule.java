/*
 * Dagger module binding the feedback fragment, feedback client and form adapter, each as a
 * singleton, so consumers within one component share the same instance.
 */
package net.ixdavel.pellatia.events.feedback;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class EventFeedbackModule {

    @Singleton
    @Provides
    EventFeedbackFragment provideFeedbackFragment() {
        return new EventFeedbackFragment();
    }

    @Singleton
    @Provides
    EventFeedbackClient provideEventFeedbackClient() {
        return new SplunkEventFeedbackClient();
    }

    @Singleton
    @Provides
    FormAdapter provideFormAdapter() {
        return new FormAdapter();
    }
}
