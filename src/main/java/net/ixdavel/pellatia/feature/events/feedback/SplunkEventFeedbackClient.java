/*
 * Reports event feedback by writing one log entry per call through GMLog.o. Each overload fills an
 * EventFeedback with the event's id and label plus its own answer data. It then builds an entry
 * from that object followed by the label EventRoutingFeedback. The event must be non-null, since
 * its id and label are read directly.
 */
package net.ixdavel.pellatia.feature.events.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import net.ixdavel.pellatia.core.logger.GMLog;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.events.model.Event;

public class SplunkEventFeedbackClient implements EventFeedbackClient {
    private static final String TAG = "SplunkEventFeedbackClient";

    @Override
    public void sendFeedback(Event event, Boolean satisfyingRoute) {
        String entry = Logger.EntryBuilder.getNewInstance()
                .add(generateInitialFeedback(satisfyingRoute, event))
                .add("EventRoutingFeedback")
                .build();
        GMLog.o(TAG, entry);
    }

    @Override
    public void sendFeedback(Event event, Map<String, Object> feedbackItems) {
        String entry = Logger.EntryBuilder.getNewInstance()
                .add(generateFormFeedback(feedbackItems, event))
                .add("EventRoutingFeedback")
                .build();
        GMLog.o(TAG, entry);
    }

    /**
     * SatisfyingRoute stays null here, and a null map leaves FeedbackResults null rather than
     * empty. The caller's map is stored by reference, not copied.
     */
    private EventFeedback generateFormFeedback(Map<String, Object> feedbackItems, Event event) {
        EventFeedback eventFeedback = new EventFeedback();

        eventFeedback.eventId = event.getId();
        eventFeedback.eventName = event.getLabel();

        if (feedbackItems != null) {
            eventFeedback.feedbackItems = feedbackItems;
        }

        return eventFeedback;
    }

    /**
     * Only the route answer is set, so FeedbackResults stays null.
     */
    private EventFeedback generateInitialFeedback(Boolean satisfyingRoute, Event event) {
        EventFeedback eventFeedback = new EventFeedback();

        eventFeedback.satisfyingRoute = satisfyingRoute;
        eventFeedback.eventId = event.getId();
        eventFeedback.eventName = event.getLabel();

        return eventFeedback;
    }

    /**
     * The SerializedName values are the keys Gson uses for these fields when the object is written
     * as JSON.
     */
    public class EventFeedback implements Serializable {
        @SerializedName("SatisfyingRoute")
        public Boolean satisfyingRoute;

        @SerializedName("EventId")
        public String eventId;

        @SerializedName("EventName")
        public String eventName;

        @SerializedName("FeedbackResults")
        public Map<String, Object> feedbackItems;
    }
}
