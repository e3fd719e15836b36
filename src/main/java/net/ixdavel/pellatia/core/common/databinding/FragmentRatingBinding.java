/*
 * Holds the views of the fragment_rating layout under a LinearLayout root. inflate builds the view
 * tree and hands it to bind. bind looks up five views by id, in order, and throws a
 * NullPointerException naming the first one that is absent. settingBottomSheet is not looked up,
 * because it is the root view itself.
 */
package net.ixdavel.pellatia.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.core.common.R;

public final class FragmentRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout settingBottomSheet;

  @NonNull
  public final ConstraintLayout thumbsDownPressed;

  @NonNull
  public final ConstraintLayout thumbsUpPressed;

  private FragmentRatingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull TextView greetingText, @NonNull Guideline guideline,
      @NonNull LinearLayout settingBottomSheet, @NonNull ConstraintLayout thumbsDownPressed,
      @NonNull ConstraintLayout thumbsUpPressed) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
    this.guideline = guideline;
    this.settingBottomSheet = settingBottomSheet;
    this.thumbsDownPressed = thumbsDownPressed;
    this.thumbsUpPressed = thumbsUpPressed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching, so that root's layout params still apply; attaching is done just
    // below only when asked, and then root must not be null.
    View view = inflater.inflate(R.layout.fragment_rating, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.greetingText;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root view itself, cast rather than searched for, so it can never be the missing view;
      // this field and getRoot return the same object.
      LinearLayout settingBottomSheet = (LinearLayout) rootView;

      id = R.id.thumbsDownPressed;
      ConstraintLayout thumbsDownPressed = ViewBindings.findChildViewById(rootView, id);
      if (thumbsDownPressed == null) {
        break missingId;
      }

      id = R.id.thumbsUpPressed;
      ConstraintLayout thumbsUpPressed = ViewBindings.findChildViewById(rootView, id);
      if (thumbsUpPressed == null) {
        break missingId;
      }

      // Both casts of rootView assume a LinearLayout root; any other root fails with
      // ClassCastException rather than with the missing-view error.
      return new FragmentRatingBinding((LinearLayout) rootView, frameLayout, greetingText, guideline,
          settingBottomSheet, thumbsDownPressed, thumbsUpPressed);
    }
    // id holds the last id assigned before the break. For example, when greetingText is absent, id
    // is R.id.greetingText, and getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
