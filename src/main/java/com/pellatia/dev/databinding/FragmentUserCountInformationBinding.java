/*
 * Locates the views of the user-count information layout and keeps them in final fields, so
 * callers reach them without repeated lookups. Either inflate overload loads the layout and passes
 * its root to bind. bind checks each required child in turn and builds the instance only when all
 * are present. A missing view ends in a NullPointerException naming that view's resource. The root
 * also fills the userCountInfo field, so getRoot and userCountInfo return the same scroll view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class FragmentUserCountInformationBinding implements ViewBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView explanationTextView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout learnMoreButton;

  /**
   * Same object as the private root, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView userCountInfo;

  @NonNull
  public final TextView userCountTitle;

  private FragmentUserCountInformationBinding(
      @NonNull androidx.core.widget.NestedScrollView rootView, @NonNull TextView cancelButton,
      @NonNull TextView explanationTextView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout learnMoreButton,
      @NonNull androidx.core.widget.NestedScrollView userCountInfo,
      @NonNull TextView userCountTitle) {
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
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCountInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCountInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent but leaves
    // attaching to the addView below, so bind always gets the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_user_count_information, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCountInformationBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Every failed lookup breaks out of this block to the shared error path below, so reaching the
    // return means all views were found.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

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

      // There is no lookup here because the root itself is this view; the cast throws
      // ClassCastException if the layout root is another type.
      androidx.core.widget.NestedScrollView userCountInfo = (androidx.core.widget.NestedScrollView) rootView;

      id = R.id.user_count_title;
      TextView userCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (userCountTitle == null) {
        break missingId;
      }

      return new FragmentUserCountInformationBinding((androidx.core.widget.NestedScrollView) rootView,
          cancelButton, explanationTextView, frameLayout, learnMoreButton, userCountInfo,
          userCountTitle);
    }
    // For example, if explanation_text_view is absent, id was last set to
    // R.id.explanation_text_view, and getResourceName gives its full package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
