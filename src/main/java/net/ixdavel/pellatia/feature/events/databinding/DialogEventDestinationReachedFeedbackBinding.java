/*
 * Keeps typed references to the three child views of the dialog_event_destination_reached_feedback
 * layout, two ImageViews and a TextView, under a ConstraintLayout root. The inflate overloads
 * create the view tree and hand it to bind. bind finds each child below the root and builds the
 * instance only when all are present; otherwise it throws naming the first absent ID.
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

public final class DialogEventDestinationReachedFeedbackBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout so no cast is needed by callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView destinationReachedFeedbackNegative;

  @NonNull
  public final ImageView destinationReachedFeedbackPositive;

  @NonNull
  public final TextView destinationReachedFeedbackText;

  /**
   * Reachable only from bind, which guarantees none of the three arguments is null.
   */
  private DialogEventDestinationReachedFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView destinationReachedFeedbackNegative,
      @NonNull ImageView destinationReachedFeedbackPositive,
      @NonNull TextView destinationReachedFeedbackText) {
    this.rootView = rootView;
    this.destinationReachedFeedbackNegative = destinationReachedFeedbackNegative;
    this.destinationReachedFeedbackPositive = destinationReachedFeedbackPositive;
    this.destinationReachedFeedbackText = destinationReachedFeedbackText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no layout params from a container and stays detached.
   */
  @NonNull
  public static DialogEventDestinationReachedFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the inflater returns the new root instead of parent.
   * parent.addView then attaches it when requested, which requires a non-null parent or
   * NullPointerException is thrown.
   */
  @NonNull
  public static DialogEventDestinationReachedFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_event_destination_reached_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventDestinationReachedFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in the exception.
    int id;
    // A break here skips the constructor and falls to the error code with id still set to the last
    // ID tried. For example, if only the positive image is missing, id is
    // R.id.destination_reached_feedback_positive.
    missingId: {
      id = R.id.destination_reached_feedback_negative;
      ImageView destinationReachedFeedbackNegative = ViewBindings.findChildViewById(rootView, id);
      if (destinationReachedFeedbackNegative == null) {
        break missingId;
      }

      id = R.id.destination_reached_feedback_positive;
      ImageView destinationReachedFeedbackPositive = ViewBindings.findChildViewById(rootView, id);
      if (destinationReachedFeedbackPositive == null) {
        break missingId;
      }

      id = R.id.destination_reached_feedback_text;
      TextView destinationReachedFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (destinationReachedFeedbackText == null) {
        break missingId;
      }

      // The cast happens after the lookups, so a root of another type fails with
      // ClassCastException only once every child was found.
      return new DialogEventDestinationReachedFeedbackBinding((ConstraintLayout) rootView,
          destinationReachedFeedbackNegative, destinationReachedFeedbackPositive,
          destinationReachedFeedbackText);
    }
    // The resource name makes the exception message identify the view by its XML ID instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
