/*
 * Binds the feedback types in the application-wide component, each as a single instance: the form
 * fragment, the client that writes feedback to the log, and the form adapter, so every injection
 * site shares one adapter.
 */
package net.ixdavel.pellatia.feature.events.feedback;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

@InstallIn(SingletonComponent.class)
@dagger.Module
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
