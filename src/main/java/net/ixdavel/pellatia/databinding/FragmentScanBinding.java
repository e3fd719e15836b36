/*
 * Binds the camera scan screen: inflate builds the tree from fragment_scan, and bind resolves
 * seven child views by id, including the camera PreviewView and a ScannerMaskView. The private
 * constructor then stores them together with the ConstraintLayout root. Lookups run in declaration
 * order and stop at the first absent id, which is reported by its resource name.
 */
package net.ixdavel.pellatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.search.qrreader.ScannerMaskView;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ScannerMaskView mask;

  @NonNull
  public final TextView scannerStatus;

  @NonNull
  public final View shutter;

  @NonNull
  public final ConstraintLayout statusWrapper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView usageHintText;

  private FragmentScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull ScannerMaskView mask,
      @NonNull TextView scannerStatus, @NonNull View shutter,
      @NonNull ConstraintLayout statusWrapper, @NonNull Toolbar toolbar,
      @NonNull TextView usageHintText) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.mask = mask;
    this.scannerStatus = scannerStatus;
    this.shutter = shutter;
    this.statusWrapper = statusWrapper;
    this.toolbar = toolbar;
    this.usageHintText = usageHintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params; addView
    // attaches only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that the code after this block can name the view whose
    // lookup caused the break.
    missingId: {
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.mask;
      // The lookup is typed by this variable, so the layout must declare a ScannerMaskView or a
      // subclass under this id, or the assignment fails with a cast error.
      ScannerMaskView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.scannerStatus;
      TextView scannerStatus = ViewBindings.findChildViewById(rootView, id);
      if (scannerStatus == null) {
        break missingId;
      }

      id = R.id.shutter;
      View shutter = ViewBindings.findChildViewById(rootView, id);
      if (shutter == null) {
        break missingId;
      }

      id = R.id.statusWrapper;
      ConstraintLayout statusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usageHintText;
      TextView usageHintText = ViewBindings.findChildViewById(rootView, id);
      if (usageHintText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; any other root
      // type throws ClassCastException after all lookups have succeeded.
      return new FragmentScanBinding((ConstraintLayout) rootView, cameraPreview, mask, scannerStatus,
          shutter, statusWrapper, toolbar, usageHintText);
    }
    // Only reached via break; for example, a missing shutter view gives a message ending in
    // id/shutter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
