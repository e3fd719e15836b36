/*
 * Wraps the street_name_view layout, whose root is a single AppCompatTextView with no children to
 * look up. Each inflate overload inflates the layout and passes the root to bind. bind casts the
 * root and stores it both as the root and as streetNameText, so the two fields refer to the same
 * view.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pellatia.dev.R;

public final class StreetNameViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView streetNameText;

  private StreetNameViewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView streetNameText) {
    this.rootView = rootView;
    this.streetNameText = streetNameText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StreetNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreetNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to the parent happens separately, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.street_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreetNameViewBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made. The cast throws ClassCastException if the root is not an
    // AppCompatTextView.
    AppCompatTextView streetNameText = (AppCompatTextView) rootView;

    return new StreetNameViewBinding((AppCompatTextView) rootView, streetNameText);
  }
}
