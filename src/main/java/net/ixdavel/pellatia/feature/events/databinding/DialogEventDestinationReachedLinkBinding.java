/*
 * Keeps typed references to the views of the dialog_event_destination_reached_link layout: two
 * TextViews, two ImageViews and a nested ConstraintLayout under a ConstraintLayout root. inflate
 * builds the tree and delegates to bind. bind resolves the five children in a fixed order and
 * either constructs the binding with all of them or throws for the first one it cannot find.
 */
package net.ixdavel.pellatia.feature.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.events.R;

public final class DialogEventDestinationReachedLinkBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout; otherwise private.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout textWrapper;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance is built by bind from views already checked for null.
   */
  private DialogEventDestinationReachedLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageView imageView,
      @NonNull ConstraintLayout textWrapper, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.imageView = imageView;
    this.textWrapper = textWrapper;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means no layout params are produced for the root and nothing is
   * attached.
   */
  @NonNull
  public static DialogEventDestinationReachedLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so it returns the inflated root. Manual attaching follows
   * when attachToParent is true, and that needs parent to be non-null.
   */
  @NonNull
  public static DialogEventDestinationReachedLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_event_destination_reached_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventDestinationReachedLinkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in the exception.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id naming the failed
    // lookup. If icon and title are both absent, id is R.id.icon, because icon is checked first.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // textWrapper is itself a ConstraintLayout and is looked up like any other child; its own
      // children description and title are still found, since the search covers all levels below
      // the root.
      id = R.id.text_wrapper;
      ConstraintLayout textWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textWrapper == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogEventDestinationReachedLinkBinding((ConstraintLayout) rootView, description,
          icon, imageView, textWrapper, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
