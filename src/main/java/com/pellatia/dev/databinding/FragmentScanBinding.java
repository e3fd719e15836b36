/*
 * Connects the fragment_scan layout, whose root must be a ConstraintLayout, to seven typed child
 * views, including a camera PreviewView and a ScannerMaskView. inflate builds the tree and hands
 * it to bind. bind looks up each id in field order and either builds the binding or throws, naming
 * the first missing view.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  /**
   * Typed as the app's own ScannerMaskView, so the layout's view with this id must be that class
   * or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final net.ixdavel.pellatia.search.qrreader.ScannerMaskView mask;

  @NonNull
  public final TextView scannerStatus;

  @NonNull
  public final View shutter;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout statusWrapper;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView usageHintText;

  /**
   * Only bind calls this, with all seven children already found and non-null.
   */
  private FragmentScanBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview,
      @NonNull net.ixdavel.pellatia.search.qrreader.ScannerMaskView mask,
      @NonNull TextView scannerStatus, @NonNull View shutter,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout statusWrapper,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull TextView usageHintText) {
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
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching, when requested, is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only in the final constructor call, after all seven
   * lookups succeed.
   */
  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that, after a break, it identifies the first view in field
    // order that could not be found.
    missingId: {
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.mask;
      net.ixdavel.pellatia.search.qrreader.ScannerMaskView mask = ViewBindings.findChildViewById(rootView, id);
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
      androidx.constraintlayout.widget.ConstraintLayout statusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usageHintText;
      TextView usageHintText = ViewBindings.findChildViewById(rootView, id);
      if (usageHintText == null) {
        break missingId;
      }

      return new FragmentScanBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          cameraPreview, mask, scannerStatus, shutter, statusWrapper, toolbar, usageHintText);
    }
    // Turns the id into its resource name, so a missing shutter view gives a message ending in
    // id/shutter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
