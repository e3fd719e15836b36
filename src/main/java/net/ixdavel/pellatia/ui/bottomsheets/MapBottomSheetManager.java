/*
 * Shows at most one bottom sheet per State and switches between them in the background. setState
 * holds a lock, updates activeState immediately and queues BottomPanelStateRequest runnables on
 * the executor. Leaving a non-NONE state first queues a hide-all request, then a request for the
 * new state that cancels the previously scheduled one. Each request posts its UI work to the
 * Handler and then sleeps 350 ms on the executor thread, so transitions are spaced out when the
 * executor runs tasks in order. Sheet registration and margins are delegated to
 * BottomSheetStateHandler.
 */
package net.ixdavel.pellatia.ui.bottomsheets;

import android.os.Handler;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.pellatia.ui.bottomsheets.model.BottomSheet;

public class MapBottomSheetManager implements BottomSheetManager {

    /**
     * Guards only setState; addBottomSheet and onDestroy change the same fields without taking
     * this lock.
     */
    private final Object mLock = new Object();
    private static final Duration STATE_TRANSITION_DURATION = Duration.Companion.fromMilliseconds(350);
    private final Handler handler;
    private final Executor executor;
    private final BottomSheetStateHandler bottomSheetStateHandler;
    /**
     * Latest state request queued, which is the only one that can be cancelled; hide-all requests
     * are not tracked.
     */
    private BottomPanelStateRequest scheduledStateRequest;
    private final Map<State, BottomSheet> managedBottomSheets = new HashMap<>();

    /**
     * Reflects the requested state as soon as setState returns, before the UI has caught up.
     */
    private State activeState = State.NONE;

    public MapBottomSheetManager(Handler handler, Executor executor) {
        this.handler = handler;
        this.executor = executor;
        bottomSheetStateHandler = new BottomSheetStateHandler();
    }

    public State getState() {
        return activeState;
    }

    public void setState(State state) {
        synchronized (mLock) {
            if (isStateChangeNeeded(state)) {
                GMLog.INSTANCE.d(String.format("Setting state to %s", state));
                switchState(state);
            } else {
                GMLog.INSTANCE.d("No state change needed for " + state);
            }
        }
    }

    private void switchState(State state) {
        // Going from NAVIGATION to CALCULATING, for example, queues a NONE request and then a
        // CALCULATING request. Going from NONE to NAVIGATION queues only the NAVIGATION request.
        if (getState() != State.NONE) {
            executor.execute(new BottomPanelStateRequest(handler, State.NONE));
        }

        setActiveState(state);

        // If the pending request already targets this state, it is kept rather than replaced.
        if (scheduledStateRequest != null && scheduledStateRequest.getState() == state) {
            return;
        }

        // Cancelling only stops a request that has not started running, because the flag is
        // checked once at the start of run().
        cancelScheduledStateRequest();

        scheduledStateRequest = new BottomPanelStateRequest(handler, state);
        executor.execute(scheduledStateRequest);
    }

    private void cancelScheduledStateRequest() {
        if (null != scheduledStateRequest) {
            GMLog.INSTANCE.d("Canceling state change request for " + scheduledStateRequest.getState());
            scheduledStateRequest.cancel();
        }
    }

    private void setActiveState(State state) {
        this.activeState = state;
    }

    private boolean isStateChangeNeeded(State plannedState) {
        return activeState != plannedState;
    }


    @Override
    public void addBottomSheet(State state, View bottomPanel) {
        GMLog.INSTANCE.d("Adding view for " + state);
        // Views that already implement BottomSheet are registered as they are; others are wrapped
        // by the state handler.
        if (bottomPanel instanceof BottomSheet) {
            addBottomSheet(state, (BottomSheet) bottomPanel);
        } else {
            BottomSheet bottomSheet = bottomSheetStateHandler.add(bottomPanel);
            managedBottomSheets.put(state, bottomSheet);
        }
    }

    @Override
    public void addBottomSheet(State state, BottomSheet bottomSheet) {
        GMLog.INSTANCE.d("Adding bottom state for " + state);
        // A second sheet for the same State replaces the first in this map, while the state
        // handler keeps any earlier entry with the same id.
        managedBottomSheets.put(state, bottomSheet);
        bottomSheetStateHandler.add(bottomSheet);
    }

    @Override
    public void attachStateAwareView(View bottomPanelStateChangeTarget) {
        bottomSheetStateHandler.addPushableView(bottomPanelStateChangeTarget);
    }

    @Override
    public void onDestroy() {
        // The pending request is dropped without being cancelled, so queued requests still run,
        // but they find empty maps and change no sheet.
        scheduledStateRequest = null;
        managedBottomSheets.clear();
        bottomSheetStateHandler.clear();
        activeState = State.NONE;
    }

    @Override
    public void onConfigurationChanged() {
        // Reapplies the bottom margin from the expanded sheet, because slide callbacks are not
        // fired on a configuration change.
        bottomSheetStateHandler.resetMarginForAttachedViews();
    }

    private class BottomPanelStateRequest implements Runnable {

        private final State state;
        private final Handler handler;
        /**
         * Volatile so that cancel(), called from the thread running setState, is visible to the
         * executor thread in run().
         */
        private volatile boolean canceled;

        BottomPanelStateRequest(Handler handler, State state) {
            this.handler = handler;
            this.state = state;
        }

        @Override
        public void run() {
            try {
                if (!canceled) {
                    doStateChange();
                }
            } catch (InterruptedException e) {
                GMLog.INSTANCE.e(e);
            }
        }

        private void doStateChange() throws InterruptedException {
            GMLog.INSTANCE.d("doStateChange: " + state);
            if (state == State.NONE) {
                // Sheet changes must happen on the Handler's thread; the sleep blocks this
                // executor thread for the transition time before the next queued request can
                // start.
                handler.post(bottomSheetStateHandler::hideAll);
                Thread.sleep(STATE_TRANSITION_DURATION.milliseconds());
            } else {
                // A state with no registered sheet posts nothing and does not sleep.
                if (managedBottomSheets.containsKey(state)) {
                    // The sheet is looked up when the Handler runs the lambda, not at post time,
                    // so a later onDestroy leaves a null sheet, which expand ignores.
                    handler.post(() -> bottomSheetStateHandler.expand(managedBottomSheets.get(state)));
                    Thread.sleep(STATE_TRANSITION_DURATION.milliseconds());
                }
            }
            GMLog.INSTANCE.d("Done: " + state);
        }

        public State getState() {
            return state;
        }

        public void cancel() {
            canceled = true;
        }
    }

    public enum State {
        /**
         * NONE means no sheet is shown; it is also the starting state and the state after
         * onDestroy.
         */
        NONE, NAVIGATION, CALCULATING, ADD_STOP
    }
}
