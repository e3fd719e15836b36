/*
 * Wraps the growl list item layout, whose root frame is exposed both as the root and as
 * contentWrapper, along with its icon and title. inflate loads the layout and hands the root to
 * bind. bind looks up the icon and then the title, and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class ListItemGrowlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentWrapper;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ListItemGrowlBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentWrapper, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGrowlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGrowlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_growl, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGrowlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than a lookup, so it needs no null check; a root that
      // is not a FrameLayout throws ClassCastException here.
      FrameLayout contentWrapper = (FrameLayout) rootView;

      // id is set before each lookup so the error path below reports the view that actually
      // failed.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemGrowlBinding((FrameLayout) rootView, contentWrapper, icon, title);
    }
    // id still holds R.id.icon or R.id.title, whichever lookup returned null, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
