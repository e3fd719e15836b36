/*
 * Binds the dialog_edit_text layout, whose root is a LinearLayout, to a typed holder exposing its
 * single EditText. Callers either inflate the layout through inflate, which then calls bind, or
 * hand an already inflated root straight to bind. Both paths end in the private constructor, so an
 * instance exists only after the text input was found under the root.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText textInput;

  private DialogEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText textInput) {
    this.rootView = rootView;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so layout params are still taken from a non-null
    // parent while attachment is done by hand below.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    // Passing attachToParent as true with a null parent fails on the addView call, so attaching
    // requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labelled block: a lookup that returns null jumps past the return to the throw below, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.textInput;
      EditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      return new DialogEditTextBinding((LinearLayout) rootView, textInput);
    }
    // Turns the numeric id into its resource name, for example com.pellatia.dev:id/textInput, so
    // the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
