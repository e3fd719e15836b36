/*
 * Binds the views of the navigation info bottom-sheet layout to typed fields so callers avoid
 * repeated findViewById calls. Either inflate overload creates the layout and hands its root to
 * bind, which looks up each child by id, stops at the first required one that is missing, and
 * otherwise passes all references to the private constructor. Required views become @NonNull
 * fields, while the rest are fetched unchecked and may be null. The object holds only final
 * references fixed at construction, so it has no mutable state.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

/**
 * Adding a view to this binding means adding a field, a constructor parameter and a lookup in bind
 * together, since all three must agree.
 */
public final class ActivityMapNavigationInfoBottomSheetBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the inflated layout, returned by getRoot; bind also stores this same
   * object in activityMapDataSection.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind casts the root view itself into this field, so it is always the same
   * instance as getRoot() and can never be missing.
   */
  @NonNull
  public final LinearLayout activityMapDataSection;

  @NonNull
  public final TextView arrivalTime;

  @Nullable
  public final TextView arrivalTimeUnit;

  @Nullable
  public final LinearLayout arrivalTimeWrapper;

  @Nullable
  public final FrameLayout bottomBorder;

  @Nullable
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView defaultTurnIcon;

  @Nullable
  public final LinearLayout laneAssistEntryContainer;

  @Nullable
  public final ConstraintLayout laneAssistWrapper;

  @Nullable
  public final LinearLayout linearLayout2;

  @Nullable
  public final LinearLayout linearLayout4;

  @Nullable
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView maneuverDistanceText;

  @Nullable
  public final TextView motorwayShield;

  @NonNull
  public final ImageView optionNavigationButton;

  @Nullable
  public final TextView primaryShield;

  @NonNull
  public final TextView remainingTravelTimeHours;

  @NonNull
  public final TextView remainingTravelTimeHoursUnit;

  @NonNull
  public final TextView remainingTravelTimeMinutes;

  @NonNull
  public final TextView remainingTravelTimeMinutesUnit;

  @NonNull
  public final LinearLayout remainingTravelTimeWrapper;

  /**
   * Declared as a plain View, so the binding places no constraint on which widget class carries
   * this id.
   */
  @NonNull
  public final View routeInfoPanelTopBorder;

  @NonNull
  public final ImageView stopNavigationButton;

  @Nullable
  public final TextView streetName;

  @Nullable
  public final TextView textView;

  @Nullable
  public final TextView textView8;

  @NonNull
  public final TextView tripDistance;

  @NonNull
  public final LinearLayout tripDistanceWrapper;

  @NonNull
  public final ImageView turnIcon;

  @Nullable
  public final LinearLayout turnInfoWrapper;

  @NonNull
  public final TextView unitDestinationDistanceText;

  @NonNull
  public final TextView unitTurnDistanceText;

  private ActivityMapNavigationInfoBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMapDataSection, @NonNull TextView arrivalTime,
      @Nullable TextView arrivalTimeUnit, @Nullable LinearLayout arrivalTimeWrapper,
      @Nullable FrameLayout bottomBorder, @Nullable ConstraintLayout constraintLayout3,
      @NonNull ImageView defaultTurnIcon, @Nullable LinearLayout laneAssistEntryContainer,
      @Nullable ConstraintLayout laneAssistWrapper, @Nullable LinearLayout linearLayout2,
      @Nullable LinearLayout linearLayout4, @Nullable LinearLayout linearLayout5,
      @NonNull TextView maneuverDistanceText, @Nullable TextView motorwayShield,
      @NonNull ImageView optionNavigationButton, @Nullable TextView primaryShield,
      @NonNull TextView remainingTravelTimeHours, @NonNull TextView remainingTravelTimeHoursUnit,
      @NonNull TextView remainingTravelTimeMinutes,
      @NonNull TextView remainingTravelTimeMinutesUnit,
      @NonNull LinearLayout remainingTravelTimeWrapper, @NonNull View routeInfoPanelTopBorder,
      @NonNull ImageView stopNavigationButton, @Nullable TextView streetName,
      @Nullable TextView textView, @Nullable TextView textView8, @NonNull TextView tripDistance,
      @NonNull LinearLayout tripDistanceWrapper, @NonNull ImageView turnIcon,
      @Nullable LinearLayout turnInfoWrapper, @NonNull TextView unitDestinationDistanceText,
      @NonNull TextView unitTurnDistanceText) {
    this.rootView = rootView;
    this.activityMapDataSection = activityMapDataSection;
    this.arrivalTime = arrivalTime;
    this.arrivalTimeUnit = arrivalTimeUnit;
    this.arrivalTimeWrapper = arrivalTimeWrapper;
    this.bottomBorder = bottomBorder;
    this.constraintLayout3 = constraintLayout3;
    this.defaultTurnIcon = defaultTurnIcon;
    this.laneAssistEntryContainer = laneAssistEntryContainer;
    this.laneAssistWrapper = laneAssistWrapper;
    this.linearLayout2 = linearLayout2;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.maneuverDistanceText = maneuverDistanceText;
    this.motorwayShield = motorwayShield;
    this.optionNavigationButton = optionNavigationButton;
    this.primaryShield = primaryShield;
    this.remainingTravelTimeHours = remainingTravelTimeHours;
    this.remainingTravelTimeHoursUnit = remainingTravelTimeHoursUnit;
    this.remainingTravelTimeMinutes = remainingTravelTimeMinutes;
    this.remainingTravelTimeMinutesUnit = remainingTravelTimeMinutesUnit;
    this.remainingTravelTimeWrapper = remainingTravelTimeWrapper;
    this.routeInfoPanelTopBorder = routeInfoPanelTopBorder;
    this.stopNavigationButton = stopNavigationButton;
    this.streetName = streetName;
    this.textView = textView;
    this.textView8 = textView8;
    this.tripDistance = tripDistance;
    this.tripDistanceWrapper = tripDistanceWrapper;
    this.turnIcon = turnIcon;
    this.turnInfoWrapper = turnInfoWrapper;
    this.unitDestinationDistanceText = unitDestinationDistanceText;
    this.unitTurnDistanceText = unitTurnDistanceText;
  }

  /**
   * Satisfies ViewBinding; the returned LinearLayout is the view to install or attach after
   * inflating.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static ActivityMapNavigationInfoBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflation rather than by the inflater, because the inflater
   * would then return the parent instead of the new layout root.
   */
  @NonNull
  public static ActivityMapNavigationInfoBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater turn the root's layout
    // attributes into params suited to that parent type.
    View root = inflater.inflate(R.layout.activity_map_navigation_info_bottom_sheet, parent, false);
    if (attachToParent) {
      // Calls the parent directly, so attachToParent true needs a non-null parent or this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every child the binding exposes from an already inflated tree; rootView must be a
   * LinearLayout, since it is cast twice, and lookups search its descendants, not rootView itself.
   * Throws NullPointerException naming the first required id not found.
   */
  @NonNull
  public static ActivityMapNavigationInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Views that exist only in some layout variants are looked up without a null check.
    int id;
    // Labeled block: any failed required lookup breaks out to the code after it, where id still
    // holds the id that just failed; only a full pass reaches the return inside.
    missingId: {
      LinearLayout activityMapDataSection = (LinearLayout) rootView;

      // id is set before each required lookup, and only there, so the error message can name
      // whichever one was missing.
      id = R.id.arrival_time;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      // Optional lookups pass the id inline and leave id untouched, since a null result here never
      // reaches the error path.
      TextView arrivalTimeUnit = ViewBindings.findChildViewById(rootView, R.id.arrival_time_unit);

      LinearLayout arrivalTimeWrapper = ViewBindings.findChildViewById(rootView,
          R.id.arrivalTimeWrapper);

      FrameLayout bottomBorder = ViewBindings.findChildViewById(rootView, R.id.bottomBorder);

      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView,
          R.id.constraintLayout3);

      id = R.id.defaultTurnIcon;
      ImageView defaultTurnIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultTurnIcon == null) {
        break missingId;
      }

      LinearLayout laneAssistEntryContainer = ViewBindings.findChildViewById(rootView,
          R.id.lane_assist_entry_container);

      ConstraintLayout laneAssistWrapper = ViewBindings.findChildViewById(rootView,
          R.id.lane_assist_wrapper);

      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);

      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, R.id.linearLayout4);

      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);

      id = R.id.maneuverDistanceText;
      TextView maneuverDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (maneuverDistanceText == null) {
        break missingId;
      }

      TextView motorwayShield = ViewBindings.findChildViewById(rootView, R.id.motorway_shield);

      id = R.id.optionNavigationButton;
      ImageView optionNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (optionNavigationButton == null) {
        break missingId;
      }

      TextView primaryShield = ViewBindings.findChildViewById(rootView, R.id.primary_shield);

      // Checks run in source order, so if both remainingTravelTimeHours and tripDistance were
      // absent, the break happens here and the message names only remainingTravelTimeHours.
      id = R.id.remainingTravelTimeHours;
      TextView remainingTravelTimeHours = ViewBindings.findChildViewById(rootView, id);
      if (remainingTravelTimeHours == null) {
        break missingId;
      }

      id = R.id.remainingTravelTimeHoursUnit;
      TextView remainingTravelTimeHoursUnit = ViewBindings.findChildViewById(rootView, id);
      if (remainingTravelTimeHoursUnit == null) {
        break missingId;
      }

      id = R.id.remainingTravelTimeMinutes;
      TextView remainingTravelTimeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (remainingTravelTimeMinutes == null) {
        break missingId;
      }

      id = R.id.remainingTravelTimeMinutesUnit;
      TextView remainingTravelTimeMinutesUnit = ViewBindings.findChildViewById(rootView, id);
      if (remainingTravelTimeMinutesUnit == null) {
        break missingId;
      }

      id = R.id.remainingTravelTimeWrapper;
      LinearLayout remainingTravelTimeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (remainingTravelTimeWrapper == null) {
        break missingId;
      }

      id = R.id.routeInfoPanelTopBorder;
      View routeInfoPanelTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoPanelTopBorder == null) {
        break missingId;
      }

      id = R.id.stopNavigationButton;
      ImageView stopNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (stopNavigationButton == null) {
        break missingId;
      }

      TextView streetName = ViewBindings.findChildViewById(rootView, R.id.streetName);

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);

      TextView textView8 = ViewBindings.findChildViewById(rootView, R.id.textView8);

      id = R.id.tripDistance;
      TextView tripDistance = ViewBindings.findChildViewById(rootView, id);
      if (tripDistance == null) {
        break missingId;
      }

      id = R.id.tripDistanceWrapper;
      LinearLayout tripDistanceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tripDistanceWrapper == null) {
        break missingId;
      }

      id = R.id.turnIcon;
      ImageView turnIcon = ViewBindings.findChildViewById(rootView, id);
      if (turnIcon == null) {
        break missingId;
      }

      LinearLayout turnInfoWrapper = ViewBindings.findChildViewById(rootView, R.id.turnInfoWrapper);

      id = R.id.unitDestinationDistanceText;
      TextView unitDestinationDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (unitDestinationDistanceText == null) {
        break missingId;
      }

      id = R.id.unitTurnDistanceText;
      TextView unitTurnDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (unitTurnDistanceText == null) {
        break missingId;
      }

      // Reached only when all required lookups succeeded; the root is cast again and passed both
      // as rootView and, via activityMapDataSection, as the data section.
      return new ActivityMapNavigationInfoBottomSheetBinding((LinearLayout) rootView,
          activityMapDataSection, arrivalTime, arrivalTimeUnit, arrivalTimeWrapper, bottomBorder,
          constraintLayout3, defaultTurnIcon, laneAssistEntryContainer, laneAssistWrapper,
          linearLayout2, linearLayout4, linearLayout5, maneuverDistanceText, motorwayShield,
          optionNavigationButton, primaryShield, remainingTravelTimeHours,
          remainingTravelTimeHoursUnit, remainingTravelTimeMinutes,
          remainingTravelTimeMinutesUnit, remainingTravelTimeWrapper, routeInfoPanelTopBorder,
          stopNavigationButton, streetName, textView, textView8, tripDistance, tripDistanceWrapper,
          turnIcon, turnInfoWrapper, unitDestinationDistanceText, unitTurnDistanceText);
    }
    // Converts the failing numeric id to its package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the @NonNull contract of the fields that could not
    // be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
