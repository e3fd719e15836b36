/*
 * Binds the place list item layout: an address entry container, a main icon, two small icons, a
 * title and a subtitle. inflate loads the layout and passes its root to bind. bind looks up the
 * six children in a fixed order and stops at the first one not found, throwing a
 * NullPointerException with that view's resource name. ListItemRecentBinding reuses this bind on a
 * nested view, so these checks also cover that layout.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class ListItemPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a descendant by its own ID, so unlike some other bindings it is a separate view from
   * the root.
   */
  @NonNull
  public final LinearLayout addressEntry;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconSmallBottom;

  @NonNull
  public final ImageView iconSmallTop;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ListItemPlaceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressEntry, @NonNull ImageView icon,
      @NonNull ImageView iconSmallBottom, @NonNull ImageView iconSmallTop,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.addressEntry = addressEntry;
    this.icon = icon;
    this.iconSmallBottom = iconSmallBottom;
    this.iconSmallTop = iconSmallTop;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means the returned view is the layout's root, which bind expects, and
    // not the parent.
    View root = inflater.inflate(R.layout.list_item_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one checked,
      // starting with address_entry, is reported.
      id = R.id.address_entry;
      LinearLayout addressEntry = ViewBindings.findChildViewById(rootView, id);
      if (addressEntry == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // R.id.title is also used by the growl item; each bind searches only under the root it is
      // given, so the shared ID does not clash.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ListItemPlaceBinding((LinearLayout) rootView, addressEntry, icon, iconSmallBottom,
          iconSmallTop, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
