/*
 * Turns a growl record from the repository into display-ready values for a notification view. The
 * constructor copies the title, subtitle, pulse flag, closable flag, duration and background
 * colour, and keeps the record as source. It then runs the process steps, which derive subtitle
 * visibility, the icon drawable, icon padding, the round icon background and the auto-close flag.
 * Derived values are set only during construction and only getters are public, so a changed record
 * needs a new instance. In the colour and icon resource fields, -1 is treated as not set.
 */
package net.ixdavel.pellatia.ui.growls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.core.utils.ImageUtils;

import pellatia.map.R;

public class GrowlViewModel {

    private boolean mAutoClose;
    private int mIconPadding;
    private Drawable mIcon;
    private final Context mContext;
    private GrowlRepository.Growl source;
    private boolean mSubTitleVisible;
    private Drawable mIconBackgroundDrawable;

    private final boolean mPulsing;
    private final CharSequence mTitle;
    private CharSequence mSubTitle;
    private final boolean mClosable;
    private final long mAutoCloseDuration;
    private final int mBackgroundColor;


    public GrowlViewModel(Context context, GrowlRepository.Growl model) {
        mContext = context;
        mPulsing = model.isPulse();
        mTitle = model.getTitle();
        mSubTitle = model.getSubTitle();
        mClosable = model.isCloseable();
        mAutoCloseDuration = model.getAutoCloseDuration();
        mBackgroundColor =  model.getBackgroundColor();
        // source must be assigned before the process steps below, because each of them reads from
        // it.
        this.source = model;

        processSubTitle();
        processIconDrawable();
        processIconPadding();
        processIconBackgroundColor();
        processAutoClose();
    }


    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public boolean hasBackgroundColor() {
        // -1 marks a growl without its own background colour.
        return mBackgroundColor != -1;
    }

    public boolean isSubTitleVisible() {
        return mSubTitleVisible;
    }

    private void processIconPadding() {
        mIconPadding = source.getIconPadding();
    }

    private void processAutoClose() {
        // All three conditions are needed: the flag, a positive duration and a closable growl. For
        // example, flag true with 3000 ms but not closable gives false.
        mAutoClose = source.isAutoClose()
                && source.getAutoCloseDuration() > 0
                && mClosable;
    }

    private void processSubTitle() {
        mSubTitle = source.getSubTitle();
        // Null and empty subtitles are both reported as hidden.
        mSubTitleVisible = !StringUtils.isNullOrEmpty(mSubTitle);
    }


    public Drawable getIconBackgroundDrawable() {
        return mIconBackgroundDrawable;
    }

    private void processIconBackgroundColor() {
        // This local shares the field's name but holds the icon colour; -1 falls back to the
        // accent colour resource.
        int mBackgroundColor = source.getIconColor();
        if(mBackgroundColor == -1) {
            mBackgroundColor = ResourceUtils.getColor(mContext, R.color.accent);
        }

        // The one colour fills all three colour arguments of an oval shape, with 0 and 0f passed
        // for the other two arguments.
        mIconBackgroundDrawable = ImageUtils.generateShape(
                mBackgroundColor,
                mBackgroundColor,
                mBackgroundColor,
                0,
                0f,
                GradientDrawable.OVAL
        );
    }


    public long getAutoCloseDuration() {
        return mAutoCloseDuration;
    }


    public boolean isPulsing() {
        return mPulsing;
    }


    public Drawable getIcon() {
        return mIcon;
    }


    public boolean hasIconPadding() {
        // Only zero counts as no padding; any other value, negative included, counts as padding.
        return mIconPadding != 0 ;
    }


    private void processIconDrawable() {
        GrowlRepository.Growl model = source;

        // Prefers the bitmap icon, then the icon resource if it is not -1, and otherwise uses the
        // default priority icon. An exception while loading also falls back to that default.
        try {
            if (model.getBitmapIcon() != null) {
                mIcon = ResourceUtils.getDrawable(mContext, model.getBitmapIcon());
            } else if (model.getIconResource() != -1) {
                mIcon = ResourceUtils.getDrawable(mContext, model.getIconResource());
            } else {
                mIcon = ResourceUtils.getDrawable(mContext, com.pellatia.dev.R.drawable.ic_round_priority_high_24);
            }
        } catch (Exception e) {
            mIcon = ResourceUtils.getDrawable(mContext, com.pellatia.dev.R.drawable.ic_round_priority_high_24);
        }
    }

    public CharSequence getTitle() {
        return mTitle;
    }


    public CharSequence getSubTitle() {
        return mSubTitle;
    }


    public boolean isAutoClose() {
        return mAutoClose;
    }

    public int getIconPadding() {
        return mIconPadding;
    }

    @Override
    public String toString() {
        // Ends with Object's own string form, that is the class name and identity hash.
        return "GrowlViewModel{" +
                "mBackgroundColor=" + mBackgroundColor +
                ", mTitle=" + mTitle +
                ", mSubTitle=" + mSubTitle +
                "} " + super.toString();
    }
}
