/*
 * Shows one traffic event in a hideable bottom sheet over the map, fills its text fields, moves
 * the camera onto the event and lets the user rate it with thumbs up or down. The event comes in
 * through setTrafficEvent, and showTrafficEventInfo runs on that call and again on each resume. It
 * fills the views and moves the camera, then after a short delay expands the sheet, fades the
 * content in and, when navigation is running with auto play on, reads the content aloud. When
 * speech ends, a second delayed task closes the sheet and resumes navigation unless the user
 * touched the screen recently. Both delayed tasks share the injected Handler and are removed when
 * the view is destroyed.
 */
package net.ixdavel.pellatia.traffic.events;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioJob;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.pellatia.android.base.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.navigation.ContinueNavigationHandler;
import net.ixdavel.pellatia.core.common.ui.UserTouchTracker;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.SystemUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraUpdateBuilder;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.traffic.R;
import net.ixdavel.pellatia.traffic.events.format.TrafficEventFormatter;
import net.ixdavel.pellatia.traffic.events.rating.RatingRepository;

@AndroidEntryPoint
public class TrafficEventFragment extends Hilt_TrafficEventFragment implements RatingRepository.OnRatedListener {

    /**
     * Pattern passed to FormatUtils.convertTo for the event's update time, giving day.month.year,
     * then hours and minutes.
     */
    private static final String READABLE_FORMAT = "dd.MM.yyyy, HH:mm";
    /**
     * Milliseconds before expandRunnable runs; the same value is also passed to playTextToSpeech.
     */
    private static final int ANIMATION_DELAY = 300;
    /**
     * 5000 ms: the automatic close only happens if the last touch is at least this old.
     */
    public static final long MIN_TIME_SINCE_LAST_TOUCH = TimeUnit.SECONDS.toMillis(5);

    public static final String DIRECTION_ARROW = "➔";
    /**
     * Seconds, turned into 1000 ms, between the end of speech and the touch check that may resume
     * navigation.
     */
    public static final int DELAY_UNTIL_CONTINUE_NAVIGATION = 1;

    @Inject
    public CameraController cameraController;

    @Inject
    public AudioPlayer audioPlayer;

    @Inject
    public NavigationSdk navigationSdk;

    /**
     * Runs the delayed expand and continue tasks on whatever thread it belongs to.
     */
    @Inject
    public Handler handler;

    @Inject
    public RatingRepository ratingRepository;

    /**
     * Null until setTrafficEvent is called, and while it is null showTrafficEventInfo does
     * nothing.
     */
    private TrafficEvent trafficEvent;

    /**
     * The host sets this and the touch tracker through setters, and the continue task uses both
     * without a null check, so they must be set before speech can finish.
     */
    private ContinueNavigationHandler continueNavigationHandler;
    private UserTouchTracker userTouchTracker;

    private View parentView;
    private View contentView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private View trafficEventInfo;

    private TextView roadNumberText;
    private TextView segmentText;
    private TextView contentText;
    private TextView timeStamp;

    private View closeButton;

    private View thumbsUp;
    private View thumbsUpPressed;
    private View thumbsDown;
    private View thumbsDownPressed;

    /**
     * Kept so that a later post, a close or view teardown can cancel the pending task.
     */
    private Runnable expandRunnable;
    private Runnable continueNavigationRunnable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout attributes are not resolved against the
        // container.
        parentView = inflater.inflate(R.layout.fragment_traffic_event, null);
        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyNavigationBarColor();
        // Views are looked up here because parentView exists by now, and the bottomSheetBehavior
        // set here is what showTrafficEventInfo checks before doing anything.
        initViews();
    }

    private void applyNavigationBarColor() {
        WindowUtils.setNavigationBarColor(getActivity(),
                ResourceUtils.getColorByReference(getContext(),
                        R.attr.mapBottomPanelBackgroundActionBar, Color.BLACK));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume so that onRated updates this screen. The rating shown is read
        // again for the current event id, so trafficEvent must already be set at this point.
        ratingRepository.setOnRatedListener(this);
        showTrafficEventInfo();
        setRatingState(ratingRepository.getRating(trafficEvent.getId()));
    }

    @Override
    public void onDestroyView() {
        // Cancels pending work so that neither task touches views after they are gone.
        removeCallback(expandRunnable);
        removeCallback(continueNavigationRunnable);
        super.onDestroyView();
    }

    private void removeCallback(@Nullable Runnable runnable) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void initViews() {
        trafficEventInfo = parentView.findViewById(R.id.traffic_event_info);
        trafficEventInfo.setOnClickListener(view -> moveCameraToTrafficEvent());
        bottomSheetBehavior = BottomSheetBehavior.from(trafficEventInfo);
        bottomSheetBehavior.setHideable(true);
        // Starts hidden; only expandRunnable brings it up.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // The close button, a swipe down and the automatic close all end here,
                        // through the HIDDEN state.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // Nothing to do
                    }
                });

        contentView = parentView.findViewById(R.id.content_view);
        roadNumberText = parentView.findViewById(R.id.roadNumberText);
        segmentText = parentView.findViewById(R.id.segmentText);
        contentText = parentView.findViewById(R.id.contentText);
        timeStamp = parentView.findViewById(R.id.eventTimeStamp);

        closeButton = parentView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(view -> closeFragment());

        thumbsUp = parentView.findViewById(R.id.thumbsUp);
        thumbsDown = parentView.findViewById(R.id.thumbsDown);
        thumbsUpPressed = parentView.findViewById(R.id.thumbsUpPressed);
        thumbsDownPressed = parentView.findViewById(R.id.thumbsDownPressed);

        // A click only asks the repository to rate; the buttons change later, in onRated.
        thumbsUp.setOnClickListener(view -> ratingRepository.rate(trafficEvent, RatingRepository.Rating.GOOD));
        thumbsDown.setOnClickListener(view -> ratingRepository.rate(trafficEvent, RatingRepository.Rating.BAD));
    }

    private void closeFragment() {
        // Cancels a pending expand so that closing within the delay isn't undone by the sheet
        // opening again.
        removeCallback(expandRunnable);
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void applyTrafficEventInfo() {
        roadNumberText.setText(trafficEvent.getRoadNumber());
        String segment = TrafficEventFormatter.cleanUpSegment(trafficEvent.getSegment());
        segmentText.setText(segment);

        String content = trafficEvent.getContent();
        // getContent must not be null, since it is trimmed before formatting.
        contentText.setText(TrafficEventFormatter.formatContent(content.trim()));

        // If the update time can't be converted, the timestamp row is hidden instead of letting
        // the error through.
        try {
            String date = FormatUtils.convertTo(trafficEvent.getUpdatedOn(), READABLE_FORMAT);
            timeStamp.setText(date);
            timeStamp.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
            timeStamp.setVisibility(View.GONE);
        }

        // Hides empty fields and shows the others.
        checkVisibility(roadNumberText);
        checkVisibility(segmentText);
        checkVisibility(contentText);
    }

    private void moveCameraToTrafficEvent() {
        // Any failure while building or animating is sent to analytics and logged, and the camera
        // stays where it is.
        try {
            // Flat, north-up view, animated over 2 seconds and not dismissible.
            CameraUpdateBuilder builder = getCameraBuilder()
                    .setTilt(0.0)
                    .setBearing(0.0)
                    .setDismissible(false)
                    .setDuration(Duration.Companion.fromSeconds(2L));
            cameraController.animateCamera(builder.build());
        } catch (Exception e) {
            GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
            GMLog.INSTANCE.e(e);
        }
    }

    private CameraUpdateBuilder getCameraBuilder() {
        // Fits the event's line into the padded viewport. If the zoom that gives is above the
        // minimum zoom for the event's priority, that fit is used; otherwise the camera centres on
        // the event position at zoom 14.75. For example, with a minimum of 13, a fit at zoom 12
        // falls back to the centred view.
        CameraUpdate.Padding correctPadding = getCorrectPadding();
        CameraUpdateBuilder contentBoundingBoxPosition = cameraController.getCameraUpdateBuilderForBoundingBox(
                trafficEvent.getLine(), correctPadding);
        if (contentBoundingBoxPosition.build().getZoom() > getZoomLevelByPriority(trafficEvent.getPriority())) {
            return contentBoundingBoxPosition;
        } else {
            return CameraUpdateBuilder.getNewInstance()
                    .setPosition(trafficEvent.getPosition())
                    .setZoom(14.75);
        }
    }

    private float getZoomLevelByPriority(int priority) {
        // Priority 0 has its own minimum zoom, and every other priority value uses the priority 1
        // minimum.
        return priority == 0 ?
                ResourceUtils.getFloat(getContext(), R.dimen.traffic_layer_priority_0_min_zoom) :
                ResourceUtils.getFloat(getContext(), R.dimen.traffic_layer_priority_1_min_zoom);
    }

    private CameraUpdate.Padding getCorrectPadding() {
        // The same margin on all four sides, with the sheet height added at the bottom so the
        // event stays visible above the sheet. For example, if 64 dp comes to 128 px and the sheet
        // is 400 px high, the bottom padding is 528 px.
        int padding = WindowUtils.pxFromDp(getContext(), 64);
        int bottomPadding = padding + getBottomSheetHeight();
        // If the sum is not positive, the bottom gets the plain margin.
        bottomPadding = bottomPadding > 0 ? bottomPadding : padding;
        return new CameraUpdate.Padding(padding, padding, padding, bottomPadding);
    }

    private int getBottomSheetHeight() {
        // If the sheet has not been laid out yet, for instance while still hidden, it is measured
        // with unconstrained specs to get its natural height.
        if (trafficEventInfo.getMeasuredHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            trafficEventInfo.measure(spec, spec);
        }
        return trafficEventInfo.getMeasuredHeight();
    }

    /**
     * Safe to call before the views exist: showTrafficEventInfo then returns early, and onResume
     * shows the event later.
     */
    public void setTrafficEvent(TrafficEvent trafficEvent) {
        this.trafficEvent = trafficEvent;
        showTrafficEventInfo();
    }

    private void showTrafficEventInfo() {
        if (bottomSheetBehavior == null) return;
        if (trafficEvent == null) return;

        // Content stays invisible until the delayed fade-in.
        contentView.setVisibility(View.INVISIBLE);
        applyTrafficEventInfo();
        // The camera moves now and again after the sheet expands, when the sheet's measured height
        // feeds the padding.
        moveCameraToTrafficEvent();

        // Replaces any pending expand, so repeated calls leave only one queued.
        removeCallback(expandRunnable);
        expandRunnable = () -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            AnimationUtils.fadeInView(contentView);
            moveCameraToTrafficEvent();
            handleTextToSpeech();
        };
        handler.postDelayed(expandRunnable, ANIMATION_DELAY);
    }

    public void setContinueNavigationHandler(ContinueNavigationHandler continueNavigationHandler) {
        this.continueNavigationHandler = continueNavigationHandler;
    }

    public void setUserTouchTracker(UserTouchTracker userTouchTracker) {
        this.userTouchTracker = userTouchTracker;
    }

    private void handleTextToSpeech() {
        // Speech only happens while navigation is active and the auto-play setting is on.
        if (isPlaybackActive()) {
            String segment = segmentText.getText() != null ? segmentText.getText().toString()
                    .replace(DIRECTION_ARROW, "Richtung") : null;
            String content = contentText.getText().toString();

            // Speaks the content as shown on screen, after formatting.
            audioPlayer.playTextToSpeech(content, null, false, ANIMATION_DELAY, new AudioJob.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDone() {
                    // Once the view is gone, no continue task is scheduled.
                    if (getView() == null) {
                        return;
                    }
                    // Drops any earlier pending continue task before posting a new one.
                    removeCallback(continueNavigationRunnable);
                    continueNavigationRunnable = () -> {
                        long timeSinceLastTouch = userTouchTracker.getTimeSinceLastUserTouch();
                        // A touch 3 s ago gives 3000 < 5000, so the sheet stays open and nothing
                        // is rescheduled.
                        if (timeSinceLastTouch >= MIN_TIME_SINCE_LAST_TOUCH) {
                            closeFragment();
                            continueNavigationHandler.continueNavigation();
                        }
                    };
                    handler.postDelayed(continueNavigationRunnable,
                            TimeUnit.SECONDS.toMillis(DELAY_UNTIL_CONTINUE_NAVIGATION));
                }

                @Override
                public void onError(@NonNull Exception e) {
                    // Nothing to do
                }
            });
        }
    }

    private boolean isPlaybackActive() {
        return navigationSdk.getNavigationState() != null &&
                PreferenceManager.getBoolean(R.string.key_settings_auto_play_traffic_events);
    }

    private void checkVisibility(@NonNull TextView textView) {
        // Text that is null or empty hides the field, and anything else shows it.
        final boolean textViewEmpty = StringUtils.isNullOrEmpty(textView.getText());
        if (textViewEmpty) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setRatingState(@NonNull RatingRepository.Rating rating) {
        // For the chosen rating, the pressed icon replaces the plain one, while the other button
        // stays plain; NONE shows both plain icons.
        switch (rating) {
            case GOOD:
                thumbsDown.setVisibility(View.VISIBLE);
                thumbsUp.setVisibility(View.INVISIBLE);
                thumbsDownPressed.setVisibility(View.INVISIBLE);
                thumbsUpPressed.setVisibility(View.VISIBLE);
                break;
            case NONE:
                thumbsDown.setVisibility(View.VISIBLE);
                thumbsUp.setVisibility(View.VISIBLE);
                thumbsDownPressed.setVisibility(View.INVISIBLE);
                thumbsUpPressed.setVisibility(View.INVISIBLE);
                break;
            case BAD:
                thumbsDown.setVisibility(View.INVISIBLE);
                thumbsUp.setVisibility(View.VISIBLE);
                thumbsUpPressed.setVisibility(View.INVISIBLE);
                thumbsDownPressed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRated(String trafficEventId, @NonNull RatingRepository.Rating rating) {
        // Confirms the rating with a toast, updates the icons and vibrates for 200 ms.
        PellatiaToast.show(ResourceUtils.getString(getContext(), R.string.toast_rating_done));
        setRatingState(rating);
        SystemUtils.vibrate(getContext(), 200);
    }
}
