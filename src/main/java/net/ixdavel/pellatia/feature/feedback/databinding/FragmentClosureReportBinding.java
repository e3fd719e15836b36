/*
 * Holds typed references to the views of the closure report layout, all resolved once when the
 * binding is created. Both inflate overloads inflate the layout without attaching it, attach it
 * themselves if asked, and pass the root to bind. bind looks up every required child by id in a
 * fixed order. It then either returns a complete binding or throws with the resource name of the
 * first id it could not find. The root must be a RelativeLayout because bind casts it to one.
 */
package net.ixdavel.pellatia.feature.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.ixdavel.pellatia.feature.feedback.R;

public final class FragmentClosureReportBinding implements ViewBinding {
  /**
   * The inflated or bound root view, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton closureReason0;

  @NonNull
  public final AppCompatRadioButton closureReason1;

  @NonNull
  public final AppCompatRadioButton closureReason2;

  @NonNull
  public final Toolbar closureToolbar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatRadioButton duration1;

  @NonNull
  public final AppCompatRadioButton duration2;

  @NonNull
  public final AppCompatRadioButton duration3;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextInputEditText noteText;

  @NonNull
  public final LinearLayout send;

  @NonNull
  public final FrameLayout separator;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has found,
   * which keeps every field non-null.
   */
  private FragmentClosureReportBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton closureReason0, @NonNull AppCompatRadioButton closureReason1,
      @NonNull AppCompatRadioButton closureReason2, @NonNull Toolbar closureToolbar,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatRadioButton duration1,
      @NonNull AppCompatRadioButton duration2, @NonNull AppCompatRadioButton duration3,
      @NonNull Guideline guideline2, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView5, @NonNull TextInputEditText noteText, @NonNull LinearLayout send,
      @NonNull FrameLayout separator, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.closureReason0 = closureReason0;
    this.closureReason1 = closureReason1;
    this.closureReason2 = closureReason2;
    this.closureToolbar = closureToolbar;
    this.constraintLayout = constraintLayout;
    this.duration1 = duration1;
    this.duration2 = duration2;
    this.duration3 = duration3;
    this.guideline2 = guideline2;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.noteText = noteText;
    this.send = send;
    this.separator = separator;
    this.textInputLayout = textInputLayout;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClosureReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root in the layout resource are not
    // applied, since Android only builds them against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClosureReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind receives the right view; attaching is then done separately.
    View root = inflater.inflate(R.layout.fragment_closure_report, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClosureReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The id is assigned before each lookup, so after a break it still names the view that was
      // not found.
      id = R.id.closure_reason_0;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches, which sends control to the error path.
      AppCompatRadioButton closureReason0 = ViewBindings.findChildViewById(rootView, id);
      if (closureReason0 == null) {
        break missingId;
      }

      id = R.id.closure_reason_1;
      AppCompatRadioButton closureReason1 = ViewBindings.findChildViewById(rootView, id);
      if (closureReason1 == null) {
        break missingId;
      }

      id = R.id.closure_reason_2;
      AppCompatRadioButton closureReason2 = ViewBindings.findChildViewById(rootView, id);
      if (closureReason2 == null) {
        break missingId;
      }

      id = R.id.closure_toolbar;
      Toolbar closureToolbar = ViewBindings.findChildViewById(rootView, id);
      if (closureToolbar == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.duration_1;
      AppCompatRadioButton duration1 = ViewBindings.findChildViewById(rootView, id);
      if (duration1 == null) {
        break missingId;
      }

      id = R.id.duration_2;
      AppCompatRadioButton duration2 = ViewBindings.findChildViewById(rootView, id);
      if (duration2 == null) {
        break missingId;
      }

      id = R.id.duration_3;
      AppCompatRadioButton duration3 = ViewBindings.findChildViewById(rootView, id);
      if (duration3 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // A Guideline is a View, so it is found and checked the same way as the visible widgets.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextInputEditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.send;
      // The lookup result is cast to the declared type on assignment. A view found under this id
      // with a different class fails with ClassCastException, not with the missing-view message.
      LinearLayout send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.separator;
      FrameLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even if every
      // child was found.
      return new FragmentClosureReportBinding((RelativeLayout) rootView, closureReason0,
          closureReason1, closureReason2, closureToolbar, constraintLayout, duration1, duration2,
          duration3, guideline2, imageView2, imageView3, imageView5, noteText, send, separator,
          textInputLayout, textView2, textView3);
    }
    // getResourceName returns the full package, type and entry name, so the message identifies the
    // id by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing note field, for example, yields "Missing required view with ID: " followed by that
    // field's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
