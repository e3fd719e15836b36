/*
 * Binds a dialog row layout, which holds a checkbox and a name label, to typed fields. inflate
 * builds the view tree from the layout resource and hands its root to bind. bind finds both
 * children by id and wraps them together with the root, so callers use the public fields and
 * getRoot instead of repeated findViewById calls.
 */
package net.ixdavel.pellatia.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.calendar.R;

public final class DialogCalendarEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox calendarSelectionCheckbox;

  @NonNull
  public final TextView calendarSelectionName;

  private DialogCalendarEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox calendarSelectionCheckbox, @NonNull TextView calendarSelectionName) {
    this.rootView = rootView;
    this.calendarSelectionCheckbox = calendarSelectionCheckbox;
    this.calendarSelectionName = calendarSelectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply, and attaching is done separately
    // below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_calendar_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order, and the first id not found stops the search; that id is then
      // reported in the exception message below.
      id = R.id.calendar_selection_checkbox;
      CheckBox calendarSelectionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectionCheckbox == null) {
        break missingId;
      }

      id = R.id.calendar_selection_name;
      TextView calendarSelectionName = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectionName == null) {
        break missingId;
      }

      return new DialogCalendarEntryBinding((ConstraintLayout) rootView, calendarSelectionCheckbox,
          calendarSelectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
