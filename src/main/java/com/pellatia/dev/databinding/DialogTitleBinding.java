/*
 * Binds the dialog_title layout, whose root is itself a Toolbar, to a holder with no child
 * lookups. inflate builds the view and bind casts the root. The same Toolbar object becomes both
 * the root and dialogToolbar.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pellatia.dev.R;

public final class DialogTitleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same object as rootView, since the layout's root is the toolbar.
   */
  @NonNull
  public final Toolbar dialogToolbar;

  private DialogTitleBinding(@NonNull Toolbar rootView, @NonNull Toolbar dialogToolbar) {
    this.rootView = rootView;
    this.dialogToolbar = dialogToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only null guard, so a null root
    // gets a named NullPointerException instead of passing into the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Toolbar throws ClassCastException here.
    Toolbar dialogToolbar = (Toolbar) rootView;

    return new DialogTitleBinding(dialogToolbar, dialogToolbar);
  }
}
