/*
 * Keeps typed references to the nine required child views of the dialog_navigation_start_info
 * layout under a ConstraintLayout root. These are three FrameLayout or LinearLayout containers
 * plus several TextViews, such as countDown and infoMessage. The inflate overloads create the tree
 * and delegate to bind. bind looks up each child in a fixed order and constructs the binding only
 * when all nine exist; otherwise it throws naming the first absent one.
 */
package net.ixdavel.pellatia.feature.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.events.R;

public final class DialogNavigationStartInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomBorder;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextView infoText;

  /**
   * startNavigation is a LinearLayout rather than a TextView, so callers needing its text must
   * look inside it.
   */
  @NonNull
  public final LinearLayout startNavigation;

  /**
   * Callable only from bind, so every field is set to a view that was found.
   */
  private DialogNavigationStartInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBorder, @NonNull LinearLayout buttonWrapper,
      @NonNull TextView cancelButton, @NonNull TextView countDown,
      @NonNull FrameLayout frameLayout, @NonNull TextView greetingText,
      @NonNull TextView infoMessage, @NonNull TextView infoText,
      @NonNull LinearLayout startNavigation) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.buttonWrapper = buttonWrapper;
    this.cancelButton = cancelButton;
    this.countDown = countDown;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
    this.infoMessage = infoMessage;
    this.infoText = infoText;
    this.startNavigation = startNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent leaves the root without container layout params and unattached.
   */
  @NonNull
  public static DialogNavigationStartInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout params; attachToRoot is false so the returned view is the
   * inflated root. When attachToParent is true the root is added by hand, so parent must be
   * non-null then.
   */
  @NonNull
  public static DialogNavigationStartInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_navigation_start_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNavigationStartInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in the exception.
    int id;
    // Breaking from this block skips construction and reaches the throw with id still set to the
    // ID that failed. The order of checks decides which ID is reported: if both countDown and
    // infoText are missing, the message names countDown, because it is checked earlier.
    missingId: {
      id = R.id.bottomBorder;
      FrameLayout bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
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

      id = R.id.countDown;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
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

      id = R.id.infoMessage;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all nine children were found.
      id = R.id.startNavigation;
      LinearLayout startNavigation = ViewBindings.findChildViewById(rootView, id);
      if (startNavigation == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type, and only after every lookup
      // has succeeded.
      return new DialogNavigationStartInfoBinding((ConstraintLayout) rootView, bottomBorder,
          buttonWrapper, cancelButton, countDown, frameLayout, greetingText, infoMessage, infoText,
          startNavigation);
    }
    // The resource name identifies the missing view by its XML ID rather than a numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
