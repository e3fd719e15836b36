/*
 * Binds list_item_tour_overview: eight required descendants (four TextViews, an ImageView, a
 * Guideline and two plain Views) are found under a ConstraintLayout root and stored in public
 * final fields. Both inflate overloads end in bind. bind tries the ids in field order and throws a
 * NullPointerException naming the first one missing, so a binding exists only when the layout has
 * every view.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class ListItemTourOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eta;

  /**
   * A Guideline is an actual view in the hierarchy, so it is looked up like the others, and
   * removing its id from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView index;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final TextView stopSubtitle;

  @NonNull
  public final TextView stopTitle;

  /**
   * Typed as plain View, so any View subclass the layout places under travelLineBottom or
   * travelLineTop satisfies bind.
   */
  @NonNull
  public final View travelLineBottom;

  @NonNull
  public final View travelLineTop;

  private ListItemTourOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eta,
      @NonNull Guideline guideline4, @NonNull TextView index, @NonNull ImageView stopIcon,
      @NonNull TextView stopSubtitle, @NonNull TextView stopTitle, @NonNull View travelLineBottom,
      @NonNull View travelLineTop) {
    this.rootView = rootView;
    this.eta = eta;
    this.guideline4 = guideline4;
    this.index = index;
    this.stopIcon = stopIcon;
    this.stopSubtitle = stopSubtitle;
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
  public static ListItemTourOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTourOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the view is added below when requested, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_tour_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTourOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before each lookup; for example, with index and stopTitle both missing,
      // bind stops at index and the message names index.
      id = R.id.eta;
      TextView eta = ViewBindings.findChildViewById(rootView, id);
      if (eta == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.stopIcon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.stopSubtitle;
      TextView stopSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stopSubtitle == null) {
        break missingId;
      }

      id = R.id.stopTitle;
      TextView stopTitle = ViewBindings.findChildViewById(rootView, id);
      if (stopTitle == null) {
        break missingId;
      }

      id = R.id.travelLineBottom;
      View travelLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (travelLineBottom == null) {
        break missingId;
      }

      id = R.id.travelLineTop;
      View travelLineTop = ViewBindings.findChildViewById(rootView, id);
      if (travelLineTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // after all eight lookups have passed.
      return new ListItemTourOverviewBinding((ConstraintLayout) rootView, eta, guideline4, index,
          stopIcon, stopSubtitle, stopTitle, travelLineBottom, travelLineTop);
    }
    // Reached only through a break, with id holding the failing id; getResourceName converts it
    // into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
