/*
 * Shows a trip summary once the destination is reached: actual driving time, the gap to the
 * estimate in minutes, distance traveled, and a star rating that is offered only for trips of at
 * least 2 km. Values arrive in the arguments Bundle set by newInstance and are read and rendered
 * on every onResume, after onViewCreated has bound the views. A chosen rating is kept in a field
 * and handed to RatingStatisticsHandler only on detach, and any dismissal stops the navigation
 * session. setCancelable(false) blocks back press and outside touches, so the close button is the
 * way out.
 */
package net.ixdavel.pellatia.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import javax.inject.Inject;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.navigation.statistics.RatingStatisticsHandler;

public class DestinationReachedDialog extends Hilt_DestinationReachedDialog {

    /**
     * Bundle keys for newInstance: both durations are read as long milliseconds and the distance
     * as a double in meters; a missing key leaves its field unset.
     */
    public static final String
            ACTUAL_DRIVING_TIME = "ACTUAL_DRIVING_TIME",
            ESTIMATED_DIVING_TIME = "ESTIMATED_DRIVING_TIME",
            TRAVELED_DISTANCE_METERS = "TRAVELED_DISTANCE_METERS";

    /**
     * Length of the haptic pulse given on each rating change.
     */
    private static final Duration vibrationDuration = Duration.Companion.fromMilliseconds(150L);
    /**
     * Compared in kilometers in canShowRatingBar, so 1.99 km hides the rating bar and 2.0 km shows
     * it.
     */
    private static final Length minDistance = Length.Companion.fromKilometers(2.);

    private TextView overallTime;
    private TextView timeDiff;
    private TextView traveledDistanceText;
    private TextView ratingBarTitle;

    private RatingBar ratingBar;

    /**
     * Lets the thank-you toast appear once per attached listener, even if the user changes the
     * rating several times.
     */
    private boolean canShowToast;

    @Inject
    RatingStatisticsHandler ratingStatisticsHandler;
    @Inject
    NavigationSdk navigationSdk;

    @Inject
    DistanceConverter distanceConverter;

    private Duration drivingTime, estimatedDrivingTime;
    private Length traveledDistance;
    // 0 = no rating
    private int rating;

    /**
     * Nothing in the Bundle is read here; processArguments reads it on each onResume.
     */
    public static DestinationReachedDialog newInstance(Bundle bundle) {
        DestinationReachedDialog destinationReachedDialog = new DestinationReachedDialog();
        destinationReachedDialog.setArguments(bundle);
        return destinationReachedDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments must be read first because every step below reads the fields they fill; the
        // views these steps use were bound earlier in onViewCreated.
        processArguments();
        initDrivingTimeStatistics();
        initTraveledDistanceStatistics();
        changeVisibilityOfRatingBar();
        initDrivingTimeDiff();
    }

    private void processArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            if (arguments.containsKey(ACTUAL_DRIVING_TIME)) {
                drivingTime = Duration.Companion.fromMilliseconds(arguments.getLong(ACTUAL_DRIVING_TIME));
            }
            if (arguments.containsKey(ESTIMATED_DIVING_TIME)) {
                estimatedDrivingTime = Duration.Companion.fromMilliseconds(arguments.getLong(ESTIMATED_DIVING_TIME));
            }
            if (arguments.containsKey(TRAVELED_DISTANCE_METERS)) {
                traveledDistance = Length.Companion.fromMeters(arguments.getDouble(TRAVELED_DISTANCE_METERS));
            }

            LogUtilsKt.gmLogDebug(this, () -> arguments.toString());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Done on attach, when the host activity and context are available, so the navigation bar
        // takes the panel color while the dialog is shown.
        applyNavigationBarColor();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Zero means no star was chosen, so only a rating of 1 or more is reported, and only once,
        // when the fragment detaches.
        if(rating != 0) {
            ratingStatisticsHandler.processRating(rating);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_destination_reached, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void applyNavigationBarColor() {
        // Color.BLACK is passed as the fallback for the theme attribute lookup.
        int navigationBarColor = ResourceUtils.getColorByReference(getContext(),
                R.attr.mapBottomPanelBackgroundActionBar,
                Color.BLACK);

        WindowUtils.setNavigationBarColor(getActivity(), navigationBarColor);
    }

    private void initViews(View parentView) {
        // dismiss() leads to onDismiss, so closing also stops navigation.
        parentView.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
        overallTime = parentView.findViewById(R.id.dialogOverallTime);
        timeDiff = parentView.findViewById(R.id.timeDiff);
        traveledDistanceText = parentView.findViewById(R.id.dialogTraveledDistance);
        ratingBar = parentView.findViewById(R.id.starRatingBar);
        ratingBarTitle = parentView.findViewById(R.id.textView7);
    }

    private boolean canShowRatingBar() {
        // A null handler also keeps the bar hidden, since no one could receive the rating.
        return traveledDistance != null
                && traveledDistance.kilometers() >= minDistance.kilometers()
                && ratingStatisticsHandler != null;
    }

    private void changeVisibilityOfRatingBar() {
        if (!canShowRatingBar()) {
            ratingBar.setVisibility(View.GONE);
            ratingBarTitle.setVisibility(View.GONE);
        } else {
            // On this path the bar keeps the visibility from the layout; only the listener is
            // added.
            addListenerToRatingBar(ratingBar);
        }
    }

    private void addListenerToRatingBar(RatingBar ratingBar) {
        canShowToast = true;
        // The fromUser flag is not checked, so every rating change updates the field, vibrates and
        // may show the toast.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            // The cast drops any fraction: with half steps, 3.5 stars stores 3 and 0.5 stores 0,
            // which onDetach treats as no rating.
            this.rating = (int) rating;
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(vibrationDuration.inWholeMilliseconds());
            showThankYouToast();
        });
    }

    private void showThankYouToast() {
        if (canShowToast) {
            PellatiaToast.show(getContext(), R.string.rating_bar_toast, PellatiaToast.Duration.SHORT);
            // Cleared after the first toast, so later rating changes vibrate without a new toast.
            canShowToast = false;
        }
    }

    private void initDrivingTimeStatistics() {
        overallTime.setText(FormatUtils.getDetailedDurationBreakdownString(getContext(),
                drivingTime.inWholeMilliseconds()));
    }

    private void initDrivingTimeDiff() {
        // Positive means the trip took longer than estimated: 40 min actual against a 35 min
        // estimate gives 5 min, shown as "+5" in red; 30 against 35 gives "-5" in green.
        final Duration diffDurationMillis = Duration.Companion.fromMilliseconds(drivingTime.inWholeMilliseconds() -
                estimatedDrivingTime.inWholeMilliseconds());
        // Shown only when the user setting is on and the gap is at least one whole minute;
        // otherwise INVISIBLE, so the view keeps its space in the layout.
        if (canDisplayTravelTimeDiff(diffDurationMillis)) {
            timeDiff.setVisibility(View.VISIBLE);
        } else {
            timeDiff.setVisibility(View.INVISIBLE);
        }

        // inWholeMinutes truncates toward zero, so a gap of -59 seconds counts as 0 and neither
        // branch sets text or color.
        if (diffDurationMillis.inWholeMinutes() < 0) {
            // The sign is written by hand and Math.abs drops the one from the number, so -5 prints
            // as "-5" and not "--5".
            timeDiff.setText("-" + Math.abs(diffDurationMillis.inWholeMinutes()));
            timeDiff.setTextColor(Color.GREEN);
        } else if (diffDurationMillis.inWholeMinutes() > 0) {
            timeDiff.setText("+" + Math.abs(diffDurationMillis.inWholeMinutes()));
            timeDiff.setTextColor(Color.RED);
        }
    }

    private boolean canDisplayTravelTimeDiff(Duration diffTime) {
        return PreferenceManager.getBoolean(R.string.key_settings_show_eta_difference)
                && diffTime != null && diffTime.inWholeMinutes() != 0;
    }

    private void initTraveledDistanceStatistics() {
        if (traveledDistance != null) {
            // The converter picks the value and unit for the distance, joined here with a single
            // space.
            DistanceConverter.Result result = distanceConverter.convert(traveledDistance);
            traveledDistanceText.setText(String.format("%s %s", result.getValue(), result.getUnit()));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal, including the close button, ends the navigation session.
        stopNavigationSession();
    }

    private void stopNavigationSession() {
        if(navigationSdk != null) {
            navigationSdk.stopNavigation();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Clearing the dim flag leaves the content behind the dialog undarkened.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Registers this fragment as the dismiss callback, so onDismiss runs when the dialog
        // closes.
        dialog.setOnDismissListener(this);
        setCancelable(false);

        return dialog;
    }
} // DestinationReachedDialog
