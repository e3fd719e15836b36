/*
 * Binds the user count information layout, whose root is a NestedScrollView. bind checks five
 * child ids in order. The root itself fills the userCountInfo field instead of being looked up, so
 * that field and getRoot return the same object. A missing id ends the lookups early and is
 * reported by its resource name.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.R;

public final class FragmentUserCountInformationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView explanationTextView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout learnMoreButton;

  /**
   * Refers to the same view as rootView, because bind sets it from the cast root; changes made
   * through either reference affect one view.
   */
  @NonNull
  public final NestedScrollView userCountInfo;

  @NonNull
  public final TextView userCountTitle;

  private FragmentUserCountInformationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cancelButton, @NonNull TextView explanationTextView,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout learnMoreButton,
      @NonNull NestedScrollView userCountInfo, @NonNull TextView userCountTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.explanationTextView = explanationTextView;
    this.frameLayout = frameLayout;
    this.learnMoreButton = learnMoreButton;
    this.userCountInfo = userCountInfo;
    this.userCountTitle = userCountTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCountInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCountInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the code below; with attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_user_count_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCountInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The field name differs from the underscore id name, and a failure here is reported with
      // the underscore form, ending in id/explanation_text_view.
      id = R.id.explanation_text_view;
      TextView explanationTextView = ViewBindings.findChildViewById(rootView, id);
      if (explanationTextView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      LinearLayout learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      // No lookup or break happens here. If the root is not a NestedScrollView, this cast throws
      // ClassCastException before user_count_title is checked.
      NestedScrollView userCountInfo = (NestedScrollView) rootView;

      id = R.id.user_count_title;
      TextView userCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (userCountTitle == null) {
        break missingId;
      }

      return new FragmentUserCountInformationBinding((NestedScrollView) rootView, cancelButton,
          explanationTextView, frameLayout, learnMoreButton, userCountInfo, userCountTitle);
    }
    // Reached only through a break, with id holding the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
