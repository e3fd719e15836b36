/*
 * Binds the extra_content_entry_text layout, whose root is a single TextView, to a holder. inflate
 * builds the view and bind casts its root. No child is searched for, and the same TextView object
 * is returned both by getRoot and through entryText.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellatia.dev.R;

public final class ExtraContentEntryTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, because the layout consists of this one TextView.
   */
  @NonNull
  public final TextView entryText;

  private ExtraContentEntryTextBinding(@NonNull TextView rootView, @NonNull TextView entryText) {
    this.rootView = rootView;
    this.entryText = entryText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraContentEntryTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraContentEntryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and attached through addView only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.extra_content_entry_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraContentEntryTextBinding bind(@NonNull View rootView) {
    // This is the only failure check, since there is no child lookup; a null root gets an explicit
    // exception before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here, and the second cast below then
    // targets the same object.
    TextView entryText = (TextView) rootView;

    return new ExtraContentEntryTextBinding((TextView) rootView, entryText);
  }
}
