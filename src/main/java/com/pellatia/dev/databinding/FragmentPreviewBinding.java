/*
 * Connects the fragment_preview layout, whose root must be a CoordinatorLayout, to typed final
 * fields. inflate builds the view tree and passes it to bind. bind checks each required id in turn
 * and passes the found views to the private constructor, or throws with the name of the first
 * missing one. Every public field is set once, so an instance refers only to the views of the tree
 * it was built from.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class FragmentPreviewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the view bind was called with, cast to CoordinatorLayout.
   */
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout4;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout drawingUiPanel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorWrapper;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout loadingRouteProgressBar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout placeholder;

  @NonNull
  public final com.google.android.material.button.MaterialButton retryLoadingRoute;

  @NonNull
  public final LinearLayout routeExplanation;

  @NonNull
  public final TextView routeExplanationText;

  @NonNull
  public final LinearLayout routeInfo;

  @NonNull
  public final View routeInfoPanelTopBorder;

  @NonNull
  public final TextView routeInfoText;

  @NonNull
  public final TextView routeProperties;

  @NonNull
  public final LinearLayout startNavigation;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView stopRecycler;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout stopWrapper;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Bound from R.id.view with the base View type, so only plain View methods are available without
   * a cast.
   */
  @NonNull
  public final View view;

  /**
   * Called only from bind once all nineteen children have been found; it just stores them.
   */
  private FragmentPreviewBinding(
      @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout4,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout drawingUiPanel,
      @NonNull TextView errorText, @NonNull LinearLayout errorWrapper,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout loadingRouteProgressBar,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout placeholder,
      @NonNull com.google.android.material.button.MaterialButton retryLoadingRoute,
      @NonNull LinearLayout routeExplanation, @NonNull TextView routeExplanationText,
      @NonNull LinearLayout routeInfo, @NonNull View routeInfoPanelTopBorder,
      @NonNull TextView routeInfoText, @NonNull TextView routeProperties,
      @NonNull LinearLayout startNavigation,
      @NonNull androidx.recyclerview.widget.RecyclerView stopRecycler,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout stopWrapper,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout4 = constraintLayout4;
    this.drawingUiPanel = drawingUiPanel;
    this.errorText = errorText;
    this.errorWrapper = errorWrapper;
    this.frameLayout = frameLayout;
    this.loadingRouteProgressBar = loadingRouteProgressBar;
    this.placeholder = placeholder;
    this.retryLoadingRoute = retryLoadingRoute;
    this.routeExplanation = routeExplanation;
    this.routeExplanationText = routeExplanationText;
    this.routeInfo = routeInfo;
    this.routeInfoPanelTopBorder = routeInfoPanelTopBorder;
    this.routeInfoText = routeInfoText;
    this.routeProperties = routeProperties;
    this.startNavigation = startNavigation;
    this.stopRecycler = stopRecycler;
    this.stopWrapper = stopWrapper;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent with no attach, so the root has no container layout params until
   * it is added somewhere.
   */
  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated root itself. The parent,
    // if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout. Unlike the lookups, that cast happens only in the final
   * constructor call, so a wrong root type is reported only after all nineteen children are found.
   */
  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before each lookup, so after a break it names the missing view. Lookups run in
    // field order, so when errorText and toolbar are both missing, the message names errorText.
    missingId: {
      id = R.id.constraintLayout4;
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.drawingUiPanel;
      androidx.constraintlayout.widget.ConstraintLayout drawingUiPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawingUiPanel == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorWrapper;
      LinearLayout errorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (errorWrapper == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.loadingRouteProgressBar;
      // The declared FrameLayout type drives the generic lookup, so a view with this id of a
      // different class throws ClassCastException here rather than the missing-view exception.
      FrameLayout loadingRouteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingRouteProgressBar == null) {
        break missingId;
      }

      id = R.id.placeholder;
      androidx.constraintlayout.widget.ConstraintLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.retryLoadingRoute;
      com.google.android.material.button.MaterialButton retryLoadingRoute = ViewBindings.findChildViewById(rootView, id);
      if (retryLoadingRoute == null) {
        break missingId;
      }

      id = R.id.routeExplanation;
      LinearLayout routeExplanation = ViewBindings.findChildViewById(rootView, id);
      if (routeExplanation == null) {
        break missingId;
      }

      id = R.id.routeExplanationText;
      TextView routeExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (routeExplanationText == null) {
        break missingId;
      }

      id = R.id.routeInfo;
      LinearLayout routeInfo = ViewBindings.findChildViewById(rootView, id);
      if (routeInfo == null) {
        break missingId;
      }

      id = R.id.routeInfoPanelTopBorder;
      View routeInfoPanelTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoPanelTopBorder == null) {
        break missingId;
      }

      id = R.id.routeInfoText;
      TextView routeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoText == null) {
        break missingId;
      }

      id = R.id.routeProperties;
      TextView routeProperties = ViewBindings.findChildViewById(rootView, id);
      if (routeProperties == null) {
        break missingId;
      }

      id = R.id.startNavigation;
      LinearLayout startNavigation = ViewBindings.findChildViewById(rootView, id);
      if (startNavigation == null) {
        break missingId;
      }

      id = R.id.stopRecycler;
      androidx.recyclerview.widget.RecyclerView stopRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stopRecycler == null) {
        break missingId;
      }

      id = R.id.stopWrapper;
      androidx.constraintlayout.widget.ConstraintLayout stopWrapper = ViewBindings.findChildViewById(rootView, id);
      if (stopWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the root cast here is the only check of the
      // root's type.
      return new FragmentPreviewBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView,
          constraintLayout4, drawingUiPanel, errorText, errorWrapper, frameLayout,
          loadingRouteProgressBar, placeholder, retryLoadingRoute, routeExplanation,
          routeExplanationText, routeInfo, routeInfoPanelTopBorder, routeInfoText, routeProperties,
          startNavigation, stopRecycler, stopWrapper, toolbar, view);
    }
    // Resolves the stored id to its resource name for the message. For a missing stopRecycler, the
    // text ends in id/stopRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
