/*
 * Binds the views of the continue_navigation_button layout to typed fields. inflate builds the
 * layout, optionally adds it to a parent, and passes the root to bind. bind finds the progress bar
 * and the linear layout under that root and returns the binding only when both exist; otherwise it
 * throws a NullPointerException naming the first missing id. The root must be a ConstraintLayout,
 * since bind casts it.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.R;

public final class ContinueNavigationButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar autoContinueProgressbar;

  @NonNull
  public final LinearLayout linearLayout6;

  private ContinueNavigationButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar autoContinueProgressbar, @NonNull LinearLayout linearLayout6) {
    this.rootView = rootView;
    this.autoContinueProgressbar = autoContinueProgressbar;
    this.linearLayout6 = linearLayout6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueNavigationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueNavigationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends the root its layout params here; attaching is kept false so the
    // returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.continue_navigation_button, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueNavigationButtonBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the view that was not found; with both views missing, the error
    // names autoContinueProgressbar, the first one checked.
    missingId: {
      id = R.id.autoContinueProgressbar;
      ProgressBar autoContinueProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (autoContinueProgressbar == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      return new ContinueNavigationButtonBinding((ConstraintLayout) rootView,
          autoContinueProgressbar, linearLayout6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
