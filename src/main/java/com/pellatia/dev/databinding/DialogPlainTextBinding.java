/*
 * Binds the dialog_plain_text layout, whose root is a ScrollView, to a holder exposing a check
 * box, three text views and two image views. inflate builds the view tree and passes its root to
 * bind. bind looks up all six children in field order and builds the holder only when every one is
 * found. A missing child ends in a NullPointerException naming the first absent id, and a root
 * that is not a ScrollView ends in a ClassCastException.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class DialogPlainTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox dialogCheckBox;

  @NonNull
  public final TextView dialogText1;

  @NonNull
  public final TextView dialogText2;

  @NonNull
  public final TextView dialogText3;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * Private, so bind is the only way in, and it passes only non-null views.
   */
  private DialogPlainTextBinding(@NonNull ScrollView rootView, @NonNull CheckBox dialogCheckBox,
      @NonNull TextView dialogText1, @NonNull TextView dialogText2, @NonNull TextView dialogText3,
      @NonNull ImageView image1, @NonNull ImageView image2) {
    this.rootView = rootView;
    this.dialogCheckBox = dialogCheckBox;
    this.dialogText1 = dialogText1;
    this.dialogText2 = dialogText2;
    this.dialogText3 = dialogText3;
    this.image1 = image1;
    this.image2 = image2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlainTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, letting a non-null parent provide layout params; attachment,
    // when asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_plain_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlainTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labelled block: any null lookup breaks out to the throw, with id still holding the id that
    // was being searched for.
    missingId: {
      id = R.id.dialogCheckBox;
      // findChildViewById returns null when no view under the root has this id. A view of another
      // class with the id fails the implied cast to CheckBox.
      CheckBox dialogCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dialogCheckBox == null) {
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

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // Unlike the LinearLayout roots elsewhere, this root is cast to ScrollView. The cast runs
      // only after all six lookups succeed.
      return new DialogPlainTextBinding((ScrollView) rootView, dialogCheckBox, dialogText1,
          dialogText2, dialogText3, image1, image2);
    }
    // Example: if image1 is absent, the four views before it are discarded and the message ends
    // with com.pellatia.dev:id/image1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
