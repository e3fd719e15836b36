/*
 * Shows one traffic event in a bottom sheet over the map. setTrafficEvent stores the event; once
 * views exist it fills the texts, moves the camera to the event, and posts a delayed runnable.
 * That runnable expands the sheet, fades in the content, moves the camera again and may read the
 * content aloud. Ratings go through RatingRepository, which calls back onRated to switch the
 * thumbs icons. The pending expand runnable is shared state: it is removed before each repost, on
 * close and when the view is destroyed.
 */
package net.ixdavel.pellatia.feature.trafficevents;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.audio.player.AudioPlayer;
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraUpdateBuilder;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.core.utils.SystemUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.feature.trafficevents.format.TrafficEventFormatter;
import net.ixdavel.pellatia.feature.trafficevents.rating.RatingRepository;

import org.jetbrains.annotations.NotNull;

@AndroidEntryPoint
public class TrafficEventFragment extends Hilt_TrafficEventFragment implements RatingRepository.OnRatedListener {

    /**
     * Arrow that can appear in segment text; handleTextToSpeech swaps it for a spoken word.
     */
    public static final String DIRECTION_ARROW = "\u2794";

    /**
     * Pattern handed to LegacyFormatUtils.convertTo for the update time: day.month.year,
     * hour:minute.
     */
    private static final String READABLE_FORMAT = "dd.MM.yyyy, HH:mm";

    public static final int DELAY_UNTIL_CONTINUE_NAVIGATION = 1;
    public static final long MIN_TIME_SINCE_LAST_TOUCH = TimeUnit.SECONDS.toMillis(5);
    /**
     * Milliseconds between filling the sheet and expanding it in showTrafficEventInfo.
     */
    private static final int ANIMATION_DELAY = 300;

    /**
     * Posts expandRunnable and is also used to cancel it, so both must go through this same
     * instance.
     */
    @Inject
    public Handler handler;

    @Inject
    public NavigationSdk navigationSdk;

    @Inject
    public CameraHandler cameraHandler;

    @Inject
    public RatingRepository ratingRepository;

    @Inject
    public AudioPlayer audioPlayer;

    /**
     * Null until setTrafficEvent is called; onResume reads its id directly, so it must be set
     * before the fragment resumes.
     */
    private TrafficEvent trafficEvent;
    private BottomSheetBehavior<View> bottomSheetBehavior;

    private View parentView;
    private View contentView;
    private TextView roadNumberText;
    private TextView segmentText;
    private TextView contentText;
    private TextView timeStamp;
    private View trafficEventInfo;

    private View thumbsUp;
    private View thumbsDown;
    private View thumbsUpPressed;
    private View thumbsDownPressed;

    /**
     * Latest pending expand step, kept so it can be removed before a new one is posted and when
     * the view is destroyed.
     */
    private Runnable expandRunnable;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // parentView is kept for the findViewById lookups in initViews.
        parentView = inflater.inflate(R.layout.fragment_traffic_event, null);
        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are looked up only here, so bottomSheetBehavior is null until now and an earlier
        // setTrafficEvent only stores the event.
        super.onActivityCreated(savedInstanceState);
        applyNavigationBarColor();
        initViews();
    }

    private void applyNavigationBarColor() {
        int navigationColor = ResourceUtils.getColorByReference(getContext(), R.attr.mapBottomPanelBackgroundActionBar, Color.BLACK);
        WindowUtils.setNavigationBarColor(getActivity(), navigationColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers as rating listener on each resume, then re-runs the fill, camera move and
        // delayed expansion, and restores the saved rating for this event.
        ratingRepository.setOnRatedListener(this);
        showTrafficEventInfo();
        setRatingState(ratingRepository.getRating(trafficEvent.getId()));
    }

    @Override
    public void onDestroyView() {
        // Removing the pending runnable first stops it from expanding the sheet, moving the camera
        // or speaking after the views are gone.
        removeExpandRunnable();
        super.onDestroyView();
    }

    private void removeExpandRunnable() {
        if (expandRunnable != null) {
            handler.removeCallbacks(expandRunnable);
        }
    }

    private void initViews() {
        trafficEventInfo = parentView.findViewById(R.id.traffic_event_info);
        // Tapping the sheet recentres the camera on the event.
        trafficEventInfo.setOnClickListener(v -> moveCameraToTrafficEvent());

        bottomSheetBehavior = BottomSheetBehavior.from(trafficEventInfo);
        // Starts hidden and hideable, so the delayed runnable can expand it and a swipe or
        // closeFragment can hide it.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The callback is installed after the initial hidden state is set, so that first state
        // change does not dismiss the fragment.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NotNull View view, float v) {
                // ignored
            }

            @Override
            public void onStateChanged(@NotNull View view, int state) {
                // Every route to the hidden state, a swipe or the close button, ends in dismiss().
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }
        });

        contentView = parentView.findViewById(R.id.content_view);
        roadNumberText = parentView.findViewById(R.id.roadNumberText);
        segmentText = parentView.findViewById(R.id.segmentText);
        contentText = parentView.findViewById(R.id.contentText);
        timeStamp = parentView.findViewById(R.id.eventTimeStamp);

        View closeButton = parentView.findViewById(R.id.closeButton);
        // The close button is optional in the layout; the thumbs views are not checked, so they
        // must exist.
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> closeFragment());
        }

        thumbsUp = parentView.findViewById(R.id.thumbsUp);
        thumbsDown = parentView.findViewById(R.id.thumbsDown);
        thumbsUpPressed = parentView.findViewById(R.id.thumbsUpPressed);
        thumbsDownPressed = parentView.findViewById(R.id.thumbsDownPressed);

        // Clicks only ask the repository to rate; the icons change when it calls back onRated.
        thumbsUp.setOnClickListener(v -> ratingRepository.rate(trafficEvent,
            RatingRepository.Rating.GOOD)
        );
        thumbsDown.setOnClickListener(v -> ratingRepository.rate(trafficEvent, RatingRepository.Rating.BAD)
        );
    }

    private void closeFragment() {
        // Cancels a pending expansion so it cannot reopen the sheet after it is hidden.
        removeExpandRunnable();
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void applyTrafficEventInfo() {
        roadNumberText.setText(trafficEvent.getRoadNumber());
        final String segment = TrafficEventFormatter.cleanUpSegment(trafficEvent.getSegment());
        segmentText.setText(segment);
        // getContent must not be null, since it is trimmed before formatting.
        String trimmedContent = trafficEvent.getContent().trim();
        contentText.setText(TrafficEventFormatter.formatContent(trimmedContent));
        try {
            // Any failure converting the update time hides the timestamp instead of failing the
            // whole fill.
            String timePassedSince = LegacyFormatUtils.convertTo(trafficEvent.getUpdatedOn(), READABLE_FORMAT);
            timeStamp.setText(timePassedSince);
            timeStamp.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            timeStamp.setVisibility(View.GONE);
        }

        // Runs after all texts are set, so each view whose text ended up empty is removed from the
        // layout.
        checkVisibility(roadNumberText);
        checkVisibility(segmentText);
        checkVisibility(contentText);
    }

    private void moveCameraToTrafficEvent() {
        // Camera errors are reported and logged but not rethrown, so showTrafficEventInfo still
        // posts the expand step.
        try {
            cameraHandler.animateCamera(
                getCameraBuilder()
                    .setTilt(0.0)
                    .setBearing(0.0)
                    .setDismissible(false)
                    .setDuration(Duration.Companion.fromSeconds(2L))
                    .build()
            );
        } catch (Exception e) {
            GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
            GMLog.INSTANCE.e(e);
        }
    }

    private CameraUpdateBuilder getCameraBuilder() {
        // First tries to fit the event's line into the viewport above the sheet. If that fit's
        // zoom is not above the minimum zoom for the event's priority, it centres on the event
        // location at zoom 14.75 instead. Example: a minimum of 13 with a fitted zoom of 12 or 13
        // gives the fallback, while a fitted zoom of 15 keeps the fit. build() here only reads the
        // zoom; the caller builds again after setting tilt, bearing and duration.
        CameraUpdate.Padding padding = getCorrectPadding();
        CameraUpdateBuilder cameraUpdateBuilder = cameraHandler.getCameraUpdateBuilderForBoundingBox(trafficEvent.getLine(), padding);
        if (cameraUpdateBuilder.build().getZoom() > getZoomLevelByPriority(trafficEvent.getPriority())) {
            return cameraUpdateBuilder;
        }
        return CameraUpdateBuilder.getNewInstance()
            .setPosition(trafficEvent.getLocation())
            .setZoom(14.75);
    }


    /**
     * Priority 0 has its own minimum; every other value, negatives included, uses the priority 1
     * dimension.
     */
    private float getZoomLevelByPriority(int priority) {
        if (priority == 0) {
            return ResourceUtils.getFloat(getContext(), R.dimen.traffic_layer_priority_0_min_zoom);
        } else {
            return ResourceUtils.getFloat(getContext(), R.dimen.traffic_layer_priority_1_min_zoom);
        }
    }

    private CameraUpdate.Padding getCorrectPadding() {
        // 64 dp on each side, with the sheet height added at the bottom so the event stays above
        // the sheet. Example: if 64 dp is 192 px and the sheet is 600 px, the bottom padding is
        // 792; a sum that is not positive falls back to the plain default.
        int defaultPadding = WindowUtils.pxFromDp(getContext(), 64f);
        int bottomPadding = getBottomSheetHeight() + defaultPadding;
        if (bottomPadding <= 0) {
            bottomPadding = defaultPadding;
        }
        return new CameraUpdate.Padding(defaultPadding, defaultPadding, defaultPadding, bottomPadding);
    }

    private int getBottomSheetHeight() {
        // A sheet that has never been measured is measured unconstrained, so its natural height
        // can be used before layout.
        if (trafficEventInfo.getMeasuredHeight() == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            trafficEventInfo.measure(widthSpec, heightSpec);
        }

        return trafficEventInfo.getMeasuredHeight();
    }

    /**
     * Safe to call before the views exist; the event is then shown by onResume.
     */
    public void setTrafficEvent(TrafficEvent trafficEvent) {
        this.trafficEvent = trafficEvent;
        showTrafficEventInfo();
    }

    private void showTrafficEventInfo() {
        if (bottomSheetBehavior == null || trafficEvent == null) {
            return;
        }
        // Content stays invisible until the runnable fades it in, so the filled texts appear with
        // the expansion.
        contentView.setVisibility(View.INVISIBLE);
        applyTrafficEventInfo();
        // The camera moves now and again inside the runnable, after the sheet is set to expanded.
        moveCameraToTrafficEvent();

        // With the previous runnable removed, rapid calls lead to a single expansion, 300 ms after
        // the last one.
        removeExpandRunnable();
        expandRunnable = () -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            AnimationUtils.fadeInView(contentView);
            moveCameraToTrafficEvent();
            handleTextToSpeech();
        };
        handler.postDelayed(expandRunnable, ANIMATION_DELAY);
    }

    private void handleTextToSpeech() {
        // Only the content text is spoken, and only while isPlaybackActive holds.
        if (isPlaybackActive()) {
            if (segmentText.getText() != null) {
                String streetName = segmentText.getText().toString().replace(DIRECTION_ARROW, "Richtung");
            }
            audioPlayer.playTextToSpeech(contentText.getText().toString(), null, false, 2L, null);
        }
    }

    /**
     * True only while the SDK reports a navigation state and the auto-play setting is on; if
     * either fails, speech is skipped.
     */
    private boolean isPlaybackActive() {
        return navigationSdk.getNavigationState() != null && PreferenceManager.getBoolean(R.string.key_settings_auto_play_traffic_events);
    }

    /**
     * Hides a view with empty text and shows it otherwise.
     */
    private void checkVisibility(TextView textView) {
        if (StringUtils.isNullOrEmpty(textView.getText())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setRatingState(RatingRepository.Rating rating) {
        // The chosen side shows its pressed icon in place of the plain one, the other side keeps
        // its plain icon, and NONE shows both plain icons.
        switch (rating) {
            case GOOD:
                thumbsDown.setVisibility(View.VISIBLE);
                thumbsUp.setVisibility(View.INVISIBLE);
                thumbsDownPressed.setVisibility(View.INVISIBLE);
                thumbsUpPressed.setVisibility(View.VISIBLE);
                break;
            case BAD:
                thumbsDown.setVisibility(View.INVISIBLE);
                thumbsUp.setVisibility(View.VISIBLE);
                thumbsUpPressed.setVisibility(View.INVISIBLE);
                thumbsDownPressed.setVisibility(View.VISIBLE);
                break;
            case NONE:
                thumbsDown.setVisibility(View.VISIBLE);
                thumbsUp.setVisibility(View.VISIBLE);
                thumbsDownPressed.setVisibility(View.INVISIBLE);
                thumbsUpPressed.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onRated(String trafficEvent, RatingRepository.Rating rating) {
        PellatiaToast.show(ResourceUtils.getString(getContext(), R.string.toast_rating_done));
        setRatingState(rating);
        SystemUtils.vibrate(getContext(), 200);
    }
}
