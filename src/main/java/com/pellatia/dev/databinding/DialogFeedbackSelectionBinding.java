/*
 * Binds the dialog_feedback_selection layout to a holder with one public field per required view:
 * the navigation and quick-settings cards, five feedback-selection rows, a greeting text, a
 * theme-selection text and a three-label speed scale inside its container. Construction runs
 * inflate, then bind, then the private constructor. bind looks each view up under the root in a
 * fixed order and stops at the first one that is absent, so an instance only exists when all
 * fifteen looked-up views were found. The root LinearLayout is exposed twice, through getRoot and
 * through settingBottomSheet.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class DialogFeedbackSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView feedbackSectionNavigation;

  @NonNull
  public final LinearLayout feedbackSelectionClosure;

  @NonNull
  public final LinearLayout feedbackSelectionHelpCenter;

  @NonNull
  public final LinearLayout feedbackSelectionMapError;

  @NonNull
  public final LinearLayout feedbackSelectionMyTickets;

  @NonNull
  public final LinearLayout feedbackSelectionWriteUs;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final CardView quickSettingsWrapper;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking a child up by
   * id.
   */
  @NonNull
  public final LinearLayout settingBottomSheet;

  @NonNull
  public final TextView settingsAppThemeSelectionText;

  @NonNull
  public final TextView speedHigh;

  @NonNull
  public final TextView speedLow;

  @NonNull
  public final TextView speedMiddle;

  @NonNull
  public final LinearLayout speedScale;

  @NonNull
  public final ConstraintLayout speedScaleContainer;

  /**
   * Only bind calls this, and only after every lookup succeeded, which is what keeps the NonNull
   * annotations on the fields true.
   */
  private DialogFeedbackSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull CardView feedbackSectionNavigation,
      @NonNull LinearLayout feedbackSelectionClosure,
      @NonNull LinearLayout feedbackSelectionHelpCenter,
      @NonNull LinearLayout feedbackSelectionMapError,
      @NonNull LinearLayout feedbackSelectionMyTickets,
      @NonNull LinearLayout feedbackSelectionWriteUs, @NonNull FrameLayout frameLayout,
      @NonNull TextView greetingText, @NonNull CardView quickSettingsWrapper,
      @NonNull LinearLayout settingBottomSheet,
      @NonNull TextView settingsAppThemeSelectionText, @NonNull TextView speedHigh,
      @NonNull TextView speedLow, @NonNull TextView speedMiddle, @NonNull LinearLayout speedScale,
      @NonNull ConstraintLayout speedScaleContainer) {
    this.rootView = rootView;
    this.feedbackSectionNavigation = feedbackSectionNavigation;
    this.feedbackSelectionClosure = feedbackSelectionClosure;
    this.feedbackSelectionHelpCenter = feedbackSelectionHelpCenter;
    this.feedbackSelectionMapError = feedbackSelectionMapError;
    this.feedbackSelectionMyTickets = feedbackSelectionMyTickets;
    this.feedbackSelectionWriteUs = feedbackSelectionWriteUs;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
    this.quickSettingsWrapper = quickSettingsWrapper;
    this.settingBottomSheet = settingBottomSheet;
    this.settingsAppThemeSelectionText = settingsAppThemeSelectionText;
    this.speedHigh = speedHigh;
    this.speedLow = speedLow;
    this.speedMiddle = speedMiddle;
    this.speedScale = speedScale;
    this.speedScaleContainer = speedScaleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets a non-null parent supply layout params; attaching is
    // then done by hand so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_feedback_selection, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labelled block: each failed lookup breaks out to the throw below, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.feedback_section_navigation;
      // findChildViewById returns null when no view under the root carries the id. The declared
      // variable type fixes the cast, so a view of another class with this id fails with
      // ClassCastException instead.
      CardView feedbackSectionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSectionNavigation == null) {
        break missingId;
      }

      id = R.id.feedback_selection_closure;
      LinearLayout feedbackSelectionClosure = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectionClosure == null) {
        break missingId;
      }

      id = R.id.feedback_selection_help_center;
      LinearLayout feedbackSelectionHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectionHelpCenter == null) {
        break missingId;
      }

      id = R.id.feedback_selection_map_error;
      LinearLayout feedbackSelectionMapError = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectionMapError == null) {
        break missingId;
      }

      id = R.id.feedback_selection_my_tickets;
      LinearLayout feedbackSelectionMyTickets = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectionMyTickets == null) {
        break missingId;
      }

      id = R.id.feedback_selection_write_us;
      LinearLayout feedbackSelectionWriteUs = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectionWriteUs == null) {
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

      id = R.id.quickSettingsWrapper;
      CardView quickSettingsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (quickSettingsWrapper == null) {
        break missingId;
      }

      // No lookup and no null check happen here; the root is reused as settingBottomSheet, and id
      // keeps its previous value until the next assignment.
      LinearLayout settingBottomSheet = (LinearLayout) rootView;

      id = R.id.settings_app_theme_selection_text;
      TextView settingsAppThemeSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppThemeSelectionText == null) {
        break missingId;
      }

      id = R.id.speed_high;
      TextView speedHigh = ViewBindings.findChildViewById(rootView, id);
      if (speedHigh == null) {
        break missingId;
      }

      id = R.id.speed_low;
      TextView speedLow = ViewBindings.findChildViewById(rootView, id);
      if (speedLow == null) {
        break missingId;
      }

      id = R.id.speed_middle;
      TextView speedMiddle = ViewBindings.findChildViewById(rootView, id);
      if (speedMiddle == null) {
        break missingId;
      }

      id = R.id.speed_scale;
      LinearLayout speedScale = ViewBindings.findChildViewById(rootView, id);
      if (speedScale == null) {
        break missingId;
      }

      id = R.id.speed_scale_container;
      ConstraintLayout speedScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedScaleContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed. A root of any other class
      // throws ClassCastException here rather than the missing-view exception.
      return new DialogFeedbackSelectionBinding((LinearLayout) rootView,
          feedbackSectionNavigation, feedbackSelectionClosure, feedbackSelectionHelpCenter,
          feedbackSelectionMapError, feedbackSelectionMyTickets, feedbackSelectionWriteUs,
          frameLayout, greetingText, quickSettingsWrapper, settingBottomSheet,
          settingsAppThemeSelectionText, speedHigh, speedLow, speedMiddle, speedScale,
          speedScaleContainer);
    }
    // Example: if speed_low is absent, id was last set to R.id.speed_low, so the message ends with
    // com.pellatia.dev:id/speed_low, and the views found before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
