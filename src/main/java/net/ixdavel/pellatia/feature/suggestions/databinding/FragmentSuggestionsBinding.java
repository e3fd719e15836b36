/*
 * Inflates the suggestions layout and keeps typed references to its CoordinatorLayout root, its
 * ComposeView and its NestedScrollView, so callers need no repeated view lookups. Both inflate
 * overloads end in bind, which finds each required child by id and casts the root. A layout
 * missing either child therefore fails at once, with a NullPointerException naming the missing id.
 */
package net.ixdavel.pellatia.feature.suggestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.suggestions.R;

public final class FragmentSuggestionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final NestedScrollView suggestionContainer;

  private FragmentSuggestionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeView, @NonNull NestedScrollView suggestionContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.suggestionContainer = suggestionContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; a non-null parent only supplies the root's layout params.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestionsBinding bind(@NonNull View rootView) {
    // Resolves each required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.suggestion_container;
      NestedScrollView suggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionContainer == null) {
        break missingId;
      }

      // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentSuggestionsBinding((CoordinatorLayout) rootView, composeView,
          suggestionContainer);
    }
    // id still holds the failed lookup, because each break exits before the next assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
