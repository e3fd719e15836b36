/*
 * Binds search_view: a ConstraintLayout root with four image buttons, an EditText, a ProgressBar,
 * a ListView, a top-bar ConstraintLayout and a plain View, all required. searchLayout is not
 * looked up; it is the root itself. bind checks the other ids in a fixed order and throws a
 * NullPointerException naming the first one that is missing. As in the other bindings here,
 * inflate only builds the tree and leaves every check to bind.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionEmptyBtn;

  @NonNull
  public final ImageButton actionScan;

  @NonNull
  public final ImageButton actionUpBtn;

  @NonNull
  public final ImageButton actionVoiceBtn;

  /**
   * The same object as rootView, so getRoot() and searchLayout refer to one view.
   */
  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final EditText searchTextView;

  @NonNull
  public final ConstraintLayout searchTopBar;

  @NonNull
  public final ListView suggestionList;

  @NonNull
  public final View transparentView;

  /**
   * Private, so instances come only from bind, with all nine looked-up views already confirmed
   * non-null.
   */
  private SearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionEmptyBtn, @NonNull ImageButton actionScan,
      @NonNull ImageButton actionUpBtn, @NonNull ImageButton actionVoiceBtn,
      @NonNull ConstraintLayout searchLayout, @NonNull ProgressBar searchProgressBar,
      @NonNull EditText searchTextView, @NonNull ConstraintLayout searchTopBar,
      @NonNull ListView suggestionList, @NonNull View transparentView) {
    this.rootView = rootView;
    this.actionEmptyBtn = actionEmptyBtn;
    this.actionScan = actionScan;
    this.actionUpBtn = actionUpBtn;
    this.actionVoiceBtn = actionVoiceBtn;
    this.searchLayout = searchLayout;
    this.searchProgressBar = searchProgressBar;
    this.searchTextView = searchTextView;
    this.searchTopBar = searchTopBar;
    this.suggestionList = suggestionList;
    this.transparentView = transparentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, leaving it unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids are tried in this order; for example, with action_scan and suggestion_list both
      // missing, the error names action_scan.
      id = R.id.action_empty_btn;
      ImageButton actionEmptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionEmptyBtn == null) {
        break missingId;
      }

      id = R.id.action_scan;
      ImageButton actionScan = ViewBindings.findChildViewById(rootView, id);
      if (actionScan == null) {
        break missingId;
      }

      id = R.id.action_up_btn;
      ImageButton actionUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionUpBtn == null) {
        break missingId;
      }

      id = R.id.action_voice_btn;
      ImageButton actionVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionVoiceBtn == null) {
        break missingId;
      }

      // No lookup: the root is cast directly, so a root of the wrong type raises
      // ClassCastException here rather than the missing-id error.
      ConstraintLayout searchLayout = (ConstraintLayout) rootView;

      // The id lookups resume here; id is reassigned, so a break below reports searchProgressBar
      // or a later id.
      id = R.id.searchProgressBar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      EditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.search_top_bar;
      ConstraintLayout searchTopBar = ViewBindings.findChildViewById(rootView, id);
      if (searchTopBar == null) {
        break missingId;
      }

      id = R.id.suggestion_list;
      ListView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.transparent_view;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      // The root is cast again for the constructor; it is the same object already stored as
      // searchLayout.
      return new SearchViewBinding((ConstraintLayout) rootView, actionEmptyBtn, actionScan,
          actionUpBtn, actionVoiceBtn, searchLayout, searchProgressBar, searchTextView, searchTopBar,
          suggestionList, transparentView);
    }
    // Reached only through a break; id holds the first failing id, which getResourceName turns
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
