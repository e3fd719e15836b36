/*
 * Binds the destination-reached dialog layout: a LinearLayout root with twelve required children,
 * among them text views, a rating bar, a frame layout and a guideline. inflate builds the layout
 * and passes its root to bind, which resolves each child by id in a fixed order and stops at the
 * first one missing. Every field is @NonNull, so a successful bind guarantees all twelve
 * references.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class DialogDestinationReachedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonWrapper;

  /**
   * Declared as a TextView, so the layout element with this id must be a TextView or subclass; the
   * binding itself attaches no listener.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView dialogOverallTime;

  @NonNull
  public final TextView dialogTraveledDistance;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  /**
   * Looked up and required like any visible child, so removing the guideline from the layout makes
   * bind throw even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final RatingBar starRatingBar;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView timeDiff;

  /**
   * Parameter order here must match the call in bind, since many adjacent parameters share the
   * TextView type and a swap would compile without error.
   */
  private DialogDestinationReachedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonWrapper, @NonNull TextView closeButton,
      @NonNull TextView dialogOverallTime, @NonNull TextView dialogTraveledDistance,
      @NonNull FrameLayout frameLayout, @NonNull TextView greetingText,
      @NonNull Guideline guideline3, @NonNull RatingBar starRatingBar, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView7, @NonNull TextView timeDiff) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.closeButton = closeButton;
    this.dialogOverallTime = dialogOverallTime;
    this.dialogTraveledDistance = dialogTraveledDistance;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
    this.guideline3 = guideline3;
    this.starRatingBar = starRatingBar;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.timeDiff = timeDiff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDestinationReachedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDestinationReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned value is the dialog root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_destination_reached, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDestinationReachedBinding bind(@NonNull View rootView) {
    int id;
    // Twelve checks share one labeled block: each sets id, looks up and breaks on null, so the
    // code after the block always knows which id failed.
    missingId: {
      id = R.id.buttonWrapper;
      LinearLayout buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialogOverallTime;
      TextView dialogOverallTime = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverallTime == null) {
        break missingId;
      }

      id = R.id.dialogTraveledDistance;
      TextView dialogTraveledDistance = ViewBindings.findChildViewById(rootView, id);
      if (dialogTraveledDistance == null) {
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

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // Example: with starRatingBar absent, the seven earlier lookups succeed, id is
      // R.id.starRatingBar when the break fires, and the four later views are never looked up.
      id = R.id.starRatingBar;
      RatingBar starRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (starRatingBar == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.timeDiff;
      TextView timeDiff = ViewBindings.findChildViewById(rootView, id);
      if (timeDiff == null) {
        break missingId;
      }

      // Reached only with all twelve found; the root is cast to LinearLayout, so a root of a
      // different class throws ClassCastException.
      return new DialogDestinationReachedBinding((LinearLayout) rootView, buttonWrapper, closeButton,
          dialogOverallTime, dialogTraveledDistance, frameLayout, greetingText, guideline3,
          starRatingBar, textView4, textView5, textView7, timeDiff);
    }
    // Looks up the name of the failed id through the root's Resources so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
