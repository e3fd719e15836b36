/*
 * Holds direct references to the route preview screen's views: the CoordinatorLayout root plus
 * nineteen children, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree from the fragment_preview layout and passes its root to bind. bind looks up
 * each child by id in a fixed order and constructs the binding only when every one is found. All
 * fields are final and set once, so a binding stays tied to the one tree it was built from;
 * inflating again yields a new tree and a new binding.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.ixdavel.pellatia.R;

public final class FragmentPreviewBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned through getRoot with its concrete
   * CoordinatorLayout type rather than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout drawingUiPanel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorWrapper;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout loadingRouteProgressBar;

  @NonNull
  public final ConstraintLayout placeholder;

  @NonNull
  public final MaterialButton retryLoadingRoute;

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
  public final RecyclerView stopRecycler;

  @NonNull
  public final ConstraintLayout stopWrapper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * exists in the same tree; nothing here validates the arguments again.
   */
  private FragmentPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout drawingUiPanel,
      @NonNull TextView errorText, @NonNull LinearLayout errorWrapper,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout loadingRouteProgressBar,
      @NonNull ConstraintLayout placeholder, @NonNull MaterialButton retryLoadingRoute,
      @NonNull LinearLayout routeExplanation, @NonNull TextView routeExplanationText,
      @NonNull LinearLayout routeInfo, @NonNull View routeInfoPanelTopBorder,
      @NonNull TextView routeInfoText, @NonNull TextView routeProperties,
      @NonNull LinearLayout startNavigation, @NonNull RecyclerView stopRecycler,
      @NonNull ConstraintLayout stopWrapper, @NonNull Toolbar toolbar, @NonNull View view) {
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
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout params declared on the layout's root
   * element are not resolved against any container.
   */
  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params; attaching is
    // done separately so bind runs on the same root either way. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break out of this labeled block leaves id
    // naming the first view that was not found; views after it are never checked.
    missingId: {
      id = R.id.constraintLayout4;
      // findChildViewById returns null when no descendant of the root has the id; the result is
      // typed by the variable, so a view of a different class under that id fails with a cast
      // error instead.
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.drawingUiPanel;
      ConstraintLayout drawingUiPanel = ViewBindings.findChildViewById(rootView, id);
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
      FrameLayout loadingRouteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingRouteProgressBar == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ConstraintLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.retryLoadingRoute;
      MaterialButton retryLoadingRoute = ViewBindings.findChildViewById(rootView, id);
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
      RecyclerView stopRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stopRecycler == null) {
        break missingId;
      }

      id = R.id.stopWrapper;
      ConstraintLayout stopWrapper = ViewBindings.findChildViewById(rootView, id);
      if (stopWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a CoordinatorLayout; any other root type throws
      // ClassCastException here, even if every child id was found.
      return new FragmentPreviewBinding((CoordinatorLayout) rootView, constraintLayout4,
          drawingUiPanel, errorText, errorWrapper, frameLayout, loadingRouteProgressBar, placeholder,
          retryLoadingRoute, routeExplanation, routeExplanationText, routeInfo,
          routeInfoPanelTopBorder, routeInfoText, routeProperties, startNavigation, stopRecycler,
          stopWrapper, toolbar, view);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string, so a missing errorText produces a message ending in id/errorText rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
