/*
 * Keeps typed references to the two children of the dialog_event_destination_reached_next_entrance
 * layout, an ImageView and a TextView under a ConstraintLayout root. inflate creates the views and
 * delegates to bind. bind constructs the binding only when both children are found, and otherwise
 * throws naming the missing ID.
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

public final class DialogEventDestinationReachedNextEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nextEntranceImage;

  @NonNull
  public final TextView nextEntranceText;

  /**
   * Private constructor: bind is the only caller and passes non-null views.
   */
  private DialogEventDestinationReachedNextEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nextEntranceImage, @NonNull TextView nextEntranceText) {
    this.rootView = rootView;
    this.nextEntranceImage = nextEntranceImage;
    this.nextEntranceText = nextEntranceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root gets no layout params and is not attached.
   */
  @NonNull
  public static DialogEventDestinationReachedNextEntranceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false makes the inflater return the new root itself. Attaching is then done with
   * addView, which throws NullPointerException if attachToParent is true but parent is null.
   */
  @NonNull
  public static DialogEventDestinationReachedNextEntranceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_event_destination_reached_next_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventDestinationReachedNextEntranceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in the exception.
    int id;
    // A failed lookup breaks here to the throw, with id holding that view's ID. For example, a
    // missing text leaves id as R.id.next_entrance_text.
    missingId: {
      id = R.id.next_entrance_image;
      ImageView nextEntranceImage = ViewBindings.findChildViewById(rootView, id);
      if (nextEntranceImage == null) {
        break missingId;
      }

      id = R.id.next_entrance_text;
      TextView nextEntranceText = ViewBindings.findChildViewById(rootView, id);
      if (nextEntranceText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a
      // ConstraintLayout.
      return new DialogEventDestinationReachedNextEntranceBinding((ConstraintLayout) rootView,
          nextEntranceImage, nextEntranceText);
    }
    // Converts the integer ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
