/*
 * Binds map_wrapper: a FrameLayout root holding two required views, mapTouchBlockView and
 * mapViewContainer. inflate passes the new tree to bind. bind looks up the two ids in turn and
 * throws a NullPointerException that names the first one absent.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class MapWrapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any View subclass the layout declares under mapTouchBlockView is
   * accepted.
   */
  @NonNull
  public final View mapTouchBlockView;

  @NonNull
  public final FrameLayout mapViewContainer;

  private MapWrapperBinding(@NonNull FrameLayout rootView, @NonNull View mapTouchBlockView,
      @NonNull FrameLayout mapViewContainer) {
    this.rootView = rootView;
    this.mapTouchBlockView = mapTouchBlockView;
    this.mapViewContainer = mapViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.map_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapWrapperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked before map_view_container, so if both are missing the message names
      // mapTouchBlockView.
      id = R.id.mapTouchBlockView;
      View mapTouchBlockView = ViewBindings.findChildViewById(rootView, id);
      if (mapTouchBlockView == null) {
        break missingId;
      }

      id = R.id.map_view_container;
      FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapViewContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new MapWrapperBinding((FrameLayout) rootView, mapTouchBlockView, mapViewContainer);
    }
    // id still holds whichever of the two lookups broke out, converted here into its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
