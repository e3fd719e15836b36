/*
 * View binding for a dialog list item, with a LinearLayout root holding extra-info, subtitle and
 * title text views and an icon. inflate builds the layout, attaches it only when asked, and passes
 * it to bind. bind finds the four children in the order extraInfo, icon, subTitle, title. It
 * throws a NullPointerException naming the first child it cannot find.
 */
package pellatia.android.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pellatia.android.base.R;

public final class ListItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraInfo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ListItemDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView extraInfo,
      @NonNull ImageView icon, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.extraInfo = extraInfo;
    this.icon = icon;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means no layout params are taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false still lets the inflater create layout params from
    // the parent, while the view itself stays unattached.
    View view = inflater.inflate(R.layout.list_item_dialog, root, false);
    if (attachToRoot) {
      // Requires a non-null root whenever attachToRoot is true; otherwise this throws
      // NullPointerException.
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ListItemDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.extraInfo;
      // findChildViewById searches the views below rootView, so a matching id at any depth under
      // the root counts as found.
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // Casting assumes the inflated root is a LinearLayout; another root type throws
      // ClassCastException after all four lookups have succeeded.
      return new ListItemDialogBinding((LinearLayout) rootView, extraInfo, icon, subTitle, title);
    }
    // For example, if icon is absent, id equals R.id.icon at the break, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
