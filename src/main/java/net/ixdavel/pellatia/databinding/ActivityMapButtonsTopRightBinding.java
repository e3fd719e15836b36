/*
 * Binds a small button group, a ConstraintLayout holding one image and two floating action
 * buttons, to final fields. bind looks up the three views among the root's descendants in a fixed
 * order and throws a NullPointerException naming the first absent id. ActivityMapBinding.bind
 * calls this bind on its included view, so a failure here also stops binding of the whole map
 * screen.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.ixdavel.pellatia.R;

public final class ActivityMapButtonsTopRightBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView feedbackNotificationCircle;

  @NonNull public final FloatingActionButton mapFeedback;

  @NonNull public final FloatingActionButton showNorthButton;

  private ActivityMapButtonsTopRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView feedbackNotificationCircle, @NonNull FloatingActionButton mapFeedback,
      @NonNull FloatingActionButton showNorthButton) {
    this.rootView = rootView;
    this.feedbackNotificationCircle = feedbackNotificationCircle;
    this.mapFeedback = mapFeedback;
    this.showNorthButton = showNorthButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapButtonsTopRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapButtonsTopRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_buttons_top_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapButtonsTopRightBinding bind(@NonNull View rootView) {
    // Set before every lookup; after a break it names the view that was not found, e.g.
    // R.id.mapFeedback when only that view is absent, since feedbackNotificationCircle is checked
    // first and passes.
    int id;
    missingId: {
      id = R.id.feedbackNotificationCircle;
      ImageView feedbackNotificationCircle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNotificationCircle == null) {
        break missingId;
      }

      id = R.id.mapFeedback;
      FloatingActionButton mapFeedback = ViewBindings.findChildViewById(rootView, id);
      if (mapFeedback == null) {
        break missingId;
      }

      id = R.id.showNorthButton;
      FloatingActionButton showNorthButton = ViewBindings.findChildViewById(rootView, id);
      if (showNorthButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new ActivityMapButtonsTopRightBinding((ConstraintLayout) rootView,
          feedbackNotificationCircle, mapFeedback, showNorthButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
