/*
 * A fixed-size, non-draggable bottom sheet view that shows live route progress. It displays
 * arrival time, remaining travel time as hours and minutes, remaining trip and next-turn
 * distances, the turn icon, a road label or a road shield for the "de" country code, and lane
 * assist on phones in portrait. A DistanceConverter and a CountryCodeProvider must be injected
 * through setters before updateNavigationState is called, because the distance and shield code
 * uses them without null checks. Child views are cached by initViews, which runs again after a
 * configuration change clears all children.
 */
package net.ixdavel.pellatia.navigation.info;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatia.dev.R;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.model.Maneuver;
import net.ixdavel.multiplatform.navigation.model.TurnCommand;
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.multiplatform.navigation.ui.maneuver.ManeuverResourceProvider;
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser;
import net.ixdavel.multiplatform.navigation.ui.utils.TurnInfoUtils;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.ui.bottomsheets.model.BottomSheet;
import net.ixdavel.pellatia.ui.converters.ArrivalTimeConverter;

import org.apache.commons.lang3.StringUtils;

public class NavigationInfoBottomSheet extends FrameLayout implements BottomSheet {

    /**
     * Maps a maneuver's turn info to a drawable resource id. A result of 0 is treated as no icon
     * in updateDistanceValues.
     */
    private final ManeuverResourceProvider maneuverResourceProvider;
    private TextView destinationDistanceText;
    private TextView turnDistanceText;
    private TextView unitTurnDistanceText;
    private TextView unitDestinationDistanceText;
    private TextView arrivalTimeText;
    private TextView arrivalTimeTextUnit;
    private TextView remainingTravelTimeHours;
    private TextView remainingTravelTimeHoursUnit;
    private TextView remainingTravelTimeMinutes;
    private TextView remainingTravelTimeMinutesUnit;
    private ImageView turnIcon;
    private View defaultTurnIcon;
    private View stopNavigationButton;

    /**
     * Kept in a field so initViews can reattach it to the newly inflated button after a
     * configuration change.
     */
    private OnClickListener onStopNavigationClickListener;
    private MoreButtonClickListener moreButtonClickListener;
    private OnTurnCommandClickedListener onTurnCommandClickedListener;
    private OnLaneAssistInfoClickedListener onLaneAssistInfoClickedListener;
    private DistanceConverter distanceConverter;

    private TextView motorwayShield;
    private TextView primaryShield;

    private CountryCodeProvider countryCodeProvider;

    private View laneAssistWrapper;
    private View optionNavigationButton;

    public NavigationInfoBottomSheet(Context context) {
        super(context);
        // Unlike the attribute-set constructor, this one does not call initViews, so the view
        // fields stay null until initViews runs.
        maneuverResourceProvider = new ManeuverResourceProvider();
    }

    public NavigationInfoBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        maneuverResourceProvider = new ManeuverResourceProvider();
        initViews();
    }

    /**
     * Inflates the layout into this view and caches its children. The turn icon and street name
     * ids come from the navigation module's R, and the others from the app's R. This also runs
     * after removeAllViews on a configuration change, so any listener that must survive has to be
     * restored here from a field.
     */
    private void initViews() {
        inflate(getContext(), R.layout.activity_map_navigation_info_bottom_sheet, this);
        turnDistanceText = findViewById(R.id.maneuverDistanceText);
        unitTurnDistanceText = findViewById(R.id.unitTurnDistanceText);
        destinationDistanceText = findViewById(R.id.tripDistance);
        unitDestinationDistanceText = findViewById(R.id.unitDestinationDistanceText);
        arrivalTimeText = findViewById(R.id.arrival_time);
        arrivalTimeTextUnit = findViewById(R.id.arrival_time_unit);
        remainingTravelTimeHours = findViewById(R.id.remainingTravelTimeHours);
        remainingTravelTimeHoursUnit = findViewById(R.id.remainingTravelTimeHoursUnit);
        remainingTravelTimeMinutes = findViewById(R.id.remainingTravelTimeMinutes);
        remainingTravelTimeMinutesUnit = findViewById(R.id.remainingTravelTimeMinutesUnit);
        turnIcon = findViewById(net.ixdavel.pellatia.navigation.R.id.turnIcon);
        defaultTurnIcon = findViewById(R.id.defaultTurnIcon);
        stopNavigationButton = findViewById(R.id.stopNavigationButton);
        // When called from a constructor the field is still null, so no listener is set. It takes
        // effect when initViews reruns after a configuration change.
        stopNavigationButton.setOnClickListener(onStopNavigationClickListener);
        laneAssistWrapper = findViewById(R.id.lane_assist_wrapper);
        optionNavigationButton = findViewById(R.id.optionNavigationButton);
        // The lambda reads the field at click time, so a listener set later through
        // setMoreButtonClickListener works without rebinding.
        optionNavigationButton.setOnClickListener(view -> {
            if (moreButtonClickListener != null) {
                moreButtonClickListener.onMoreButtonClick();
            }
        });

        motorwayShield = findViewById(R.id.motorway_shield);
        primaryShield = findViewById(R.id.primary_shield);
    }

    /**
     * A null state, or a state without route progress, leaves everything currently displayed
     * unchanged.
     */
    public void updateNavigationState(NavigationState navigationState) {
        if (navigationState == null) {
            return;
        }

        RouteProgressTracker.RouteProgress routeProgress = navigationState.getRouteProgress();
        if (routeProgress == null) {
            return;
        }
        // Rebound on every update so that a tap reports the next maneuver of the progress snapshot
        // captured by this lambda.
        turnIcon.setOnClickListener(
                view -> {
                    if (onTurnCommandClickedListener != null) {
                        onTurnCommandClickedListener.onManeuverClicked(routeProgress.getNextManeuver());
                    }
                }
        );

        updateTravelTimeValues(routeProgress);
        updateDistanceValues(routeProgress);

        // Update lane assist
        if (!WindowUtils.isTablet(getContext()) && !WindowUtils.isLandscape(getContext())) {
            // The null check covers a layout in which findViewById found no lane_assist_wrapper.
            if (laneAssistWrapper != null) {
                BottomSheetLaneAssistHandler.INSTANCE.updateLaneAssistView(
                        getContext(),
                        laneAssistWrapper,
                        navigationState,
                        onLaneAssistInfoClickedListener);
            }
        }
    }

    /**
     * Runs only once the views are inflated, which the destinationDistanceText check detects. The
     * remaining travel time must be non-null because milliseconds() is called on it.
     */
    private void updateTravelTimeValues(RouteProgressTracker.RouteProgress routeProgress) {
        Long arrivalTimeMillis = routeProgress.getEstimatedArrivalTime();
        Duration remainingTravelTime = routeProgress.getRemainingTravelTime();

        if (destinationDistanceText != null) {
            Pair<String, String> arrivalTimeAndUnit = ArrivalTimeConverter.convertWithUnit(arrivalTimeMillis);
            // Only indexes 1 (hours) and 2 (minutes) of the breakdown are read below.
            long[] remainingTimeComponents = FormatUtils.getDurationBreakdown(remainingTravelTime.milliseconds());

            arrivalTimeText.setText(arrivalTimeAndUnit.first);
            if (arrivalTimeTextUnit != null) {
                arrivalTimeTextUnit.setText(arrivalTimeAndUnit.second);
            }

            long hours = remainingTimeComponents[1];
            updateRemainingTravelTimeComponent(hours, remainingTravelTimeHours, remainingTravelTimeHoursUnit);

            long minutes;
            // Example: 40 s remaining gives 0 hours and 0 minutes, so minutes is forced to 1 and
            // the sheet shows 1 instead of hiding both fields. With exactly 1 h 0 min, hours is
            // non-zero, so minutes stays 0 and its views are hidden.
            if (hours == 0 && remainingTimeComponents[2] == 0) {
                minutes = 1; // to always show at least one minute
            } else {
                minutes = remainingTimeComponents[2];
            }
            updateRemainingTravelTimeComponent(minutes, remainingTravelTimeMinutes, remainingTravelTimeMinutesUnit);
        }
    }

    /**
     * Serves both hours and minutes despite the parameter name. A positive value is shown together
     * with its unit, while zero or a negative value sets both views to GONE so they take no space.
     */
    private void updateRemainingTravelTimeComponent(long hours, TextView view, TextView unitView) {
        if (hours > 0) {
            view.setText("" + hours);
            view.setVisibility(VISIBLE);
            unitView.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
            unitView.setVisibility(GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the children from the layout for the new configuration. Texts, icons and the
        // turn icon click listener stay empty until the next updateNavigationState.
        removeAllViews();
        initViews();
    }

    private int getResource(Maneuver nextTurn) {
        return maneuverResourceProvider.getResourceByTurnInfo(nextTurn.getTurnInfo());
    }

    public void setOnStopNavigationClickListener(OnClickListener onStopNavigationClickListener) {
        this.onStopNavigationClickListener = onStopNavigationClickListener;
        // Also applied to the current button right away, so it requires the views to be inflated
        // already.
        stopNavigationButton.setOnClickListener(this.onStopNavigationClickListener);
    }

    private void updateDistanceValues(RouteProgressTracker.RouteProgress routeProgress) {
        Maneuver maneuver = routeProgress.getNextManeuver();

        // distanceConverter must be set before this point. Each conversion yields a value and a
        // unit, which go into separate text views.
        DistanceConverter.Result destinationDistanceResult = distanceConverter.convert(routeProgress.getRemainingDistance());
        DistanceConverter.Result turnDistanceResult = distanceConverter.convert(maneuver.getRemainingDistance());

        destinationDistanceText.setText(destinationDistanceResult.getValue());
        unitDestinationDistanceText.setText(destinationDistanceResult.getUnit());

        turnDistanceText.setText(turnDistanceResult.getValue());
        unitTurnDistanceText.setText(turnDistanceResult.getUnit());

        int turnIcon = getTurnIconResource(maneuver);

        // A resource id of 0 means no icon for this turn, so the default icon is shown. The turn
        // icon is then GONE on tablets or in landscape, but INVISIBLE on phones in portrait so it
        // keeps its space.
        if (turnIcon != 0) {
            this.turnIcon.setImageResource(turnIcon);
            this.turnIcon.setVisibility(VISIBLE);
            this.defaultTurnIcon.setVisibility(GONE);
        } else {
            if (WindowUtils.isTablet(getContext()) || WindowUtils.isLandscape(getContext())) {
                this.turnIcon.setVisibility(GONE);
            } else {
                this.turnIcon.setVisibility(INVISIBLE);
            }
            this.defaultTurnIcon.setVisibility(VISIBLE);
        }

        // Both shields are hidden first so that a shield from the previous maneuver does not
        // remain when the new one has none.
        if (motorwayShield != null) {
            motorwayShield.setVisibility(GONE);
        }
        if (primaryShield != null) {
            primaryShield.setVisibility(GONE);
        }

        TextView streetName = findViewById(net.ixdavel.pellatia.navigation.R.id.streetName);
        String streetNameText = TurnInfoUtils.INSTANCE.getRoadLabel(maneuver.getTurnInfo());
        String referenceText = TurnInfoUtils.INSTANCE.getReferenceLabel(maneuver.getTurnInfo());

        // Shields are used only for a non-empty reference with country code "de". For example,
        // "A7" shows the motorway shield with "7", "B27" shows the primary shield with "27", and
        // any other first letter shows no shield. replace removes every occurrence of the letter,
        // not just the first. In this branch the street line keeps the plain road label.
        if (canDisplayShield(referenceText)) {
            switch (referenceText.charAt(0)) {
                case 'A':
                    motorwayShield.setText(referenceText.replace("A", ""));
                    motorwayShield.setVisibility(VISIBLE);
                    break;
                case 'B':
                    primaryShield.setText(referenceText.replace("B", ""));
                    primaryShield.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            //se é destino
            if (maneuver.getTurnInfo().getTurnCommand() == TurnCommand.DESTINATION) {
                // At the destination the street line shows the parsed destination title instead of
                // the road.
                streetNameText = LabelParser.INSTANCE.parseTitle(routeProgress.getDestination());
            }
            //se não é destino
            else {
                // Joins the reference and the road label and skips empty ones. "A7" and "Main St"
                // give "A7 • Main St", a single non-empty part stands alone, and two empty parts
                // give an empty string, which hides the view below.
                List<String> items = new ArrayList<>();

                if (StringUtils.isNotEmpty(referenceText)) {
                    items.add(referenceText);
                }
                if (StringUtils.isNotEmpty(streetNameText)) {
                    items.add(streetNameText);
                }

                streetNameText = StringUtils.join(items.toArray(), " • ");
            }
        }

        if (StringUtils.isNotEmpty(streetNameText)) {
            streetName.setText(streetNameText);
            streetName.setVisibility(VISIBLE);
        } else {
            streetName.setVisibility(GONE);
        }
    }

    private boolean canDisplayShield(String referenceText) {
        // countryCodeProvider must be set before this runs. The comparison is case-sensitive
        // against lowercase "de".
        return StringUtils.isNotEmpty(referenceText) && countryCodeProvider.getCountryCode().equals("de");
    }

    private int getTurnIconResource(Maneuver maneuver) {
        return getResource(maneuver);
    }

    public void setMoreButtonClickListener(MoreButtonClickListener listener) {
        this.moreButtonClickListener = listener;
    }

    public void setDistanceConverter(DistanceConverter distanceConverter) {
        this.distanceConverter = distanceConverter;
    }

    /**
     * Peek and expanded heights are both the measured height, so the sheet has a single size and
     * these values are meaningful only after a measure pass.
     */
    @Override
    public int getPeekHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public int getExpandedHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public boolean isDraggable() {
        // Dragging is off, the reported state is always 0, and state callbacks are ignored, so the
        // sheet never changes state itself.
        return false;
    }

    @Override
    public void onStateSet(int newState) {
        // Nothing to do in this implementation.
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void onStateChanged(int newState) {
    }

    public void setOnTurnCommandClickedListener(OnTurnCommandClickedListener onTurnCommandClickedListener) {
        this.onTurnCommandClickedListener = onTurnCommandClickedListener;
    }

    public void setLaneAssistInfoClickedListener(OnLaneAssistInfoClickedListener listener) {
        this.onLaneAssistInfoClickedListener = listener;
    }

    public void setCountryCodeProvider(CountryCodeProvider countryCodeProvider) {
        this.countryCodeProvider = countryCodeProvider;
    }

    /**
     * Receives the maneuver from the latest progress snapshot when the turn icon is tapped.
     */
    public interface OnTurnCommandClickedListener {
        void onManeuverClicked(Maneuver maneuver);
    }

    /**
     * Passed to the lane assist handler on every update, which calls it with a maneuver.
     */
    public interface OnLaneAssistInfoClickedListener {

        void onLaneAssistInfoClicked(Maneuver maneuver);
    }

    public interface MoreButtonClickListener {
        void onMoreButtonClick();
    }
}
