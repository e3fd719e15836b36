/*
 * Binds one row of a business-hours layout: a LinearLayout root with a day label and a
 * LinearLayout of time spans, both required. inflate passes the new root to bind, which looks up
 * both children and throws naming the first id it cannot find.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class BusinessHoursBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayText;

  /**
   * Container for time-span entries; the binding exposes it but adds nothing to it, so its
   * children are whatever the layout or callers put there.
   */
  @NonNull
  public final LinearLayout timeSpans;

  private BusinessHoursBinding(@NonNull LinearLayout rootView, @NonNull TextView dayText,
      @NonNull LinearLayout timeSpans) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.timeSpans = timeSpans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this row's root even when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.business_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessHoursBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.timeSpans;
      LinearLayout timeSpans = ViewBindings.findChildViewById(rootView, id);
      if (timeSpans == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view with a root of another class throws
      // ClassCastException.
      return new BusinessHoursBinding((LinearLayout) rootView, dayText, timeSpans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
