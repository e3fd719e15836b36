/*
 * Binds the list_item_sync_calendar layout, giving callers a typed Button and TextView under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind requires both ids to
 * be present and otherwise throws a NullPointerException that names the first missing one.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class ListItemSyncCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonGrantCalendarPermission;

  @NonNull
  public final TextView textViewCalendarPermission;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private ListItemSyncCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonGrantCalendarPermission,
      @NonNull TextView textViewCalendarPermission) {
    this.rootView = rootView;
    this.buttonGrantCalendarPermission = buttonGrantCalendarPermission;
    this.textViewCalendarPermission = textViewCalendarPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSyncCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSyncCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params; attaching happens in the next step, which
    // fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.list_item_sync_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSyncCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The button id is checked first, so if both views are absent the error names
      // buttonGrantCalendarPermission.
      id = R.id.buttonGrantCalendarPermission;
      Button buttonGrantCalendarPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonGrantCalendarPermission == null) {
        break missingId;
      }

      id = R.id.textViewCalendarPermission;
      TextView textViewCalendarPermission = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalendarPermission == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ListItemSyncCalendarBinding((ConstraintLayout) rootView,
          buttonGrantCalendarPermission, textViewCalendarPermission);
    }
    // id still holds the id whose lookup broke out of the block, and getResourceName turns it into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
