/*
 * Binds the dialog_place_alternative layout, a LinearLayout root, to a holder whose one child is
 * itself a nested ListItemPlaceBinding. inflate builds the views and passes the root to bind. bind
 * finds the included view by id and hands it to ListItemPlaceBinding.bind, so the outer holder
 * exists only if that view is found and the nested bind returns.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class DialogPlaceAlternativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a plain view: its own fields are reached through this object.
   */
  @NonNull
  public final ListItemPlaceBinding alternativePlace;

  private DialogPlaceAlternativeBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemPlaceBinding alternativePlace) {
    this.rootView = rootView;
    this.alternativePlace = alternativePlace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaceAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaceAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and addView attaches it only when requested, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_place_alternative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaceAlternativeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.alternativePlace;
      // Looked up as a plain View because it only serves as the root handed to the nested binding.
      View alternativePlace = ViewBindings.findChildViewById(rootView, id);
      if (alternativePlace == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a non-null view; any
      // failure inside it propagates out of this method.
      ListItemPlaceBinding binding_alternativePlace = ListItemPlaceBinding.bind(alternativePlace);

      return new DialogPlaceAlternativeBinding((LinearLayout) rootView, binding_alternativePlace);
    }
    // A missing alternativePlace view yields a message ending in
    // com.pellatia.dev:id/alternativePlace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
