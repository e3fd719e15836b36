/*
 * Holds typed references to the views of the fragment_parking_area_selection layout. inflate
 * builds the layout without attaching it, adds it to the parent if asked, and hands it to bind.
 * bind looks up each required child by id and throws at the first one not found, naming that id's
 * resource.
 */
package net.ixdavel.pellatia.feature.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.events.R;

/**
 * View binding for fragment_parking_area_selection: the bottom sheet parkingAreaInfo holds the
 * compose view that shows the parking areas.
 */
public final class FragmentParkingAreaSelectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout parkingAreaInfo;

  private FragmentParkingAreaSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout parkingAreaInfo) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.parkingAreaInfo = parkingAreaInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingAreaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingAreaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand below, so root is the layout's own root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_parking_area_selection, parent, false);
    if (attachToParent) {
      // A parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingAreaSelectionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names the view that was missing.
    int id;
    // A break from this labelled block skips the constructor and falls through to the throw.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.parking_area_info;
      FrameLayout parkingAreaInfo = ViewBindings.findChildViewById(rootView, id);
      if (parkingAreaInfo == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a CoordinatorLayout.
      return new FragmentParkingAreaSelectionBinding((CoordinatorLayout) rootView, composeView,
          parkingAreaInfo);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/parking_area_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
