/*
 * Binds the speed_limit_us_view layout to two text views and its root. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind. bind finds the text views by the ids
 * speed_limit and textView6, reuses the root as speedLimitViewUs, and throws a
 * NullPointerException naming the first id it cannot find. The root must be a ConstraintLayout.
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

public final class SpeedLimitUsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView speedLimit;

  @NonNull
  public final ConstraintLayout speedLimitViewUs;

  @NonNull
  public final TextView textView6;

  private SpeedLimitUsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView speedLimit, @NonNull ConstraintLayout speedLimitViewUs,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.speedLimit = speedLimit;
    this.speedLimitViewUs = speedLimitViewUs;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedLimitUsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedLimitUsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent just sets the root's layout params, and the root, not the
    // parent, comes back.
    View root = inflater.inflate(R.layout.speed_limit_us_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedLimitUsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.speed_limit;
      TextView speedLimit = ViewBindings.findChildViewById(rootView, id);
      if (speedLimit == null) {
        break missingId;
      }

      // Being the root, it is never the cause of the missing-id error; the error only ever names
      // speed_limit or textView6.
      ConstraintLayout speedLimitViewUs = (ConstraintLayout) rootView;

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      return new SpeedLimitUsViewBinding((ConstraintLayout) rootView, speedLimit, speedLimitViewUs,
          textView6);
    }
    // Example: if only textView6 is absent, id was set to it last, and the message ends with
    // id/textView6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
