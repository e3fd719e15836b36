/*
 * Static helpers that adjust Android views: margins, padding, size, enabled state, simple
 * animations, text colouring and case, background tint, keyboard hiding and app bar collapse
 * locking. Several methods register window-insets listeners that apply the top, navigation-bar or
 * display-cutout insets as padding or margin whenever the system dispatches insets. The two
 * top-inset methods share the static windowInsetTop, so the last positive value stored by either
 * one is what both reuse when a later dispatch reports a zero top inset. Most margin helpers act
 * only when the view's layout params are margin params and leave other views unchanged.
 */
package net.ixdavel.pellatia.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Collections;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;

public class ViewUtils {

    /**
     * Axis selector for translateView; any value other than this one, including Y, animates
     * vertically.
     */
    private static final int X = 0;
    public static final int Y = 1;
    /**
     * Last positive top inset seen by either top-inset listener; the margin variant stores the
     * inset plus its offset, so the padding variant may later reuse that summed value.
     */
    private static int windowInsetTop;

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if(view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Layout params that do not carry margins are left alone, so the call silently does
            // nothing for them.
            if(lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)lp).setMargins(left, top, right, bottom);
                view.requestLayout();
            }
        }
    }

    /**
     * Returns false for a null view or non-margin params, even when all four requested margins are
     * zero.
     */
    public static boolean equalsMargins(View view, int left, int top, int right, int bottom){
        if(view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if(lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams)lp;
                return marginLp.bottomMargin == bottom && marginLp.topMargin == top 
                && marginLp.leftMargin == left && marginLp.rightMargin == right;
            }
        }
        return false;
    }

    public static void hideSoftKeyboard(Context context, View view) {
        // Any failure, including a null context, view or service, is reported to analytics with no
        // extra attributes instead of being thrown.
        try {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e){
            GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
        }
    }

    /**
     * Changes only the top margin and keeps the other three; unlike setMargin it tolerates a null
     * view and requests layout on the view itself.
     */
    public static void setMarginTop(View view, int marginTop) {
        if(view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if(lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams)lp;
                marginLp.setMargins(marginLp.leftMargin, marginTop, marginLp.rightMargin, marginLp.bottomMargin);
                view.requestLayout();
            }
        }
    }

    /**
     * The side is a Gravity constant; a value other than TOP, BOTTOM, LEFT or RIGHT changes
     * nothing but still requests layout, and the view must already have a parent because the
     * parent is asked to lay out again.
     */
    public static void setMargin(View view, int side, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            switch (side){
                case Gravity.TOP:
                    marginLp.setMargins(marginLp.leftMargin, margin, marginLp.rightMargin, marginLp.bottomMargin);
                    break;
                case Gravity.BOTTOM:
                    marginLp.setMargins(marginLp.leftMargin, marginLp.topMargin, marginLp.rightMargin, margin);
                    break;
                case Gravity.RIGHT:
                    marginLp.setMargins(marginLp.leftMargin, marginLp.topMargin, margin, marginLp.bottomMargin);
                    break;
                case Gravity.LEFT:
                    marginLp.setMargins(margin, marginLp.topMargin, marginLp.rightMargin, marginLp.bottomMargin);
                    break;
            }
            //Pass the parent a new layout to be added to the layout pipeline
            view.getParent().requestLayout();
        }
    }

    /**
     * Sets all four margins to the same value; like the side variant, the view must be non-null
     * and attached to a parent.
     */
    public static void setMargin(View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLp.setMargins(margin, margin, margin, margin);
            //Pass the parent a new layout to be added to the layout pipeline
            view.getParent().requestLayout();
        }
    }

    public static void translateView(View v, int distance, int usePosition, int duration) {
        // The check only passes when the view has layout params, so a view without params is not
        // animated.
        if (v.getLayoutParams() instanceof ViewGroup.LayoutParams) {
            TranslateAnimation anim;
            if (usePosition == X) {
                // Moves from the current spot by distance pixels along X; fill-after keeps the
                // view drawn at the end point, though its layout position and touch area do not
                // move.
                anim = new TranslateAnimation(0, distance, 0, 0);
            } else {
                anim = new TranslateAnimation(0, 0, 0, distance);
            }
            anim.setFillAfter(true);
            anim.setDuration(duration);
            v.startAnimation(anim);
        }
    }

    /**
     * Fades between the two alpha values over duration milliseconds; fill-after keeps the final
     * alpha drawn after the animation ends.
     */
    public static void changeTransparencyView(View v, float initialAlpha, float finalAlpha, int duration) {
        if (v.getLayoutParams() instanceof ViewGroup.LayoutParams) {
            AlphaAnimation anim = new AlphaAnimation(initialAlpha, finalAlpha);
            anim.setFillAfter(true);
            anim.setDuration(duration);
            v.startAnimation(anim);
        }
    }

    public static void setAlpha(View v, float value) {
        v.setAlpha(value);
    }

    /**
     * Turns a compass bearing into a counter-rotation, so a bearing of 90 gives a rotation of 270
     * degrees and keeps content pointing the same way as the view turns.
     */
    public static void rotate(View view, double bearing) {
        view.setRotation((float) (360 - bearing));
    }

    public static CharSequence colorString(String text, int startIndex, int endIndex, int color) {
        try {
            // Null or empty text is returned unchanged, with no span.
            if(text == null || text.length() == 0) {
                return text;
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder(text);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // Start and end both zero is the marker for colouring the whole text, for example
            // "Hello" gets the span over 0 to 5.
            if (startIndex == 0 && endIndex == 0) {
                ssb.setSpan(foregroundColorSpan, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // Out-of-range indices make setSpan throw; the catch below then returns the plain
                // uncoloured text.
                ssb.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }
            return ssb;

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return text;
    }

    /**
     * Measures every view of the adapter and returns the largest measured width,
     * or -1 if context or adapter is missing.
     */
    public static int getWidestView(Context context, Adapter adapter) {

        if(context == null || adapter == null) {
            return -1;
        }

        int maxWidth = 0;
        View view = null;
        int viewType = 0;
        // The throwaway FrameLayout acts as a parent so inflated item views get layout params
        // matching a real parent.
        FrameLayout fakeParent = new FrameLayout(context);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            int itemType = adapter.getItemViewType(i);
            // A recycled view is reused only while consecutive items share a view type; on a type
            // change the adapter is given null so it inflates a matching view.
            if (itemType != viewType) {
                view = null;
                viewType = itemType;
            }
            view = adapter.getView(i, view, fakeParent);
            // Zero measure specs are UNSPECIFIED, so each view reports its natural width; an empty
            // adapter leaves the result at 0.
            view.measure(0, 0);
            int width = view.getMeasuredWidth();
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    public static int getMargin(View view, int side) {
        if(view == null) {
            return 0;
        }

        // The cast assumes margin layout params; a view with other params throws here, while an
        // unknown side returns 0.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        switch (side){
            case Gravity.TOP:
                return marginLayoutParams.topMargin;
            case Gravity.RIGHT:
                return marginLayoutParams.rightMargin;
            case Gravity.LEFT:
                return marginLayoutParams.leftMargin;
            case Gravity.BOTTOM:
                return marginLayoutParams.bottomMargin;
        }

        return 0;
    }

    /**
     * Recurses into every descendant of each ViewGroup so the whole subtree gets the same enabled
     * state; a null array is ignored, but every element must be non-null and attached to a parent.
     */
    public static void enableViews(boolean enabled, View... views) {
        if(views == null) {
            return;
        }

        for(View view : views) {
            view.setEnabled(enabled);
            if(view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int amoutChildView = viewGroup.getChildCount();
                for(int index = 0; index < amoutChildView; index++) {
                    ViewUtils.enableViews(enabled, viewGroup.getChildAt(index));
                }
            }
            //Pass the parent a new layout to be added to the layout pipeline
            view.getParent().requestLayout();
        }
    }

    public static void setWidth(View view, int width) {
        if(view == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null) {
            return;
        }
        // Negative values are rejected, which also rejects the MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) constants, so only explicit pixel widths are applied.
        if(width < 0) {
            return;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
    public static void setHeight(View view, int height) {
        if(view == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null) {
            return;
        }
        // As in setWidth, MATCH_PARENT and WRAP_CONTENT are negative and therefore ignored; only
        // explicit pixel heights are set.
        if(height < 0) {
            return;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    /**
     * Applies the top window inset as top padding of the view. The last known positive inset
     * is kept and reused when the current inset is zero.
     *
     * @param view -- set the window inset padding to this view.
     */
    public static void applyWindowInsetPaddingTop(View view) {

        // Registering replaces any insets listener already set on this view, and the listener runs
        // on every later insets dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int insetTop = insets.getSystemWindowInsetTop();
            if (insetTop > 0) {
                windowInsetTop = insetTop;
            }
            // Applied even when the current inset is zero, so the cached value keeps the padding
            // stable; if nothing was ever cached, the top padding becomes 0.
            setPadding(v, Gravity.TOP, windowInsetTop);

            return insets;
        });

        // The listener waits for the next dispatch, so a known cached inset is applied at once to
        // avoid a frame without padding.
        if (windowInsetTop > 0) {
            setPadding(view, Gravity.TOP, windowInsetTop);
        }
    }

    /**
     * Returns the height of the status bar as defined by the system resources.
     *
     * @return the height of the status bar in pixels, or null if the system resource is not found.
     */
    public static Integer getStatusBarHeight(Context context) {

        // getResources().getIdentifier should be applied to the local OS resources, instead of the
        // application's resources. This is like Resources.getSystem() BUT with context information,
        // meaning configuration rules will be applied, returning the correct value.
        Resources resources = context.getResources();
        @SuppressLint("InternalInsetResource")
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, which makes this method return
        // null rather than a height.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return null;
        }
    }

    /**
     * Applies the top window inset as top margin of the view.
     *
     * @param view set the window inset margin to this view.
     */
    public static void applyWindowInsetMarginTop(View view) {
        // An offset of zero makes the margin equal to the raw top inset.
        applyWindowInsetMarginTop(view, 0);
    }

    /**
     * Applies the top window inset plus the given offset as top margin of the view.
     *
     * @param view      set the window inset margin to this view.
     * @param insetTopOffset the offset of the top inset.
     */
    public static void applyWindowInsetMarginTop(View view, int insetTopOffset) {

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int insetTop = insets.getSystemWindowInsetTop();
            if (insetTop > 0) {
                // For example an inset of 63 with offset 8 stores and applies a top margin of 71;
                // a zero inset keeps whatever value was stored before, including one set by the
                // padding variant.
                windowInsetTop = insetTop + insetTopOffset;
            }
            // Uses the side-based setMargin, so the view must have margin layout params to change
            // and must be attached to a parent when insets arrive.
            setMargin(v, Gravity.TOP, windowInsetTop);

            return insets;
        });
    }

    public static void setPadding(View view, int side, int px) {

        // Only the named side changes and the other three keep their current values; any side
        // other than the four handled leaves padding untouched.
        switch (side) {
            case Gravity.TOP:
                int paddingStart = view.getPaddingStart();
                int paddingEnd = view.getPaddingEnd();
                view.setPadding(paddingStart, px, paddingEnd, view.getPaddingBottom());
                break;
            case Gravity.BOTTOM:
                view.setPadding(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), px);
                break;
            case Gravity.RIGHT:
                view.setPadding(view.getPaddingStart(), view.getPaddingTop(), px, view.getPaddingBottom());
                break;
            case Gravity.LEFT:
                paddingEnd = view.getPaddingEnd();
                view.setPadding(px, view.getPaddingTop(), paddingEnd, view.getPaddingBottom());
                break;
        }
    }

    /**
     * Replaces all four paddings with the same pixel value.
     */
    public static void setPadding(View view, int px) {
        view.setPadding(px, px, px, px);
    }

    /**
     * Change the text to uppercase
     */
    public static void textViewToUpper(TextView textView) {
        // The text goes through String.valueOf, so any spans such as colours are dropped, and
        // upper-casing uses the default locale.
        if (textView != null) {
            CharSequence text = textView.getText();
            if (text != null) {
                String stringText = String.valueOf(text);
                textView.setText(stringText.toUpperCase());
            }
        }
    }

    /**
     * Change the visibility according to the text filled
     */
    public static void evaluateVisibility(TextView textView) {
        // Unlike hideViewIfEmpty, a null TextView here throws instead of being ignored.
        if (!TextUtils.isEmpty(textView.getText()))
            textView.setVisibility(View.VISIBLE);
        else
            textView.setVisibility(View.GONE);
    }

    /**
     * Looks only one level up: if the parent is a View it is centred horizontally and made
     * wrap-content wide; otherwise the view itself gets the wrap-content width.
     */
    public static void forceWrapContent(View view) {

        // Start with the provided view
        View current = view;

        // Get the parent
        ViewParent parent = current.getParent();

        // Check if the parent exists
        if (parent != null) {
            // Get the view
            View parentView = null;
            try {
                // The root of a hierarchy has a parent that is not a View, so the cast fails and
                // parentView stays null.
                parentView = (View) parent;
            } catch (ClassCastException e) {
                // This will happen when at the top view, it cannot be cast to a View
            }

            if (parentView != null) {
                // Modify the layout
                try {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    // Gravity is changed only for frame and window layout params; other parent
                    // params keep their gravity.
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
                    } else if (layoutParams instanceof WindowManager.LayoutParams) {
                        ((WindowManager.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
                    }
                } catch (ClassCastException ccx) {
                    // do nothing
                }
                current = parentView;
            }
            // This width change needs the chosen view to have layout params; with no parent at
            // all, only the layout request below runs.
            current.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        // Request a layout to be re-done
        current.requestLayout();
    }

    public static void setBackgroundColor(View view, @ColorInt int color) {
        if(view == null) {
            return;
        }

        Drawable backgroundDrawable = view.getBackground();
        // With no background a plain colour background is created; otherwise the existing drawable
        // is tinted so its shape and corners stay.
        if (backgroundDrawable == null) {
            view.setBackgroundColor(color);
            return;
        }
        DrawableCompat.setTint(backgroundDrawable, color);
    }

    public static void setBackgroundColor(Resources resources, View view, @ColorRes int color) {
        if (resources == null || view == null) {
            return;
        }

        Drawable background = view.getBackground();
        // The colour resource is resolved without a theme, and only shape, gradient and plain
        // colour backgrounds are recoloured; any other background is left unchanged.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(ResourcesCompat.getColor(resources, color, null));
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(ResourcesCompat.getColor(resources, color, null));
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(ResourcesCompat.getColor(resources, color, null));
        }
    }

    /**
     * The wrapped drawable may differ from the one passed in, so callers should use the returned
     * drawable for the tint to show.
     */
    public static Drawable setTint(Drawable drawable, @ColorInt int color){
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    public static Point getLocationOnScreen(View v) {
        // A null view yields the point (0, 0) since the array starts zeroed.
        int locationOnScreen[] = new int[2];
        if(v != null){
            v.getLocationOnScreen(locationOnScreen);
        }
        return new Point(locationOnScreen[0], locationOnScreen[1]);
    }

    public static void hideViewIfEmpty(TextView textView) {
        if(textView == null) {
            return;
        }

        // Null-safe counterpart of evaluateVisibility; empty or null text makes the view GONE so
        // it takes no layout space.
        if(TextUtils.isEmpty(textView.getText())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prevent the app bar from collapsing/expanding from a scroll event and collapses it.
     *
     * @param recyclerView the recyclerview appended to the collapsing app bar.
     *           Commonly created with CollapsingToolbarLayout.
     * @param appBarLayout The AppBarLayout associated with the RecyclerView.
     */
    public static void lockToolbarCollapse(final RecyclerView recyclerView, final AppBarLayout appBarLayout) {
        // Turning off nested scrolling stops the list's scroll from driving the app bar, and the
        // bar is collapsed at once without animation.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        appBarLayout.setExpanded(false, false);
    }

    /**
     * Only re-enables nested scrolling; the app bar stays collapsed until the user scrolls or it
     * is expanded elsewhere.
     */
    public static void unlockToolbarCollapse(final RecyclerView recyclerView, final AppBarLayout appBarLayout) {
        ViewCompat.setNestedScrollingEnabled(recyclerView, true);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setNavigationBarsInsetsListener(View view) {
        // All four paddings are replaced by the navigation-bar insets, so padding set earlier on
        // the view is lost; the insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v,insets) -> {
            Insets navInsetsCompat = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(navInsetsCompat.left, navInsetsCompat.top, navInsetsCompat.right, navInsetsCompat.bottom);
            return insets;
        });
    }

    /**
     * Pads the view by the display cutout insets so its content stays visible on screens with a
     * notch. If vertical padding is undesired, only the left and right insets are applied and the
     * top and bottom padding are set to zero.
     */
    public static void setDisplayCutoutInsetsListener(View view, Boolean isVerticalPaddingUndesired) {
        // The Boolean is unboxed on every dispatch, so a null flag throws when insets arrive.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v,insets) -> {
            Insets cutoutInsetsCompat = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            // Here the top and bottom padding are forced to zero, overriding any vertical padding
            // set elsewhere.
            if(isVerticalPaddingUndesired) {
                v.setPadding(cutoutInsetsCompat.left, 0, cutoutInsetsCompat.right, 0);
            } else {
                v.setPadding(cutoutInsetsCompat.left, cutoutInsetsCompat.top, cutoutInsetsCompat.right, cutoutInsetsCompat.bottom);
            }

            return insets;
        });
    }



}
