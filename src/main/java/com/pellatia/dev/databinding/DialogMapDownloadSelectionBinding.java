/*
 * Binds the dialog_map_download_selection layout, a LinearLayout root with one ListView, to a
 * holder exposing that list. inflate builds the views and passes the root to bind. bind succeeds
 * only if the list is found under the root, and throws a NullPointerException naming its id
 * otherwise.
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

public final class DialogMapDownloadSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mapPackagesList;

  private DialogMapDownloadSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView mapPackagesList) {
    this.rootView = rootView;
    this.mapPackagesList = mapPackagesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapDownloadSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapDownloadSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the root returned is the layout's own; the addView
    // below attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_map_download_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapDownloadSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labelled block: a failed lookup skips the return and falls through to the throw with id set
    // to the missing view.
    missingId: {
      id = R.id.mapPackagesList;
      ListView mapPackagesList = ViewBindings.findChildViewById(rootView, id);
      if (mapPackagesList == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after the lookup succeeds; a root of another class
      // throws ClassCastException here.
      return new DialogMapDownloadSelectionBinding((LinearLayout) rootView, mapPackagesList);
    }
    // The resource name, for example com.pellatia.dev:id/mapPackagesList, makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
