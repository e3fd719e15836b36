/*
 * Binds map_popup_extra_content_entry_text, a layout made of a single TextView. bind does no id
 * lookups: the root itself serves as both getRoot() and entryText.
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

public final class MapPopupExtraContentEntryTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView entryText;

  private MapPopupExtraContentEntryTextBinding(@NonNull TextView rootView,
      @NonNull TextView entryText) {
    this.rootView = rootView;
    this.entryText = entryText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPopupExtraContentEntryTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPopupExtraContentEntryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_popup_extra_content_entry_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPopupExtraContentEntryTextBinding bind(@NonNull View rootView) {
    // Checked explicitly because, with no child lookups, nothing else in bind would report a null
    // root by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // entryText and rootView are the same object, so a root that is not a TextView fails here with
    // ClassCastException rather than a missing-id error.
    TextView entryText = (TextView) rootView;

    return new MapPopupExtraContentEntryTextBinding((TextView) rootView, entryText);
  }
}
