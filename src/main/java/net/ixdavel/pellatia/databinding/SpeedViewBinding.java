/*
 * Binds the speed_view layout: the speedUnit and speedValue text views plus the root, which
 * doubles as the speedView field. inflate builds the layout, optionally adds it to a parent and
 * passes the root to bind. bind looks up speed_unit and then speed_value, and throws a
 * NullPointerException naming the first one missing. bind casts the root to ConstraintLayout.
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

public final class SpeedViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView speedUnit;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final ConstraintLayout speedView;

  private SpeedViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView speedUnit,
      @NonNull TextView speedValue, @NonNull ConstraintLayout speedView) {
    this.rootView = rootView;
    this.speedUnit = speedUnit;
    this.speedValue = speedValue;
    this.speedView = speedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; attaching is done separately below so the
    // return value stays the layout's root.
    View root = inflater.inflate(R.layout.speed_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the error: with both text views missing, the message names speed_unit.
    missingId: {
      id = R.id.speed_unit;
      TextView speedUnit = ViewBindings.findChildViewById(rootView, id);
      if (speedUnit == null) {
        break missingId;
      }

      id = R.id.speed_value;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      // So no id for speedView can appear in the error.
      ConstraintLayout speedView = (ConstraintLayout) rootView;

      return new SpeedViewBinding((ConstraintLayout) rootView, speedUnit, speedValue, speedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
