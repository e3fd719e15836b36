/*
 * Binds the splash layout's root ConstraintLayout and its three child views (an ImageView, the
 * Lottie logo animation and the version TextView) to typed final fields. inflate builds the layout
 * and hands its root to bind. bind looks up each child by id, in a fixed order, and throws on the
 * first one it cannot find. Callers then use getRoot and the public fields.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import net.ixdavel.pellatia.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final LottieAnimationView logoAnimation;

  @NonNull
  public final TextView version;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView11,
      @NonNull LottieAnimationView logoAnimation, @NonNull TextView version) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.logoAnimation = logoAnimation;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so bind gets the layout's own
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being searched for. So on a break, it names the
    // view that was not found.
    missingId: {
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.logoAnimation;
      LottieAnimationView logoAnimation = ViewBindings.findChildViewById(rootView, id);
      if (logoAnimation == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast to succeed.
      return new ActivitySplashBinding((ConstraintLayout) rootView, imageView11, logoAnimation,
          version);
    }
    // The id is turned into its resource name, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
