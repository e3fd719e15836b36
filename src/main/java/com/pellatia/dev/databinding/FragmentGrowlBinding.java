/*
 * Binds the fragment_growl layout, a LinearLayout root holding one ListView, to a typed holder.
 * inflate builds the views and hands the root to bind. bind creates the holder only if the list is
 * found under the root, and otherwise throws an exception that names the missing id.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class FragmentGrowlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView growlListView;

  private FragmentGrowlBinding(@NonNull LinearLayout rootView, @NonNull ListView growlListView) {
    this.rootView = rootView;
    this.growlListView = growlListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrowlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrowlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps parent only for layout params; addView attaches the view when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_growl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrowlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labelled block: a failed lookup breaks to the throw with id still holding growl_list_view.
    missingId: {
      id = R.id.growl_list_view;
      // A view with this id that is not a ListView fails the implied cast rather than returning
      // null.
      ListView growlListView = ViewBindings.findChildViewById(rootView, id);
      if (growlListView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the lookup succeeds.
      return new FragmentGrowlBinding((LinearLayout) rootView, growlListView);
    }
    // The message ends with the resource name, for example com.pellatia.dev:id/growl_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
