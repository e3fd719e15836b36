/*
 * Binds the datetime_selection_dialog_layout layout to fifteen typed child views under a
 * ConstraintLayout root. The children include a RecyclerView for date selection, a TimePicker for
 * time selection, text titles, and the wrappers for the submit and cancel buttons. inflate builds
 * the tree and calls bind, which finds every child by id. bind returns only when all fifteen are
 * present and otherwise throws, so any code holding this binding can use every field without a
 * null check. The binding stores references only: it sets no adapter, listener or text, so a
 * caller must configure the views before the dialog is usable.
 */
package net.ixdavel.pellatia.feature.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.events.R;

/**
 * The view binding class corresponding to `datetime_selection_dialog_layout.xml`.
 */
public final class DatetimeSelectionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and filled once by the constructor. Each one refers to a view
   * inside the tree returned by getRoot, so the binding lives only as long as that tree.
   */
  @NonNull
  public final FrameLayout bottomBorder;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final ConstraintLayout calendarSelectionHeader;

  @NonNull
  public final TextView cancelSelectionButton;

  @NonNull
  public final AppCompatTextView dateSelectionTitle;

  /**
   * This is a RecyclerView, so it shows nothing until a caller gives it an adapter and, if its
   * layout file does not set one, a layout manager.
   */
  @NonNull
  public final RecyclerView datetimeDateSelector;

  @NonNull
  public final ConstraintLayout datetimeSelectionDialogContentWrapper;

  /**
   * This TimePicker is used as bound. Any mode, hour or minute the dialog relies on must come from
   * its layout attributes or from code outside this binding.
   */
  @NonNull
  public final TimePicker datetimeTimeSelector;

  @NonNull
  public final ConstraintLayout eventReminderDialogTimePicker;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout submitSelection;

  @NonNull
  public final AppCompatTextView timeSelectionTitle;

  @NonNull
  public final LinearLayout timeSelectionWrapper;

  /**
   * The constructor is private, so bind is the only way to build a binding. That keeps the rule
   * that every field is non-null.
   */
  private DatetimeSelectionDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBorder, @NonNull LinearLayout buttonWrapper,
      @NonNull ConstraintLayout calendarSelectionHeader, @NonNull TextView cancelSelectionButton,
      @NonNull AppCompatTextView dateSelectionTitle, @NonNull RecyclerView datetimeDateSelector,
      @NonNull ConstraintLayout datetimeSelectionDialogContentWrapper,
      @NonNull TimePicker datetimeTimeSelector,
      @NonNull ConstraintLayout eventReminderDialogTimePicker, @NonNull FrameLayout frameLayout,
      @NonNull TextView greetingText, @NonNull TextView infoText,
      @NonNull LinearLayout submitSelection, @NonNull AppCompatTextView timeSelectionTitle,
      @NonNull LinearLayout timeSelectionWrapper) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.buttonWrapper = buttonWrapper;
    this.calendarSelectionHeader = calendarSelectionHeader;
    this.cancelSelectionButton = cancelSelectionButton;
    this.dateSelectionTitle = dateSelectionTitle;
    this.datetimeDateSelector = datetimeDateSelector;
    this.datetimeSelectionDialogContentWrapper = datetimeSelectionDialogContentWrapper;
    this.datetimeTimeSelector = datetimeTimeSelector;
    this.eventReminderDialogTimePicker = eventReminderDialogTimePicker;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
    this.infoText = infoText;
    this.submitSelection = submitSelection;
    this.timeSelectionTitle = timeSelectionTitle;
    this.timeSelectionWrapper = timeSelectionWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static DatetimeSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout params from the file are not
    // resolved against any parent until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatetimeSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so the parent still provides layout
    // params. attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.datetime_selection_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatetimeSelectionDialogLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup sets id before it searches, so when a child is missing the id still names that
    // child after the break. The lookups run in declaration order and stop at the first miss. If,
    // say, frameLayout and infoText were both absent, only frameLayout would be reported.
    missingId: {
      id = R.id.bottomBorder;
      FrameLayout bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the subtree under rootView. A view with the same
      // id elsewhere in the window is not found here.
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

      id = R.id.cancel_selection_button;
      TextView cancelSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelectionButton == null) {
        break missingId;
      }

      id = R.id.date_selection_title;
      AppCompatTextView dateSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionTitle == null) {
        break missingId;
      }

      id = R.id.datetime_date_selector;
      RecyclerView datetimeDateSelector = ViewBindings.findChildViewById(rootView, id);
      if (datetimeDateSelector == null) {
        break missingId;
      }

      id = R.id.datetime_selection_dialog_content_wrapper;
      // Nested wrappers such as this one are looked up from the root like any other child, not
      // from their own parent view.
      ConstraintLayout datetimeSelectionDialogContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (datetimeSelectionDialogContentWrapper == null) {
        break missingId;
      }

      id = R.id.datetime_time_selector;
      TimePicker datetimeTimeSelector = ViewBindings.findChildViewById(rootView, id);
      if (datetimeTimeSelector == null) {
        break missingId;
      }

      id = R.id.event_reminder_dialog_time_picker;
      ConstraintLayout eventReminderDialogTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (eventReminderDialogTimePicker == null) {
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

      id = R.id.time_selection_title;
      AppCompatTextView timeSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionTitle == null) {
        break missingId;
      }

      id = R.id.time_selection_wrapper;
      LinearLayout timeSelectionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionWrapper == null) {
        break missingId;
      }

      // The root cast happens only after all fifteen lookups succeed. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException, not with the missing-view
      // message.
      return new DatetimeSelectionDialogLayoutBinding((ConstraintLayout) rootView, bottomBorder,
          buttonWrapper, calendarSelectionHeader, cancelSelectionButton, dateSelectionTitle,
          datetimeDateSelector, datetimeSelectionDialogContentWrapper, datetimeTimeSelector,
          eventReminderDialogTimePicker, frameLayout, greetingText, infoText, submitSelection,
          timeSelectionTitle, timeSelectionWrapper);
    }
    // getResourceName turns the failing id into its full resource name for the message. The
    // exception type stays NullPointerException, so callers that catch missing views must catch
    // that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
