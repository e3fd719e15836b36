/*
 * Binds the datetime_selection_date_pill layout to typed fields. The root must be a
 * ConstraintLayout containing three TextViews for the date, day and month. inflate builds the view
 * tree and then calls bind, which looks up each child by id. bind either returns a fully populated
 * binding or throws, so none of the public fields is ever null.
 */
package net.ixdavel.pellatia.feature.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.events.R;

/**
 * The view binding class corresponding to `datetime_selection_date_pill.xml`.
 */
public final class DatetimeSelectionDatePillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateSelectorPillDate;

  @NonNull
  public final TextView dateSelectorPillDay;

  @NonNull
  public final TextView dateSelectorPillMonth;

  private DatetimeSelectionDatePillBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateSelectorPillDate, @NonNull TextView dateSelectorPillDay,
      @NonNull TextView dateSelectorPillMonth) {
    this.rootView = rootView;
    this.dateSelectorPillDate = dateSelectorPillDate;
    this.dateSelectorPillDay = dateSelectorPillDay;
    this.dateSelectorPillMonth = dateSelectorPillMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DatetimeSelectionDatePillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatetimeSelectionDatePillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent still supplies the layout
    // params. The view is then added by hand only when asked, and a null parent must go with
    // attachToParent false.
    View root = inflater.inflate(R.layout.datetime_selection_date_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatetimeSelectionDatePillBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The ids are checked in a fixed order, and the first child that is missing ends the block.
    // Only that one id is reported, even when later children are missing too.
    missingId: {
      id = R.id.date_selector_pill_date;
      TextView dateSelectorPillDate = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorPillDate == null) {
        break missingId;
      }

      id = R.id.date_selector_pill_day;
      TextView dateSelectorPillDay = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorPillDay == null) {
        break missingId;
      }

      id = R.id.date_selector_pill_month;
      TextView dateSelectorPillMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorPillMonth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // all three children were found.
      return new DatetimeSelectionDatePillBinding((ConstraintLayout) rootView, dateSelectorPillDate,
          dateSelectorPillDay, dateSelectorPillMonth);
    }
    // The id is turned into its resource name so the exception message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
