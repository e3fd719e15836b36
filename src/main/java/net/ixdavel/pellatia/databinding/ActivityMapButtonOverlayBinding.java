/*
 * Collects the views of the activity_map_button_overlay layout, whose root is a ConstraintLayout,
 * into final fields of one object. inflate builds the tree and passes its root to bind. bind finds
 * each required descendant by id, turns four included sub-layouts into their own bindings, and
 * only then constructs the instance. The first id that cannot be found ends binding with a
 * NullPointerException naming that id.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.ui.view.RouteMapButton;

public final class ActivityMapButtonOverlayBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Nested binding for the included continueNavigationButton layout; its inner views live on that
   * object, not here.
   */
  @NonNull public final ContinueNavigationButtonBinding continueNavigationButton;

  @NonNull public final LinearLayout laneAssistEntryContainer;

  @NonNull public final ConstraintLayout laneAssistWrapper;

  @NonNull public final ConstraintLayout linearLayout;

  @NonNull public final ImageView negativeRating;

  @NonNull public final ImageView positiveRating;

  @NonNull public final ImageView reportBadge;

  @NonNull public final RouteMapButton routeOverviewButtonWrapper;

  /**
   * speedLimitEu and speedLimitUs are both required, so bind fails unless the layout contains both
   * ids.
   */
  @NonNull public final SpeedLimitEuViewBinding speedLimitEu;

  @NonNull public final SpeedLimitUsViewBinding speedLimitUs;

  @NonNull public final SpeedViewBinding speedViewWrapper;

  @NonNull public final AppCompatTextView streetNameText;

  /**
   * Private; bind is the only caller, so each argument has already passed its null check.
   */
  private ActivityMapButtonOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContinueNavigationButtonBinding continueNavigationButton,
      @NonNull LinearLayout laneAssistEntryContainer,
      @NonNull ConstraintLayout laneAssistWrapper, @NonNull ConstraintLayout linearLayout,
      @NonNull ImageView negativeRating, @NonNull ImageView positiveRating,
      @NonNull ImageView reportBadge, @NonNull RouteMapButton routeOverviewButtonWrapper,
      @NonNull SpeedLimitEuViewBinding speedLimitEu, @NonNull SpeedLimitUsViewBinding speedLimitUs,
      @NonNull SpeedViewBinding speedViewWrapper, @NonNull AppCompatTextView streetNameText) {
    this.rootView = rootView;
    this.continueNavigationButton = continueNavigationButton;
    this.laneAssistEntryContainer = laneAssistEntryContainer;
    this.laneAssistWrapper = laneAssistWrapper;
    this.linearLayout = linearLayout;
    this.negativeRating = negativeRating;
    this.positiveRating = positiveRating;
    this.reportBadge = reportBadge;
    this.routeOverviewButtonWrapper = routeOverviewButtonWrapper;
    this.speedLimitEu = speedLimitEu;
    this.speedLimitUs = speedLimitUs;
    this.speedViewWrapper = speedViewWrapper;
    this.streetNameText = streetNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapButtonOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the overlay comes back detached and its root layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapButtonOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent
    // without adding the view; addView then attaches only when asked, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_map_button_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapButtonOverlayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves the failing view's id here for the
    // message.
    int id;
    missingId: {
      id = R.id.continueNavigationButton;
      View continueNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (continueNavigationButton == null) {
        break missingId;
      }
      // The included layout is checked in full at this point; if one of its own views is missing,
      // its bind throws with that inner id and the lookups below are skipped.
      ContinueNavigationButtonBinding binding_continueNavigationButton = ContinueNavigationButtonBinding.bind(continueNavigationButton);

      id = R.id.lane_assist_entry_container;
      LinearLayout laneAssistEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (laneAssistEntryContainer == null) {
        break missingId;
      }

      id = R.id.lane_assist_wrapper;
      ConstraintLayout laneAssistWrapper = ViewBindings.findChildViewById(rootView, id);
      if (laneAssistWrapper == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.negativeRating;
      ImageView negativeRating = ViewBindings.findChildViewById(rootView, id);
      if (negativeRating == null) {
        break missingId;
      }

      id = R.id.positiveRating;
      ImageView positiveRating = ViewBindings.findChildViewById(rootView, id);
      if (positiveRating == null) {
        break missingId;
      }

      id = R.id.reportBadge;
      ImageView reportBadge = ViewBindings.findChildViewById(rootView, id);
      if (reportBadge == null) {
        break missingId;
      }

      id = R.id.routeOverviewButtonWrapper;
      RouteMapButton routeOverviewButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (routeOverviewButtonWrapper == null) {
        break missingId;
      }

      id = R.id.speed_limit_eu;
      // Included layouts are found as plain View, since only their binding class needs the
      // concrete type.
      View speedLimitEu = ViewBindings.findChildViewById(rootView, id);
      if (speedLimitEu == null) {
        break missingId;
      }
      SpeedLimitEuViewBinding binding_speedLimitEu = SpeedLimitEuViewBinding.bind(speedLimitEu);

      id = R.id.speed_limit_us;
      View speedLimitUs = ViewBindings.findChildViewById(rootView, id);
      if (speedLimitUs == null) {
        break missingId;
      }
      SpeedLimitUsViewBinding binding_speedLimitUs = SpeedLimitUsViewBinding.bind(speedLimitUs);

      id = R.id.speedViewWrapper;
      View speedViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (speedViewWrapper == null) {
        break missingId;
      }
      SpeedViewBinding binding_speedViewWrapper = SpeedViewBinding.bind(speedViewWrapper);

      id = R.id.streetNameText;
      AppCompatTextView streetNameText = ViewBindings.findChildViewById(rootView, id);
      if (streetNameText == null) {
        break missingId;
      }

      // Reached only when all twelve views and bindings were found; the root is cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ActivityMapButtonOverlayBinding((ConstraintLayout) rootView,
          binding_continueNavigationButton, laneAssistEntryContainer, laneAssistWrapper, linearLayout,
          negativeRating, positiveRating, reportBadge, routeOverviewButtonWrapper, binding_speedLimitEu,
          binding_speedLimitUs, binding_speedViewWrapper, streetNameText);
    }
    // getResourceName turns the int id into its package:type/name form for the message; the
    // exception thrown is a NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
