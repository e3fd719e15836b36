/*
 * Wraps a layout whose root is a MaterialCardView and which exposes no child views, so the binding
 * only carries that root. Both inflate overloads funnel into bind, which checks for null and
 * casts.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pellatia.dev.R;

public final class ActivityMapReservingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ActivityMapReservingBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapReservingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapReservingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_reserving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapReservingBinding bind(@NonNull View rootView) {
    // Explicit null guard: a null rootView fails with a NullPointerException carrying the
    // parameter name instead of passing null into the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException.
    return new ActivityMapReservingBinding((MaterialCardView) rootView);
  }
}
