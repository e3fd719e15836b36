/*
 * Holds typed references to the views of the map_wrapper layout: the root ConstraintLayout,
 * mapTouchBlockView, a FrameLayout container and an ImageView. Both inflate methods inflate the
 * layout, optionally add it to a parent, and hand the result to bind. bind looks up each required
 * child by id and stops at the first one it cannot find, throwing with that id's resource name.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.R;

public final class MapWrapperBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final View mapTouchBlockView;

  @NonNull public final FrameLayout mapViewContainer;

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView watermark;

  private MapWrapperBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View mapTouchBlockView,
      @NonNull FrameLayout mapViewContainer,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView watermark) {
    this.rootView = rootView;
    this.mapTouchBlockView = mapTouchBlockView;
    this.mapViewContainer = mapViewContainer;
    this.rootLayout = rootLayout;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand afterwards, because with
    // true LayoutInflater returns the parent rather than the layout root, and bind needs the root.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.map_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapWrapperBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the code after the block can report it.
    missingId:
    {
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

      // The root itself serves as rootLayout, so the cast throws ClassCastException if the given
      // view is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.watermark;
      ImageView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      return new MapWrapperBinding((ConstraintLayout) rootView, mapTouchBlockView, mapViewContainer,
          rootLayout, watermark);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
