/*
 * Keeps typed references to the views of the event_info_fragment layout, including Material
 * AppBarLayout and CollapsingToolbarLayout containers, a Toolbar, a RecyclerView and several
 * images and texts, under a ConstraintLayout root. The inflate overloads create the tree and
 * delegate to bind. bind fills thirteen fields through child lookups and sets eventInfo to the
 * root itself. The binding is built only when every lookup succeeds; otherwise bind throws naming
 * the first missing ID.
 */
package net.ixdavel.pellatia.feature.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.ixdavel.pellatia.feature.events.R;

public final class EventInfoFragmentBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as ConstraintLayout. The public eventInfo field points to this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Holds the root view, not a child. It is assigned in bind by casting rootView, so eventInfo and
   * getRoot() return the same instance.
   */
  @NonNull
  public final ConstraintLayout eventInfo;

  @NonNull
  public final ConstraintLayout eventInfoFadeoutHedaer;

  @NonNull
  public final TextView eventInfoHeader;

  /**
   * This field only holds the RecyclerView; nothing here sets an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView eventInfoRecyclerView;

  @NonNull
  public final ImageView eventInfoSmallIamge;

  @NonNull
  public final TextView eventInfoSubheader;

  @NonNull
  public final ConstraintLayout imageContainerConstraintLayout;

  @NonNull
  public final ImageView promoImage;

  @NonNull
  public final FrameLayout separator;

  @NonNull
  public final LinearLayout startNavigation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private, so instances come only from bind, which supplies only views that were found.
   */
  private EventInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout eventInfo, @NonNull ConstraintLayout eventInfoFadeoutHedaer,
      @NonNull TextView eventInfoHeader, @NonNull RecyclerView eventInfoRecyclerView,
      @NonNull ImageView eventInfoSmallIamge, @NonNull TextView eventInfoSubheader,
      @NonNull ConstraintLayout imageContainerConstraintLayout, @NonNull ImageView promoImage,
      @NonNull FrameLayout separator, @NonNull LinearLayout startNavigation,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.eventInfo = eventInfo;
    this.eventInfoFadeoutHedaer = eventInfoFadeoutHedaer;
    this.eventInfoHeader = eventInfoHeader;
    this.eventInfoRecyclerView = eventInfoRecyclerView;
    this.eventInfoSmallIamge = eventInfoSmallIamge;
    this.eventInfoSubheader = eventInfoSubheader;
    this.imageContainerConstraintLayout = imageContainerConstraintLayout;
    this.promoImage = promoImage;
    this.separator = separator;
    this.startNavigation = startNavigation;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes yield no layout params and the root is not
   * attached.
   */
  @NonNull
  public static EventInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is kept false so the inflater returns the inflated root, which bind requires.
   * Attaching is done separately through addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static EventInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventInfoFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in the exception.
    int id;
    // Each null lookup breaks out of this labelled block to the throw, with id left at the ID just
    // tried. For example, a missing toolbar leaves id as R.id.toolbar and the message names it.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only below the
      // root. This cast runs after only two lookups have passed. A root of another type therefore
      // throws ClassCastException here if appBarLayout and constraintLayout were found, but the
      // missing-view exception if either of them was absent.
      ConstraintLayout eventInfo = (ConstraintLayout) rootView;

      // From here on, the order of checks decides what is reported. If both promoImage and toolbar
      // are missing, the message names promoImage, because it is checked first.
      id = R.id.event_info_fadeout_hedaer;
      ConstraintLayout eventInfoFadeoutHedaer = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoFadeoutHedaer == null) {
        break missingId;
      }

      id = R.id.event_info_header;
      TextView eventInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoHeader == null) {
        break missingId;
      }

      id = R.id.eventInfoRecyclerView;
      RecyclerView eventInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.event_info_small_iamge;
      ImageView eventInfoSmallIamge = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSmallIamge == null) {
        break missingId;
      }

      id = R.id.event_info_subheader;
      TextView eventInfoSubheader = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSubheader == null) {
        break missingId;
      }

      id = R.id.imageContainerConstraintLayout;
      ConstraintLayout imageContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.promoImage;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.separator;
      FrameLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.startNavigation;
      LinearLayout startNavigation = ViewBindings.findChildViewById(rootView, id);
      if (startNavigation == null) {
        break missingId;
      }

      // The Toolbar type is the androidx.appcompat one, so the view in the layout must be of that
      // class for the assignment to hold.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reaching this return means all thirteen lookups succeeded. The root is passed twice, once
      // as rootView and once as eventInfo.
      return new EventInfoFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          constraintLayout, eventInfo, eventInfoFadeoutHedaer, eventInfoHeader, eventInfoRecyclerView,
          eventInfoSmallIamge, eventInfoSubheader, imageContainerConstraintLayout, promoImage,
          separator, startNavigation, toolbar, toolbarLayout);
    }
    // Looks up the readable resource name for the ID that failed, so the exception identifies the
    // view from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
