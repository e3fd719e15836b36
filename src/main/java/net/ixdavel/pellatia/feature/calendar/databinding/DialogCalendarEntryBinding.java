/*
 * Binds the dialog_calendar_entry layout to typed fields: a ConstraintLayout root holding a
 * CheckBox and a TextView. inflate creates the views and passes the root to bind. bind finds each
 * required child by id and fails on the first one missing, so a successfully returned binding
 * never holds a null view.
 */
package net.ixdavel.pellatia.feature.calendar.databinding;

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

import net.ixdavel.pellatia.feature.calendar.R;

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
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, still produces the root's layout params even though attachToRoot is
    // false; the root is then added by hand. Calling this with attachToParent true and a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_calendar_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's id. If both
    // views are absent, only the checkbox id is reported, because the name lookup never runs.
    missingId: {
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

      // Both children are non-null here. The cast still throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new DialogCalendarEntryBinding((ConstraintLayout) rootView, calendarSelectionCheckbox,
          calendarSelectionName);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
