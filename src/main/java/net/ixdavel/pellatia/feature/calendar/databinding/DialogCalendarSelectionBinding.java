/*
 * Binds the dialog_calendar_selection layout to typed fields. The layout has a ConstraintLayout
 * root with nine required children: two FrameLayouts, two LinearLayouts, a nested
 * ConstraintLayout, a RecyclerView and three TextViews. inflate creates the views and passes the
 * root to bind. bind looks up every child by id and either returns a binding with all nine fields
 * filled or throws naming the first id it could not find.
 */
package net.ixdavel.pellatia.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.calendar.R;

public final class DialogCalendarSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomBorder;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final ConstraintLayout calendarSelectionHeader;

  /**
   * The binding only exposes this RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView calendarSelectionRecycler;

  @NonNull
  public final TextView cancelSelectionButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout submitSelection;

  private DialogCalendarSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBorder, @NonNull LinearLayout buttonWrapper,
      @NonNull ConstraintLayout calendarSelectionHeader,
      @NonNull RecyclerView calendarSelectionRecycler, @NonNull TextView cancelSelectionButton,
      @NonNull FrameLayout frameLayout, @NonNull TextView greetingText, @NonNull TextView infoText,
      @NonNull LinearLayout submitSelection) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.buttonWrapper = buttonWrapper;
    this.calendarSelectionHeader = calendarSelectionHeader;
    this.calendarSelectionRecycler = calendarSelectionRecycler;
    this.cancelSelectionButton = cancelSelectionButton;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
    this.infoText = infoText;
    this.submitSelection = submitSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is passed for layout params while attachToRoot stays false, and the root
    // is added manually afterwards. attachToParent true with a null parent ends in
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_calendar_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The nine lookups run in constructor-parameter order, and id is updated before each search,
    // so a break carries the first missing view's id out of the block and later views are never
    // searched. For example, if frameLayout and infoText are both absent, the message names only
    // frameLayout.
    missingId: {
      id = R.id.bottomBorder;
      FrameLayout bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.buttonWrapper;
      LinearLayout buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.calendar_selection_header;
      ConstraintLayout calendarSelectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectionHeader == null) {
        break missingId;
      }

      id = R.id.calendar_selection_recycler;
      // The RecyclerView is found the same way as plain views; nothing about it is configured
      // during binding.
      RecyclerView calendarSelectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectionRecycler == null) {
        break missingId;
      }

      id = R.id.cancel_selection_button;
      TextView cancelSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelectionButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.greetingText;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.submit_selection;
      LinearLayout submitSelection = ViewBindings.findChildViewById(rootView, id);
      if (submitSelection == null) {
        break missingId;
      }

      // All nine children are non-null at this point. Casting rootView still throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogCalendarSelectionBinding((ConstraintLayout) rootView, bottomBorder,
          buttonWrapper, calendarSelectionHeader, calendarSelectionRecycler, cancelSelectionButton,
          frameLayout, greetingText, infoText, submitSelection);
    }
    // Reached only through a break. The numeric id is converted to its resource name, and the
    // failure surfaces as a NullPointerException from bind, which also propagates out of either
    // inflate overload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
