/*
 * Binds the speed_limit_eu_view layout. inflate builds it, optionally adds it to a parent and
 * passes the root to bind. bind looks up the speedLimit text view and returns the binding, or
 * throws a NullPointerException naming the missing id. The root does double duty: it is both the
 * getRoot view and the speedLimitViewEu field, and bind casts it to ConstraintLayout.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.R;

public final class SpeedLimitEuViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView speedLimit;

  @NonNull
  public final ConstraintLayout speedLimitViewEu;

  private SpeedLimitEuViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView speedLimit, @NonNull ConstraintLayout speedLimitViewEu) {
    this.rootView = rootView;
    this.speedLimit = speedLimit;
    this.speedLimitViewEu = speedLimitViewEu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedLimitEuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedLimitEuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false keeps the returned view as the layout's root.
    View root = inflater.inflate(R.layout.speed_limit_eu_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedLimitEuViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speedLimit;
      TextView speedLimit = ViewBindings.findChildViewById(rootView, id);
      if (speedLimit == null) {
        break missingId;
      }

      // Taken without a lookup, so only a missing speedLimit can reach the error below.
      ConstraintLayout speedLimitViewEu = (ConstraintLayout) rootView;

      return new SpeedLimitEuViewBinding((ConstraintLayout) rootView, speedLimit,
          speedLimitViewEu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
