/*
 * Wraps the map screen's inflated view tree in one object whose final fields point at its required
 * views, so callers reach them without repeated id searches. The inflate methods build the tree
 * from the activity_map layout and hand the root to bind. bind looks up each required descendant
 * by id, wraps the two included sub-layouts in their own binding classes, and only then calls the
 * private constructor. A missing view aborts binding with a NullPointerException naming the id, so
 * an instance exists only when every field could be filled.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.ui.view.CenterPositionMapButton;

/**
 * Holds one reference per required view, all final, so nothing is looked up again after bind
 * returns and the fields keep pointing at these same view objects.
 */
public final class ActivityMapBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires;
   * mapMainLayout below refers to this same view.
   */
  @NonNull private final FrameLayout rootView;

  /**
   * This field is not a view but the binding of an included layout; its own views are reached
   * through its fields, such as activityMapButtonsTopRight.showNorthButton.
   */
  @NonNull public final ActivityMapButtonsTopRightBinding activityMapButtonsTopRight;

  @NonNull public final FrameLayout androidViewsContainer;

  @NonNull public final CenterPositionMapButton centerPositionButtonWrapper;

  @NonNull public final ComposeView composeView;

  @NonNull public final CoordinatorLayout contentFrame;

  @NonNull public final TextView fps;

  @NonNull public final FrameLayout fullscreenFragmentWrapper;

  @NonNull public final LinearLayout functionalButtonsWrapper;

  @NonNull public final LinearLayout growlFragmentWrapper;

  @NonNull public final ImageView imageView12;

  /**
   * Also a nested binding, built by MapWrapperBinding.bind from the view found under the
   * mapContainer id.
   */
  @NonNull public final MapWrapperBinding mapContainer;

  @NonNull public final ImageView mapLoadingOverlay;

  /**
   * Same object as rootView, held under the layout root's own name.
   */
  @NonNull public final FrameLayout mapMainLayout;

  @NonNull public final Toolbar pellatiaToolbar;

  @NonNull public final ConstraintLayout topWrapper;

  @NonNull public final TextView userCount;

  @NonNull public final ConstraintLayout userCountWrapper;

  /**
   * Private so that instances come only from bind, after each argument has been found and checked
   * for null.
   */
  private ActivityMapBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityMapButtonsTopRightBinding activityMapButtonsTopRight,
      @NonNull FrameLayout androidViewsContainer,
      @NonNull CenterPositionMapButton centerPositionButtonWrapper,
      @NonNull ComposeView composeView, @NonNull CoordinatorLayout contentFrame,
      @NonNull TextView fps, @NonNull FrameLayout fullscreenFragmentWrapper,
      @NonNull LinearLayout functionalButtonsWrapper,
      @NonNull LinearLayout growlFragmentWrapper, @NonNull ImageView imageView12,
      @NonNull MapWrapperBinding mapContainer, @NonNull ImageView mapLoadingOverlay,
      @NonNull FrameLayout mapMainLayout, @NonNull Toolbar pellatiaToolbar,
      @NonNull ConstraintLayout topWrapper, @NonNull TextView userCount,
      @NonNull ConstraintLayout userCountWrapper) {
    this.rootView = rootView;
    this.activityMapButtonsTopRight = activityMapButtonsTopRight;
    this.androidViewsContainer = androidViewsContainer;
    this.centerPositionButtonWrapper = centerPositionButtonWrapper;
    this.composeView = composeView;
    this.contentFrame = contentFrame;
    this.fps = fps;
    this.fullscreenFragmentWrapper = fullscreenFragmentWrapper;
    this.functionalButtonsWrapper = functionalButtonsWrapper;
    this.growlFragmentWrapper = growlFragmentWrapper;
    this.imageView12 = imageView12;
    this.mapContainer = mapContainer;
    this.mapLoadingOverlay = mapLoadingOverlay;
    this.mapMainLayout = mapMainLayout;
    this.pellatiaToolbar = pellatiaToolbar;
    this.topWrapper = topWrapper;
    this.userCount = userCount;
    this.userCountWrapper = userCountWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and its layout params are not
   * resolved against any container; the caller still has to place getRoot() somewhere.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view separately lets the parent shape the layout
    // params while leaving the choice to attach with the caller. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so when a lookup fails and breaks out, id still
    // holds that view's id for the error message.
    int id;
    // Any break leaves this labelled block and falls through to the throw below; only a complete
    // set of views reaches the return inside it. Checks run in field order, so if both fps and
    // userCount are absent, the break happens at fps and only fps is reported.
    missingId: {
      id = R.id.activity_map_buttons_top_right;
      View activityMapButtonsTopRight = ViewBindings.findChildViewById(rootView, id);
      if (activityMapButtonsTopRight == null) {
        break missingId;
      }
      // Binding the included layout right away means a view missing inside it throws from
      // ActivityMapButtonsTopRightBinding.bind with that layout's inner id, before the remaining
      // lookups here run.
      ActivityMapButtonsTopRightBinding binding_activityMapButtonsTopRight = ActivityMapButtonsTopRightBinding.bind(activityMapButtonsTopRight);

      id = R.id.androidViewsContainer;
      // The lookup's result type comes from the variable it is assigned to; a view of another
      // class under this id fails with ClassCastException rather than the missing-view error.
      FrameLayout androidViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (androidViewsContainer == null) {
        break missingId;
      }

      id = R.id.center_position_button_wrapper;
      CenterPositionMapButton centerPositionButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (centerPositionButtonWrapper == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      CoordinatorLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.fps;
      TextView fps = ViewBindings.findChildViewById(rootView, id);
      if (fps == null) {
        break missingId;
      }

      id = R.id.fullscreen_fragment_wrapper;
      FrameLayout fullscreenFragmentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenFragmentWrapper == null) {
        break missingId;
      }

      id = R.id.functionalButtonsWrapper;
      LinearLayout functionalButtonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (functionalButtonsWrapper == null) {
        break missingId;
      }

      id = R.id.growl_fragment_wrapper;
      LinearLayout growlFragmentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (growlFragmentWrapper == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      View mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      MapWrapperBinding binding_mapContainer = MapWrapperBinding.bind(mapContainer);

      id = R.id.map_loading_overlay;
      ImageView mapLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingOverlay == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because the child lookup only searches below
      // rootView; the cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout mapMainLayout = (FrameLayout) rootView;

      id = R.id.pellatiaToolbar;
      Toolbar pellatiaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pellatiaToolbar == null) {
        break missingId;
      }

      id = R.id.topWrapper;
      ConstraintLayout topWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topWrapper == null) {
        break missingId;
      }

      id = R.id.userCount;
      TextView userCount = ViewBindings.findChildViewById(rootView, id);
      if (userCount == null) {
        break missingId;
      }

      id = R.id.userCountWrapper;
      ConstraintLayout userCountWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userCountWrapper == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the root is passed twice, once as rootView and
      // once as mapMainLayout.
      return new ActivityMapBinding((FrameLayout) rootView, binding_activityMapButtonsTopRight,
          androidViewsContainer, centerPositionButtonWrapper, composeView, contentFrame, fps,
          fullscreenFragmentWrapper, functionalButtonsWrapper, growlFragmentWrapper, imageView12,
          binding_mapContainer, mapLoadingOverlay, mapMainLayout, pellatiaToolbar, topWrapper,
          userCount, userCountWrapper);
    }
    // Turns the numeric id into its resource name, so the message reads like
    // "net.ixdavel.pellatia:id/fps" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
