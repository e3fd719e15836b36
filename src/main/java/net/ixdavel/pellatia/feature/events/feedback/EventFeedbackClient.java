/*
 * Contract for reporting feedback about an event: either one route-satisfaction answer or a map of
 * form answers keyed by entry id.
 */
package net.ixdavel.pellatia.feature.events.feedback;

import java.util.Map;

import net.ixdavel.pellatia.events.model.Event;

public interface EventFeedbackClient {
    void sendFeedback(Event event, Boolean satisfyingRoute);

    void sendFeedback(Event event, Map<String, Object> feedbackItems);
}
