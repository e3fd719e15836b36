/*
 * Wraps the search divider layout, which has no child views to find, so the binding holds only its
 * root frame; inflate loads the layout and bind checks the root and wraps it.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellatia.dev.R;

public final class ListItemSearchDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListItemSearchDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_search_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchDividerBinding bind(@NonNull View rootView) {
    // The explicit check is needed because there are no child lookups, so a null root would
    // otherwise pass the cast and give a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemSearchDividerBinding((FrameLayout) rootView);
  }
}
