/*
 * Binds the dialog_stop_navigation layout, a LinearLayout root, to a holder with cancel and stop
 * buttons, a frame layout and a greeting text. inflate builds the views and passes the root to
 * bind. bind looks up four children in order and reuses the root as settingBottomSheet, so the
 * root is reachable both there and through getRoot. Any absent child ends in a
 * NullPointerException naming the first one missing.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class DialogStopNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  /**
   * Same object as rootView: bind assigns the root itself here rather than finding a child by id.
   */
  @NonNull
  public final LinearLayout settingBottomSheet;

  @NonNull
  public final Button stopNavigationButton;

  private DialogStopNavigationBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout frameLayout, @NonNull TextView greetingText,
      @NonNull LinearLayout settingBottomSheet, @NonNull Button stopNavigationButton) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
    this.settingBottomSheet = settingBottomSheet;
    this.stopNavigationButton = stopNavigationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps parent only as a source of layout params; the explicit addView
    // attaches the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_stop_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopNavigationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labelled block: a null result breaks to the throw with id naming the view that was not
    // found.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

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

      // No id is assigned and no check is made here, because the root itself fills this field; the
      // next failure, if any, is reported by the id set below.
      LinearLayout settingBottomSheet = (LinearLayout) rootView;

      id = R.id.stopNavigationButton;
      Button stopNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (stopNavigationButton == null) {
        break missingId;
      }

      // Both root arguments are the same LinearLayout. The cast runs only after every lookup
      // succeeded.
      return new DialogStopNavigationBinding((LinearLayout) rootView, cancel, frameLayout,
          greetingText, settingBottomSheet, stopNavigationButton);
    }
    // Example: if stopNavigationButton is absent, the message ends with
    // com.pellatia.dev:id/stopNavigationButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
