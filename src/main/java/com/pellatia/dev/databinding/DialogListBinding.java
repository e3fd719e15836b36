/*
 * Binds the dialog_list layout, a LinearLayout root holding a ListView and three TextViews, to a
 * typed holder with those four public fields. inflate creates the view tree and hands its root to
 * bind. bind looks the four views up in field order and reaches the private constructor only if
 * none is missing; otherwise it throws an exception naming the first absent id.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class DialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dialogList;

  @NonNull
  public final TextView dialogText1;

  @NonNull
  public final TextView dialogText2;

  @NonNull
  public final TextView dialogText3;

  private DialogListBinding(@NonNull LinearLayout rootView, @NonNull ListView dialogList,
      @NonNull TextView dialogText1, @NonNull TextView dialogText2,
      @NonNull TextView dialogText3) {
    this.rootView = rootView;
    this.dialogList = dialogList;
    this.dialogText1 = dialogText1;
    this.dialogText2 = dialogText2;
    this.dialogText3 = dialogText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a non-null parent only supplies layout params; the manual
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labelled block: a null lookup breaks to the throw with id still set to the view that failed.
    missingId: {
      id = R.id.dialogList;
      // findChildViewById yields null instead of throwing when no view under the root has this id.
      // A view of a different class with the id fails the implied cast to ListView.
      ListView dialogList = ViewBindings.findChildViewById(rootView, id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.dialogText1;
      TextView dialogText1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogText1 == null) {
        break missingId;
      }

      id = R.id.dialogText2;
      TextView dialogText2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogText2 == null) {
        break missingId;
      }

      id = R.id.dialogText3;
      TextView dialogText3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogText3 == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after every lookup succeeded, so a root of another
      // class surfaces as a ClassCastException here.
      return new DialogListBinding((LinearLayout) rootView, dialogList, dialogText1, dialogText2,
          dialogText3);
    }
    // Example: with dialogText2 absent, the message names com.pellatia.dev:id/dialogText2 even
    // though dialogList and dialogText1 were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
