/*
 * Binds the fragment_search layout's one required child, a ProviderSearchView, to the searchView
 * field. inflate builds the layout and optionally adds it to a parent before calling bind. bind
 * returns the binding only when the search view is found under the root, and otherwise throws a
 * NullPointerException naming the missing id. The root must be a ConstraintLayout, since bind
 * casts it.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.R;

import net.ixdavel.pellatia.search.widget.ProviderSearchView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ProviderSearchView searchView;

  private FragmentSearchBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull ProviderSearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root fitting layout params while keeping the
    // returned view the layout's own root.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.searchView;
      ProviderSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          searchView);
    }
    // getResourceName yields the full name in package:type/entry form, so the message ends in
    // id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
