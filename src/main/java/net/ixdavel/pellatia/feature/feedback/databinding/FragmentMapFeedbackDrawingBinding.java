/*
 * Binds the views of the fragment_map_feedback_drawing layout to typed fields, so callers can use
 * the drawing panel, color pickers, undo, screenshot preview and buttons without looking up IDs.
 * Callers get an instance from one of the inflate methods or from bind on an already inflated
 * view. Both inflate overloads end in bind, which looks up each view by ID, fails fast on the
 * first one missing, and hands the results to the private constructor. The instance only holds
 * references and keeps no other state.
 */
package net.ixdavel.pellatia.feature.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.feedback.R;
import net.ixdavel.pellatia.feedback.drawing.DrawingView;

/**
 * Holds one final reference per view with an ID in the layout; the fields are filled once in the
 * constructor and never change.
 */
public final class FragmentMapFeedbackDrawingBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View PanelTopBorder;

  @NonNull
  public final FrameLayout bottomBorder;

  @NonNull
  public final ConstraintLayout buttonContent;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final FrameLayout contentWrapper;

  @NonNull
  public final Toolbar drawingFeatureToolbar;

  @NonNull
  public final ConstraintLayout drawingPanel;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final ImageView imageColorBlack;

  @NonNull
  public final ImageView imageColorBlue;

  @NonNull
  public final ImageView imageColorGreen;

  @NonNull
  public final ImageView imageColorRed;

  @NonNull
  public final ImageView imageUndo;

  @NonNull
  public final ImageView screenshotView;

  @NonNull
  public final LinearLayout sendFeedbackButton;

  /**
   * Private so that bind is the only path that builds an instance, which means every field has
   * already been checked for null.
   */
  private FragmentMapFeedbackDrawingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View PanelTopBorder, @NonNull FrameLayout bottomBorder,
      @NonNull ConstraintLayout buttonContent, @NonNull LinearLayout buttonWrapper,
      @NonNull TextView cancelButton, @NonNull FrameLayout contentWrapper,
      @NonNull Toolbar drawingFeatureToolbar, @NonNull ConstraintLayout drawingPanel,
      @NonNull DrawingView drawingView, @NonNull ImageView imageColorBlack,
      @NonNull ImageView imageColorBlue, @NonNull ImageView imageColorGreen,
      @NonNull ImageView imageColorRed, @NonNull ImageView imageUndo,
      @NonNull ImageView screenshotView, @NonNull LinearLayout sendFeedbackButton) {
    this.rootView = rootView;
    this.PanelTopBorder = PanelTopBorder;
    this.bottomBorder = bottomBorder;
    this.buttonContent = buttonContent;
    this.buttonWrapper = buttonWrapper;
    this.cancelButton = cancelButton;
    this.contentWrapper = contentWrapper;
    this.drawingFeatureToolbar = drawingFeatureToolbar;
    this.drawingPanel = drawingPanel;
    this.drawingView = drawingView;
    this.imageColorBlack = imageColorBlack;
    this.imageColorBlue = imageColorBlue;
    this.imageColorGreen = imageColorGreen;
    this.imageColorRed = imageColorRed;
    this.imageUndo = imageUndo;
    this.screenshotView = screenshotView;
    this.sendFeedbackButton = sendFeedbackButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters from the layout's root are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentMapFeedbackDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapFeedbackDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself below, so the inflated
    // root (not the parent) is what bind receives.
    View root = inflater.inflate(R.layout.fragment_map_feedback_drawing, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every expected view under rootView in a fixed order; the first one not found ends the
   * lookup and produces an exception naming its resource.
   */
  @NonNull
  public static FragmentMapFeedbackDrawingBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break it still names the view that
    // was missing.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the error
    // path below it.
    missingId: {
      id = R.id.PanelTopBorder;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has this ID.
      View PanelTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (PanelTopBorder == null) {
        break missingId;
      }

      id = R.id.bottomBorder;
      FrameLayout bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.buttonContent;
      ConstraintLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.buttonWrapper;
      LinearLayout buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentWrapper;
      FrameLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.drawingFeatureToolbar;
      Toolbar drawingFeatureToolbar = ViewBindings.findChildViewById(rootView, id);
      if (drawingFeatureToolbar == null) {
        break missingId;
      }

      id = R.id.drawingPanel;
      ConstraintLayout drawingPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawingPanel == null) {
        break missingId;
      }

      id = R.id.drawingView;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.imageColorBlack;
      ImageView imageColorBlack = ViewBindings.findChildViewById(rootView, id);
      if (imageColorBlack == null) {
        break missingId;
      }

      id = R.id.imageColorBlue;
      ImageView imageColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (imageColorBlue == null) {
        break missingId;
      }

      id = R.id.imageColorGreen;
      ImageView imageColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (imageColorGreen == null) {
        break missingId;
      }

      id = R.id.imageColorRed;
      ImageView imageColorRed = ViewBindings.findChildViewById(rootView, id);
      if (imageColorRed == null) {
        break missingId;
      }

      id = R.id.imageUndo;
      ImageView imageUndo = ViewBindings.findChildViewById(rootView, id);
      if (imageUndo == null) {
        break missingId;
      }

      id = R.id.screenshotView;
      ImageView screenshotView = ViewBindings.findChildViewById(rootView, id);
      if (screenshotView == null) {
        break missingId;
      }

      id = R.id.sendFeedbackButton;
      LinearLayout sendFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedbackButton == null) {
        break missingId;
      }

      // All seventeen lookups succeeded here; the cast throws ClassCastException if the given root
      // is not a ConstraintLayout.
      return new FragmentMapFeedbackDrawingBinding((ConstraintLayout) rootView, PanelTopBorder,
          bottomBorder, buttonContent, buttonWrapper, cancelButton, contentWrapper,
          drawingFeatureToolbar, drawingPanel, drawingView, imageColorBlack, imageColorBlue,
          imageColorGreen, imageColorRed, imageUndo, screenshotView, sendFeedbackButton);
    }
    // Turns the numeric ID of the missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
