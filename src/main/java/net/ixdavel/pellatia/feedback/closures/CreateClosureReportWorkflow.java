/*
 * Runs a two-step closure report flow on the current FullscreenFragmentActivity. execute attaches
 * a selection fragment over the map. Choosing locations stacks a report fragment on top and frames
 * those locations to capture a map screenshot asynchronously. Sending passes the report and that
 * screenshot to the feedback handler, then detaches both fragments. The callbacks share the
 * fragment references, the current state and the screenshot, and they depend on execute having
 * stored the activity first. State listeners hear onExecute on start, onFinish after a send and
 * onCancel on cancel.
 */
package net.ixdavel.pellatia.feedback.closures;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.pellatia.core.common.activity.BaseActivity;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity;
import net.ixdavel.pellatia.core.common.workflow.Workflow;
import net.ixdavel.pellatia.core.map.infrastructure.MapView;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraUpdateBuilder;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.feature.feedback.R;
import net.ixdavel.pellatia.feedback.FeedbackController;
import net.ixdavel.pellatia.feedback.FeedbackHandler;
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport;
import net.ixdavel.pellatia.feedback.closures.ui.ClosureReportFragment;
import net.ixdavel.pellatia.feedback.closures.ui.ClosureSelectionFragment;

public class CreateClosureReportWorkflow implements Workflow<Void>, ClosureSelectionFragment.ClosureSelectedListener,
        ClosureReportFragment.ClosureReportListener {


    // Types

    private enum State {
        /**
         * SELECTION means only the selection fragment is attached. REPORT means the report
         * fragment is stacked on it, so cancel must detach two fragments.
         */
        SELECTION, REPORT
    }


    // Constants

    public static final Duration CAMERA_DURATION = Duration.Companion.fromMilliseconds(1L);


    // Attributes

    private final FeedbackController feedbackController;
    private final CurrentActivityProvider currentActivityProvider;
    private final MapViewProvider mapViewProvider;
    private final ContextProvider contextProvider;
    private final CameraHandler cameraHandler;
    private final FeedbackHandler feedbackHandler;
    private final ScreenshotCreator screenshotCreator;

    private MapView mapView;
    private CameraUpdate lastCameraUpdate;
    private ClosureSelectionFragment closureSelectionFragment;
    private ClosureReportFragment closureReportFragment;
    private FullscreenFragmentActivity fullscreenFragmentActivity;
    /**
     * Reset to null at the start of each processScreenshot and filled in later by the screenshot
     * creator's callback, so it can still be null when the user sends.
     */
    private Bitmap screenshot;
    /**
     * Reset to false by execute and set to true by notifyFinishListener and cancel.
     */
    private boolean finished;

    /**
     * A set, so a listener added twice is notified once per event.
     */
    private final Set<StateListener<Void>> stateListener = new HashSet<>();
    private State currentState = State.SELECTION;

    public CreateClosureReportWorkflow(FeedbackController feedbackController,
                                       MapViewProvider mapViewProvider,
                                       CurrentActivityProvider currentActivityProvider,
                                       ContextProvider contextProvider,
                                       CameraHandler cameraHandler,
                                       FeedbackHandler feedbackHandler,
                                       ScreenshotCreator screenshotCreator) {
        this.feedbackController = feedbackController;
        this.mapViewProvider = mapViewProvider;
        this.currentActivityProvider = currentActivityProvider;
        this.contextProvider = contextProvider;
        this.cameraHandler = cameraHandler;
        this.feedbackHandler = feedbackHandler;
        this.screenshotCreator = screenshotCreator;
    }


    // Closure report listener

    @Override
    public void onReportSend(ClosureReport closureReport) {
        // If the asynchronous screenshot has not arrived yet, the report is not passed on; only a
        // toast is shown.
        if (screenshot != null) {
            feedbackHandler.handleClosures(closureReport, screenshot);
        } else {
            PellatiaToast.show(ResourceUtils.getString(contextProvider.getActivityContext(),
                            R.string.feedback_ticket_not_created));
        }

        // Resets state and drops the fragment references so the next execute starts from a fresh
        // selection fragment.
        currentState = State.SELECTION;
        closureSelectionFragment.clearAll();
        closureSelectionFragment = null;
        closureReportFragment = null;

        // Two detaches: the first removes the report fragment, the second removes the selection
        // fragment beneath it.
        fullscreenFragmentActivity.detachFullscreenFragment();
        fullscreenFragmentActivity.detachFullscreenFragment();

        // In this class, finish listeners are notified only from here.
        notifyFinishListener();
    }

    @Override
    public void onCanceled(List<LatLng> locations) {
        // Removes the report fragment and the selection fragment beneath it, then reopens
        // selection with the previous locations so the user can keep editing them.
        fullscreenFragmentActivity.detachFullscreenFragment();
        fullscreenFragmentActivity.detachFullscreenFragment();
        // showClosureSelection builds a new selection fragment seeded with the locations, instead
        // of reusing the detached one.
        closureReportFragment = null;
        showClosureSelection(locations);

    }


    // Implementation - Fragments

    private void showClosureReportFragment(List<LatLng> locations) {
        currentState = State.REPORT;
        closureReportFragment = new ClosureReportFragment();
        closureReportFragment.setClosureLocation(locations);
        closureReportFragment.setClosureReportListener(this);
        closureReportFragment.setFeedbackController(feedbackController);
        closureReportFragment.setMapView(mapViewProvider.getMapView());

        // Attached on top of the selection fragment, which stays attached. This is why send,
        // cancel-from-report and onCanceled each detach twice.
        fullscreenFragmentActivity.attachFullscreenFragment(closureReportFragment);
    }

    private void showClosureSelection(List<LatLng> locations) {
        currentState = State.SELECTION;
        closureSelectionFragment = new ClosureSelectionFragment();
        closureSelectionFragment.setMapView(mapViewProvider.getMapView());
        closureSelectionFragment.setClosureSelectedListener(this);
        Bundle args = new Bundle();
        // The locations are copied into a new ArrayList, which is Serializable, so the fragment
        // does not share the caller's list.
        args.putSerializable("closure-locations", new ArrayList<>(locations));
        closureSelectionFragment.setArguments(args);
        fullscreenFragmentActivity.attachFullscreenFragment(closureSelectionFragment);

        // Each time selection is shown, the camera is levelled: bearing and tilt go to 0 around
        // the current map centre.
        adjustCamera();
    }


    // Implementation - Camera

    private void adjustCamera() {
        MapView mapView = mapViewProvider.getMapView();
        // With no map view or no centre, the camera is left untouched and navigation view mode
        // stays as it was.
        if (mapView != null) {
            LatLng mapCenter = mapView.getMapCenter();
            if (mapCenter != null) {
                cameraHandler.disableNavigationViewMode();
                CameraUpdate cameraUpdate = CameraUpdateBuilder.getNewInstance()
                        .setBearing(0d)
                        .setPosition(mapCenter)
                        .setTilt(0d)
                        .build();
                cameraHandler.animateCamera(cameraUpdate);
            }
        }
    }


    // Implementation - Workflow listener

    private void notifyFinishListener() {
        // Set before the loop so a listener that checks isFinished inside onFinish sees true.
        finished = true;
        for (StateListener<Void> stateListener: this.stateListener) {
            stateListener.onFinish(null);
        }
    }

    private void notifyExecuteListener() {
        for (StateListener stateListener: stateListener) {
            stateListener.onExecute();
        }
    }


    // Closure workflow

    @Override
    public void execute() {
        BaseActivity currentActivity = currentActivityProvider.getCurrentActivity();

        // This also covers a null activity. execute then returns without notifying listeners and
        // leaves finished unchanged, so later callbacks would find no activity stored.
        if (!(currentActivity instanceof FullscreenFragmentActivity)) {
            return;
        }

        fullscreenFragmentActivity = (FullscreenFragmentActivity) currentActivity;
        finished = false;
        notifyExecuteListener();
        // A fresh run starts with no preselected locations.
        showClosureSelection(Collections.emptyList());
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void cancel() {
        // Cancel reports onCancel, not onFinish. It then clears all listeners, so callers must add
        // them again before the next run.
        finished = true;
        for (StateListener<Void> stateListener: stateListener) {
            stateListener.onCancel();
        }

        stateListener.clear();
        // In REPORT two fragments are attached, so the extra one is removed first; this relies on
        // execute having stored the activity.
        if (currentState == State.REPORT) {
            fullscreenFragmentActivity.detachFullscreenFragment();
        }
        fullscreenFragmentActivity.detachFullscreenFragment();
    }

    @Override
    public void addStateListener(StateListener stateListener) {
        this.stateListener.add(stateListener);
    }

    // Closure workflow - States

    @Override
    public boolean onBackPressed() {
        // Back pressed on report fragment and report fragment is handling the event
        if (currentState == State.REPORT && closureReportFragment != null && closureReportFragment
                .onBackPressed()) {
            return true;
        }

        // Back pressed on selection fragment and selection fragment is handling the event
        if (currentState == State.SELECTION && closureSelectionFragment != null && closureSelectionFragment
                .hasLocations() && closureSelectionFragment.onBackPressed()) {
            return true;
        }

        // Returning false leaves back handling to the caller. In SELECTION with no locations, the
        // fragment is not even asked.
        return false;
    }


    // Closure selection listener

    @Override
    public void onClosureSelected(List<LatLng> closureLocations) {
        // The report fragment is attached first. The camera move and screenshot then run while the
        // user fills in the report.
        showClosureReportFragment(closureLocations);
        processScreenshot(closureLocations);
    }

    private void processScreenshot(List<LatLng> closureLocations) {
        // Cleared so a screenshot from an earlier selection can never be sent with a new report.
        screenshot = null;
        // The camera is moved over 1 ms to the bounding box of the chosen locations, so it arrives
        // almost at once before the capture.
        lastCameraUpdate = getCameraBuilder(closureLocations).setDuration(CAMERA_DURATION).build();
        cameraHandler.moveCamera(lastCameraUpdate, new CameraHandler.CameraUpdateListener() {
            @Override
            public void onStart(CameraUpdate cameraUpdate) {

            }

            @Override
            public void onFinish() {
                mapView = mapViewProvider.getMapView();
                // The bitmap is stored whenever the creator calls back. A send that comes first
                // takes the toast branch in onReportSend.
                screenshotCreator.createScreenshot(bitmap -> screenshot = bitmap);
            }

            // A cancelled move takes no screenshot, so screenshot stays null and a later send only
            // shows the toast.
            @Override
            public void onCancel() {

            }
        });
    }

    private CameraUpdateBuilder getCameraBuilder(List<LatLng> closureLocations) {
        // Three padding values are 80 dp and the last is 160 dp, twice the others, all converted
        // to pixels for the current activity context.
        int pxFromDp = WindowUtils.pxFromDp(contextProvider.getActivityContext(), 80);
        return cameraHandler.getCameraUpdateBuilderForBoundingBox(closureLocations,
                new CameraUpdate.Padding(pxFromDp, pxFromDp, pxFromDp,
                        WindowUtils.pxFromDp(contextProvider.getActivityContext(), 160)));
    }
}
