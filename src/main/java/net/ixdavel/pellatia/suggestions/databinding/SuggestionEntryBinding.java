/*
 * Binds the views of the suggestion_entry layout to typed fields. inflate builds the view tree,
 * and bind looks up nine required children by ID and fails at the first one missing. bind can also
 * be called on a view that was already inflated, which skips inflation and only performs the
 * lookups. The root must be a ConstraintLayout, because bind casts to it.
 */
package net.ixdavel.pellatia.suggestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.suggestions.R;

public final class SuggestionEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout entry;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconSmall;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView travelTime;

  @NonNull
  public final TextView travelTimeUnit;

  @NonNull
  public final LinearLayout travelTimeWrapper;

  private SuggestionEntryBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout entry,
      @NonNull ImageView icon, @NonNull ImageView iconSmall, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView travelTime,
      @NonNull TextView travelTimeUnit, @NonNull LinearLayout travelTimeWrapper) {
    this.rootView = rootView;
    this.entry = entry;
    this.icon = icon;
    this.iconSmall = iconSmall;
    this.relativeLayout = relativeLayout;
    this.subTitle = subTitle;
    this.title = title;
    this.travelTime = travelTime;
    this.travelTimeUnit = travelTimeUnit;
    this.travelTimeWrapper = travelTimeWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the entry root gets no container layout parameters and stays unattached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; the parent only supplies layout
    // parameters. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.suggestion_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionEntryBinding bind(@NonNull View rootView) {
    // id always holds the most recently attempted ID, which is the one reported if the block is
    // left by break.
    int id;
    // Lookups run in a fixed order, and the first null ends the block. That means a layout missing
    // several views reports only the earliest one in this sequence.
    missingId: {
      id = R.id.entry;
      LinearLayout entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The resource ID is icon_small while the field is iconSmall, so renaming it in the layout
      // means changing this line.
      id = R.id.icon_small;
      ImageView iconSmall = ViewBindings.findChildViewById(rootView, id);
      if (iconSmall == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.travelTime;
      TextView travelTime = ViewBindings.findChildViewById(rootView, id);
      if (travelTime == null) {
        break missingId;
      }

      id = R.id.travelTimeUnit;
      TextView travelTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeUnit == null) {
        break missingId;
      }

      id = R.id.travelTimeWrapper;
      LinearLayout travelTimeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after every child lookup has succeeded.
      return new SuggestionEntryBinding((ConstraintLayout) rootView, entry, icon, iconSmall,
          relativeLayout, subTitle, title, travelTime, travelTimeUnit, travelTimeWrapper);
    }
    // This is reached only via break. For example, if travelTime is missing, the lookups stop
    // there and its full package:type/entry resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
