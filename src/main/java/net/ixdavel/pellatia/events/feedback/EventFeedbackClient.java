/*
 * Sends event feedback either as form answers keyed by id or as a single positive/negative
 * verdict.
 */
package net.ixdavel.pellatia.events.feedback;

import java.util.Map;

import net.ixdavel.pellatia.events.model.Event;

public interface EventFeedbackClient {
    void sendFeedback(Event event, Map<String, Object> feedbackResults);

    void sendFeedback(Event routeEvent, Boolean isPositive);
}
