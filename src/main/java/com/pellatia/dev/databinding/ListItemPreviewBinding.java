/*
 * Holds the views of one preview list row: a progress container, a layout guideline, index and
 * stop texts, a stop icon, and two travel line images. Both inflate overloads load the layout and
 * pass its root to bind. bind finds the eight children in order and builds the binding only when
 * all exist. The first missing child ends the search and its resource name goes into a
 * NullPointerException, so later children are never checked.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class ListItemPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout geoCodingProgress;

  /**
   * A Guideline is a view in the hierarchy, so it is found and bound like the visible children.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView retrievingAddressDataText;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final TextView stopTitle;

  @NonNull
  public final ImageView travelLineBottom;

  @NonNull
  public final ImageView travelLineTop;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private ListItemPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout geoCodingProgress, @NonNull Guideline guideline,
      @NonNull TextView index, @NonNull TextView retrievingAddressDataText,
      @NonNull ImageView stopIcon, @NonNull TextView stopTitle, @NonNull ImageView travelLineBottom,
      @NonNull ImageView travelLineTop) {
    this.rootView = rootView;
    this.geoCodingProgress = geoCodingProgress;
    this.guideline = guideline;
    this.index = index;
    this.retrievingAddressDataText = retrievingAddressDataText;
    this.stopIcon = stopIcon;
    this.stopTitle = stopTitle;
    this.travelLineBottom = travelLineBottom;
    this.travelLineTop = travelLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_preview, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both geoCodingProgress and stopIcon are missing, the message names geoCodingProgress,
      // since it is checked first.
      id = R.id.geoCodingProgress;
      LinearLayout geoCodingProgress = ViewBindings.findChildViewById(rootView, id);
      if (geoCodingProgress == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.retrievingAddressDataText;
      TextView retrievingAddressDataText = ViewBindings.findChildViewById(rootView, id);
      if (retrievingAddressDataText == null) {
        break missingId;
      }

      id = R.id.stopIcon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.stopTitle;
      TextView stopTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopTitle == null) {
        break missingId;
      }

      id = R.id.travelLineBottom;
      ImageView travelLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (travelLineBottom == null) {
        break missingId;
      }

      id = R.id.travelLineTop;
      ImageView travelLineTop = ViewBindings.findChildViewById(rootView, id);
      if (travelLineTop == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; any other root type throws
      // ClassCastException.
      return new ListItemPreviewBinding((ConstraintLayout) rootView, geoCodingProgress, guideline,
          index, retrievingAddressDataText, stopIcon, stopTitle, travelLineBottom, travelLineTop);
    }
    // id still holds the failed lookup's ID here, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
