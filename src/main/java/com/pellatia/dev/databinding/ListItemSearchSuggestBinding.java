/*
 * Wraps the list_item_search_suggest layout so callers get its twelve required child views as
 * typed final fields instead of calling findViewById themselves. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up each id under the root and calls the private
 * constructor only when every view is found. The first id that is absent stops the process with a
 * NullPointerException that names it, so any instance that exists has all fields non-null.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class ListItemSearchSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeEntryIcon;

  @NonNull
  public final ImageView fillTextIcon;

  @NonNull
  public final ImageView iconSmallBottom;

  @NonNull
  public final ImageView iconSmallTop;

  @NonNull
  public final FrameLayout interactionButton;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Typed as ConstraintLayout, so the view the layout declares under R.id.linearLayout3 must be
   * one; another type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final ImageView moreEntryIcon;

  @NonNull
  public final TextView suggestionDistance;

  @NonNull
  public final ImageView suggestionIcon;

  @NonNull
  public final TextView suggestionSubtitle;

  @NonNull
  public final TextView suggestionText;

  /**
   * Private, so each instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private ListItemSearchSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeEntryIcon, @NonNull ImageView fillTextIcon,
      @NonNull ImageView iconSmallBottom, @NonNull ImageView iconSmallTop,
      @NonNull FrameLayout interactionButton, @NonNull LinearLayout linearLayout2,
      @NonNull ConstraintLayout linearLayout3, @NonNull ImageView moreEntryIcon,
      @NonNull TextView suggestionDistance, @NonNull ImageView suggestionIcon,
      @NonNull TextView suggestionSubtitle, @NonNull TextView suggestionText) {
    this.rootView = rootView;
    this.closeEntryIcon = closeEntryIcon;
    this.fillTextIcon = fillTextIcon;
    this.iconSmallBottom = iconSmallBottom;
    this.iconSmallTop = iconSmallTop;
    this.interactionButton = interactionButton;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.moreEntryIcon = moreEntryIcon;
    this.suggestionDistance = suggestionDistance;
    this.suggestionIcon = suggestionIcon;
    this.suggestionSubtitle = suggestionSubtitle;
    this.suggestionText = suggestionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and its layout_* attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed while attaching is forced to false, so the inflater can build layout params
    // from the root's XML for parent's type without adding the view; adding happens separately
    // below.
    View root = inflater.inflate(R.layout.list_item_search_suggest, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchSuggestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so after any break the variable id holds the
    // first id that was not found, and later ids are never tried.
    missingId: {
      // Lookups search rootView's descendants in this fixed order; for example, if
      // close_entry_icon and suggestion_text were both missing, the message would name
      // close_entry_icon.
      id = R.id.close_entry_icon;
      ImageView closeEntryIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeEntryIcon == null) {
        break missingId;
      }

      id = R.id.fill_text_icon;
      ImageView fillTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (fillTextIcon == null) {
        break missingId;
      }

      id = R.id.icon_small_bottom;
      ImageView iconSmallBottom = ViewBindings.findChildViewById(rootView, id);
      if (iconSmallBottom == null) {
        break missingId;
      }

      id = R.id.icon_small_top;
      ImageView iconSmallTop = ViewBindings.findChildViewById(rootView, id);
      if (iconSmallTop == null) {
        break missingId;
      }

      id = R.id.interaction_button;
      FrameLayout interactionButton = ViewBindings.findChildViewById(rootView, id);
      if (interactionButton == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.more_entry_icon;
      ImageView moreEntryIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreEntryIcon == null) {
        break missingId;
      }

      id = R.id.suggestion_distance;
      TextView suggestionDistance = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDistance == null) {
        break missingId;
      }

      id = R.id.suggestion_icon;
      ImageView suggestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggestionIcon == null) {
        break missingId;
      }

      id = R.id.suggestion_subtitle;
      TextView suggestionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionSubtitle == null) {
        break missingId;
      }

      id = R.id.suggestion_text;
      TextView suggestionText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      // Even when every id was found, this cast throws ClassCastException if the root view is not
      // a ConstraintLayout.
      return new ListItemSearchSuggestBinding((ConstraintLayout) rootView, closeEntryIcon,
          fillTextIcon, iconSmallBottom, iconSmallTop, interactionButton, linearLayout2,
          linearLayout3, moreEntryIcon, suggestionDistance, suggestionIcon, suggestionSubtitle,
          suggestionText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, ending in id/fill_text_icon for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
