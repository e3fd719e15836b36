/*
 * Fans out yes/no answers: triggerYes and triggerNo call onYes or onNo on every added listener in
 * the order they were added, and no method here removes one.
 */
package net.ixdavel.pellatia.feature.events.feedback.view;

import java.util.ArrayList;
import java.util.List;

public class YesNoTrigger {

    private final List<YesNoListener> listeners = new ArrayList<>();

    public void triggerYes() {
        for(YesNoListener listener: listeners) {
            listener.onYes();
        }
    }

    public void triggerNo() {
        for(YesNoListener listener: listeners) {
            listener.onNo();
        }
    }

    public void addYesNoListener(YesNoListener listener) {
        listeners.add(listener);
    }

    public interface YesNoListener {
        void onYes();
        void onNo();
    }
}
