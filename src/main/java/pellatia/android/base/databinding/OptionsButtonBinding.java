/*
 * View binding for the options button layout. Its root LinearLayout is itself the only bound view,
 * so bind does no id lookups and never reports a missing child. Both inflate overloads inflate the
 * layout, optionally attach it, and then call bind.
 */
package pellatia.android.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pellatia.android.base.R;

public final class OptionsButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionsButton;

  private OptionsButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout optionsButton) {
    this.rootView = rootView;
    this.optionsButton = optionsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.options_button, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static OptionsButtonBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // optionsButton and rootView are the same view. A root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout optionsButton = (LinearLayout) rootView;

    // Both fields receive the one root object, so getRoot() and optionsButton always return the
    // same view.
    return new OptionsButtonBinding((LinearLayout) rootView, optionsButton);
  }
}
