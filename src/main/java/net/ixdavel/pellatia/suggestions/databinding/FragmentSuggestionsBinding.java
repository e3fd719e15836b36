/*
 * Binds the views of the fragment_suggestions layout to typed fields, so fragment code can reach
 * them without repeated lookups. inflate creates the view tree and hands it to bind. bind finds
 * each required child by ID and stops at the first one that is absent. Every field is final and
 * set once in the private constructor, so a binding always holds all nine children together with
 * the root.
 */
package net.ixdavel.pellatia.suggestions.databinding;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.suggestions.R;

public final class FragmentSuggestionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final LinearLayout loadingOverlay;

  @NonNull
  public final ImageView qrCodeScanIcon;

  @NonNull
  public final View routeInfoPanelTopBorder;

  @NonNull
  public final ConstraintLayout searchButton;

  @NonNull
  public final NestedScrollView suggestionContainer;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final TextView textView4;

  private FragmentSuggestionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView greetingText,
      @NonNull LinearLayout loadingOverlay, @NonNull ImageView qrCodeScanIcon,
      @NonNull View routeInfoPanelTopBorder, @NonNull ConstraintLayout searchButton,
      @NonNull NestedScrollView suggestionContainer,
      @NonNull RecyclerView suggestionsRecyclerView, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
    this.loadingOverlay = loadingOverlay;
    this.qrCodeScanIcon = qrCodeScanIcon;
    this.routeInfoPanelTopBorder = routeInfoPanelTopBorder;
    this.searchButton = searchButton;
    this.suggestionContainer = suggestionContainer;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater uses the parent only as a source of layout parameters;
    // attaching is done by the explicit addView below. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestionsBinding bind(@NonNull View rootView) {
    // id records the ID currently being looked up, so that after a break out of the labeled block
    // the error can name the view that was missing.
    int id;
    // Each lookup leaves the block at the first null, so reaching the return means all nine
    // children were found.
    missingId: {
      id = R.id.frameLayout;
      // findChildViewById searches below rootView, so these views may sit at any depth in the
      // layout rather than only as direct children.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.greetingText;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      LinearLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.qrCodeScanIcon;
      ImageView qrCodeScanIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScanIcon == null) {
        break missingId;
      }

      id = R.id.routeInfoPanelTopBorder;
      View routeInfoPanelTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoPanelTopBorder == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ConstraintLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The resource ID here is suggestion_container while the field is named suggestionContainer,
      // so renaming it in the layout means changing this line, not the field.
      id = R.id.suggestion_container;
      NestedScrollView suggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionContainer == null) {
        break missingId;
      }

      id = R.id.suggestionsRecyclerView;
      RecyclerView suggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout, even
      // when every child was found.
      return new FragmentSuggestionsBinding((CoordinatorLayout) rootView, frameLayout, greetingText,
          loadingOverlay, qrCodeScanIcon, routeInfoPanelTopBorder, searchButton,
          suggestionContainer, suggestionsRecyclerView, textView4);
    }
    // This is reached only through a break, with id still holding the lookup that failed. For
    // example, if greetingText is absent, the lookups stop after frameLayout and greetingText's
    // full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
