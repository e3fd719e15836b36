/*
 * Connects the fragment_navigation_info layout to typed, final fields. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id and hands all of them to the private constructor, which only stores them. The root must be a
 * NestedScrollView, and it is stored twice: once as rootView and once as settingBottomSheet. When
 * a required child is absent, bind throws instead of returning a partial binding, so a finished
 * instance never holds a null field.
 */
package com.pellatia.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellatia.dev.R;

public final class FragmentNavigationInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same object it puts in settingBottomSheet, so the
   * two fields are always identical.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout5;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final androidx.cardview.widget.CardView quickSettingsWrapper;

  /**
   * Not found by id like the other fields: bind assigns the root view itself here, so this equals
   * getRoot() rather than being a child of it.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView settingBottomSheet;

  @NonNull
  public final LinearLayout settingsAppTheme;

  @NonNull
  public final TextView settingsAppThemeSelectionText;

  @NonNull
  public final LinearLayout settingsMore;

  @NonNull
  public final TextView settingsRainbowRouteHeading;

  @NonNull
  public final ImageView settingsRainbowRouteIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout settingsRouteAppearance;

  @NonNull
  public final TextView settingsRouteAppearanceSelectionText;

  @NonNull
  public final LinearLayout settingsVoice;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat settingsVoiceSwitch;

  @NonNull
  public final androidx.cardview.widget.CardView shareEta;

  @NonNull
  public final TextView speedHigh;

  @NonNull
  public final TextView speedLow;

  @NonNull
  public final TextView speedMiddle;

  @NonNull
  public final LinearLayout speedScale;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout speedScaleContainer;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tourOverViewRecycler;

  @NonNull
  public final androidx.cardview.widget.CardView tourOverViewWrapper;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already non-null
   * and no check is repeated here.
   */
  private FragmentNavigationInfoBinding(
      @NonNull androidx.core.widget.NestedScrollView rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintLayout5,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2,
      @NonNull ImageView imageView4, @NonNull androidx.cardview.widget.CardView quickSettingsWrapper,
      @NonNull androidx.core.widget.NestedScrollView settingBottomSheet,
      @NonNull LinearLayout settingsAppTheme,
      @NonNull TextView settingsAppThemeSelectionText, @NonNull LinearLayout settingsMore,
      @NonNull TextView settingsRainbowRouteHeading, @NonNull ImageView settingsRainbowRouteIcon,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout settingsRouteAppearance,
      @NonNull TextView settingsRouteAppearanceSelectionText,
      @NonNull LinearLayout settingsVoice,
      @NonNull androidx.appcompat.widget.SwitchCompat settingsVoiceSwitch,
      @NonNull androidx.cardview.widget.CardView shareEta, @NonNull TextView speedHigh,
      @NonNull TextView speedLow, @NonNull TextView speedMiddle,
      @NonNull LinearLayout speedScale,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout speedScaleContainer,
      @NonNull TextView textView9,
      @NonNull androidx.recyclerview.widget.RecyclerView tourOverViewRecycler,
      @NonNull androidx.cardview.widget.CardView tourOverViewWrapper) {
    this.rootView = rootView;
    this.constraintLayout5 = constraintLayout5;
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
    this.imageView4 = imageView4;
    this.quickSettingsWrapper = quickSettingsWrapper;
    this.settingBottomSheet = settingBottomSheet;
    this.settingsAppTheme = settingsAppTheme;
    this.settingsAppThemeSelectionText = settingsAppThemeSelectionText;
    this.settingsMore = settingsMore;
    this.settingsRainbowRouteHeading = settingsRainbowRouteHeading;
    this.settingsRainbowRouteIcon = settingsRainbowRouteIcon;
    this.settingsRouteAppearance = settingsRouteAppearance;
    this.settingsRouteAppearanceSelectionText = settingsRouteAppearanceSelectionText;
    this.settingsVoice = settingsVoice;
    this.settingsVoiceSwitch = settingsVoiceSwitch;
    this.shareEta = shareEta;
    this.speedHigh = speedHigh;
    this.speedLow = speedLow;
    this.speedMiddle = speedMiddle;
    this.speedScale = speedScale;
    this.speedScaleContainer = speedScaleContainer;
    this.textView9 = textView9;
    this.tourOverViewRecycler = tourOverViewRecycler;
    this.tourOverViewWrapper = tourOverViewWrapper;
  }

  /**
   * Returns the NestedScrollView that bind received, with the narrowed type, so callers can use
   * scroll methods without casting.
   */
  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static FragmentNavigationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when a parent is given. The parent still supplies
    // layout params for the root, while the actual attach is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_navigation_info, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree, for example a fragment's existing view. rootView must be a
   * NestedScrollView, or the casts below fail with ClassCastException.
   */
  @NonNull
  public static FragmentNavigationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // missing. The checks run in field order, so if frameLayout and textView9 are both absent,
    // only frameLayout is reported.
    missingId: {
      id = R.id.constraintLayout5;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException on assignment rather than with the missing-view exception.
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.quickSettingsWrapper;
      androidx.cardview.widget.CardView quickSettingsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (quickSettingsWrapper == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up. A root of the wrong type therefore fails
      // only after the five lookups before it have all succeeded; if one of those views is
      // missing, the NullPointerException below comes first.
      androidx.core.widget.NestedScrollView settingBottomSheet = (androidx.core.widget.NestedScrollView) rootView;

      id = R.id.settings_app_theme;
      LinearLayout settingsAppTheme = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppTheme == null) {
        break missingId;
      }

      id = R.id.settings_app_theme_selection_text;
      TextView settingsAppThemeSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppThemeSelectionText == null) {
        break missingId;
      }

      id = R.id.settings_more;
      LinearLayout settingsMore = ViewBindings.findChildViewById(rootView, id);
      if (settingsMore == null) {
        break missingId;
      }

      id = R.id.settings_rainbow_route_heading;
      TextView settingsRainbowRouteHeading = ViewBindings.findChildViewById(rootView, id);
      if (settingsRainbowRouteHeading == null) {
        break missingId;
      }

      id = R.id.settings_rainbow_route_icon;
      ImageView settingsRainbowRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsRainbowRouteIcon == null) {
        break missingId;
      }

      id = R.id.settings_route_appearance;
      androidx.constraintlayout.widget.ConstraintLayout settingsRouteAppearance = ViewBindings.findChildViewById(rootView, id);
      if (settingsRouteAppearance == null) {
        break missingId;
      }

      id = R.id.settings_route_appearance_selection_text;
      TextView settingsRouteAppearanceSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (settingsRouteAppearanceSelectionText == null) {
        break missingId;
      }

      id = R.id.settings_voice;
      LinearLayout settingsVoice = ViewBindings.findChildViewById(rootView, id);
      if (settingsVoice == null) {
        break missingId;
      }

      id = R.id.settings_voice_switch;
      androidx.appcompat.widget.SwitchCompat settingsVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.shareEta;
      androidx.cardview.widget.CardView shareEta = ViewBindings.findChildViewById(rootView, id);
      if (shareEta == null) {
        break missingId;
      }

      id = R.id.speed_high;
      TextView speedHigh = ViewBindings.findChildViewById(rootView, id);
      if (speedHigh == null) {
        break missingId;
      }

      id = R.id.speed_low;
      TextView speedLow = ViewBindings.findChildViewById(rootView, id);
      if (speedLow == null) {
        break missingId;
      }

      id = R.id.speed_middle;
      TextView speedMiddle = ViewBindings.findChildViewById(rootView, id);
      if (speedMiddle == null) {
        break missingId;
      }

      id = R.id.speed_scale;
      LinearLayout speedScale = ViewBindings.findChildViewById(rootView, id);
      if (speedScale == null) {
        break missingId;
      }

      id = R.id.speed_scale_container;
      androidx.constraintlayout.widget.ConstraintLayout speedScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedScaleContainer == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tourOverViewRecycler;
      androidx.recyclerview.widget.RecyclerView tourOverViewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tourOverViewRecycler == null) {
        break missingId;
      }

      id = R.id.tourOverViewWrapper;
      androidx.cardview.widget.CardView tourOverViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tourOverViewWrapper == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The root is cast a second
      // time for rootView, giving the same object as settingBottomSheet.
      return new FragmentNavigationInfoBinding((androidx.core.widget.NestedScrollView) rootView, constraintLayout5,
          frameLayout, frameLayout2, imageView4, quickSettingsWrapper, settingBottomSheet,
          settingsAppTheme, settingsAppThemeSelectionText, settingsMore,
          settingsRainbowRouteHeading, settingsRainbowRouteIcon, settingsRouteAppearance,
          settingsRouteAppearanceSelectionText, settingsVoice, settingsVoiceSwitch, shareEta,
          speedHigh, speedLow, speedMiddle, speedScale, speedScaleContainer, textView9,
          tourOverViewRecycler, tourOverViewWrapper);
    }
    // Converts the integer id into its full resource name, so a missing speed_low view produces a
    // message ending in id/speed_low instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, during binding, means an incomplete layout surfaces at once instead of as a
    // later null dereference on one of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
