/*
 * Binds the recent-item row, whose content wrapper is itself a place item and is exposed as a
 * nested ListItemPlaceBinding rather than a plain view. bind finds the wrapper, binds it with
 * ListItemPlaceBinding.bind, then finds the button container. The root also fills
 * navigationDrawerItem, so that field and getRoot return the same layout.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class ListItemRecentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its own getRoot returns the content_wrapper view found under this row's root.
   */
  @NonNull
  public final ListItemPlaceBinding contentWrapper;

  @NonNull
  public final LinearLayout functionalButtonsWrapper;

  @NonNull
  public final RelativeLayout navigationDrawerItem;

  private ListItemRecentBinding(@NonNull RelativeLayout rootView,
      @NonNull ListItemPlaceBinding contentWrapper,
      @NonNull LinearLayout functionalButtonsWrapper,
      @NonNull RelativeLayout navigationDrawerItem) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.functionalButtonsWrapper = functionalButtonsWrapper;
    this.navigationDrawerItem = navigationDrawerItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_recent, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_wrapper;
      // Typed as a plain View because only ListItemPlaceBinding.bind uses it, and that method
      // casts it to LinearLayout.
      View contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }
      // Runs before the buttons lookup, so a place view missing inside the wrapper throws from the
      // nested bind and names that inner view, even if functionalButtonsWrapper is also missing.
      ListItemPlaceBinding binding_contentWrapper = ListItemPlaceBinding.bind(contentWrapper);

      id = R.id.functionalButtonsWrapper;
      LinearLayout functionalButtonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (functionalButtonsWrapper == null) {
        break missingId;
      }

      // The root itself, cast without a lookup; a root of another type throws ClassCastException.
      RelativeLayout navigationDrawerItem = (RelativeLayout) rootView;

      return new ListItemRecentBinding((RelativeLayout) rootView, binding_contentWrapper,
          functionalButtonsWrapper, navigationDrawerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
