/*
 * Keeps typed references to the views of the dialog_event_destination_reached layout so callers
 * can reach them without repeated ID lookups. Both inflate overloads end in bind. bind resolves
 * the six required children below the root and passes them to the private constructor, so every
 * instance holds non-null views. A missing child, or a root that is not a LinearLayout, makes bind
 * throw instead of returning a partly filled object.
 */
package net.ixdavel.pellatia.feature.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.events.R;

public final class DialogEventDestinationReachedBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot, which returns it typed as LinearLayout
   * so callers can use layout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomBorder;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final RecyclerView dialogEventDestinationReachedList;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView greetingText;

  /**
   * The constructor is private, so instances come only from bind, which passes views it has
   * already checked for null.
   */
  private DialogEventDestinationReachedBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomBorder, @NonNull LinearLayout buttonWrapper,
      @NonNull TextView closeButton, @NonNull RecyclerView dialogEventDestinationReachedList,
      @NonNull FrameLayout frameLayout, @NonNull TextView greetingText) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.buttonWrapper = buttonWrapper;
    this.closeButton = closeButton;
    this.dialogEventDestinationReachedList = dialogEventDestinationReachedList;
    this.frameLayout = frameLayout;
    this.greetingText = greetingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params and the
   * view is attached nowhere.
   */
  @NonNull
  public static DialogEventDestinationReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to supply layout params, and attachToRoot is always
   * false. With false, the inflater returns the inflated root rather than the parent, which is the
   * view bind needs. Attaching is done by hand afterwards, so attachToParent true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static DialogEventDestinationReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_event_destination_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventDestinationReachedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block past the constructor call, leaving id
    // set to the ID that failed. For example, a missing closeButton leaves id as R.id.closeButton.
    missingId: {
      id = R.id.bottomBorder;
      FrameLayout bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.buttonWrapper;
      LinearLayout buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_event_destination_reached_list;
      RecyclerView dialogEventDestinationReachedList = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventDestinationReachedList == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.greetingText;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, and it throws ClassCastException for a
      // root that is not a LinearLayout.
      return new DialogEventDestinationReachedBinding((LinearLayout) rootView, bottomBorder,
          buttonWrapper, closeButton, dialogEventDestinationReachedList, frameLayout, greetingText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
