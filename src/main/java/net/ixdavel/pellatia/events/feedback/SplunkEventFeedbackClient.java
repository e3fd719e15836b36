/*
 * Builds a feedback record for an event and writes it through GMLog.o under the TAG, adding the
 * marker "EventRoutingFeedback" after the record. One overload records a yes/no verdict on the
 * route and the other records a map of form answers. Both copy the event's id and label into a new
 * EventFeedback. The SerializedName annotations give the JSON keys that Gson uses.
 */
package net.ixdavel.pellatia.events.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import net.ixdavel.pellatia.core.logger.GMLog;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.events.model.Event;

public class SplunkEventFeedbackClient implements EventFeedbackClient {

    private static final String TAG = "SplunkEventFeedbackClient";

    @Override
    public void sendFeedback(Event event, Boolean feedback) {
        GMLog.o(TAG, Logger.EntryBuilder.getNewInstance()
                .add(generateInitialFeedback(feedback, event))
                .add("EventRoutingFeedback")
                .build());
    }

    @Override
    public void sendFeedback(Event event, Map<String, Object> feedbackResults) {
        GMLog.o(TAG, Logger.EntryBuilder.getNewInstance()
                .add(generateFormFeedback(feedbackResults, event))
                .add("EventRoutingFeedback")
                .build());
    }

    private EventFeedback generateFormFeedback(Map<String, Object> feedbackResults, Event event){
        EventFeedback eventFeedback = new EventFeedback();
        eventFeedback.eventId = event.getId();
        eventFeedback.eventName = event.getLabel();

        // A null map leaves feedbackItems null, so the record then carries only the id and name.
        if(feedbackResults != null) {
            eventFeedback.feedbackItems = feedbackResults;
        }

        return eventFeedback;
    }

    /**
     * Only the verdict, id and name are set here, and feedbackItems stays null. The verdict is a
     * Boolean, so it can also be null.
     */
    private EventFeedback generateInitialFeedback(Boolean satisfyingRoute, Event event){
        EventFeedback eventFeedback = new EventFeedback();
        eventFeedback.satisfyingRoute = satisfyingRoute;
        eventFeedback.eventId = event.getId();
        eventFeedback.eventName = event.getLabel();

        return eventFeedback;
    }

    /**
     * Inner, not static, so each instance keeps an implicit reference to the client that made it.
     * Gson writes each field under the key in its SerializedName.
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
