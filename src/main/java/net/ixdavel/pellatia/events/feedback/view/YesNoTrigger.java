/*
 * Passes yes and no signals to every listener that has been added, in the order they were added. A
 * listener added twice is called twice, and no listener can be removed.
 */
package net.ixdavel.pellatia.events.feedback.view;

import java.util.ArrayList;
import java.util.List;

public class YesNoTrigger {

    private List<YesNoListener> listeners = new ArrayList<>();

    public interface YesNoListener {
        void onYes();
        void onNo();
    }

    public void triggerYes() {
        for (YesNoListener entry: listeners) {
            entry.onYes();
        }
    }

    public void triggerNo() {
        for (YesNoListener entry: listeners) {
            entry.onNo();
        }
    }

    public void addYesNoListener(YesNoListener listener) {
        listeners.add(listener);
    }
}
