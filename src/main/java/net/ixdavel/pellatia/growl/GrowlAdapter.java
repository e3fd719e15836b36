/*
 * Binds a list of Growl notifications to list rows, each showing a title and a round colored icon.
 * For each position, getView turns the Growl into a ListItem, which works out the icon, icon
 * padding, background shape and flags once. It then fills a row that is either recycled through
 * its ViewHolder tag or newly inflated. The ViewHolder remembers the icon's layout padding so that
 * a recycled row can be restored before new values are applied. removeGrowl edits the list held
 * here and marks the growl closed but does not notify; the caller must call notifyDataSetChanged.
 */
package net.ixdavel.pellatia.growl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository.Growl;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.ImageUtils;

public class GrowlAdapter extends BaseAdapter {

    protected Context context;

    /**
     * Holds whatever list setGrowls is given, by reference, so removals here change that same
     * list.
     */
    private List<Growl> growls = new ArrayList<>();

    public GrowlAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return getGrowls() == null ? 0 : getGrowls().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing, and getView and the
        // fragment's click handler check for that null.
        return growls == null || growls.size() <= position ? null : growls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a growl when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Growl growl = (Growl) getItem(position);
        if (growl != null) {
            View view = convertView;
            ViewHolder viewHolder;
            // A fresh ListItem is built on every bind, so the icon and background drawables are
            // loaded again each time a row is shown.
            ListItem listItem = new ListItem(context, growl);

            // Recycled rows are reset first so that a pulse animation or custom padding from the
            // previous growl does not carry over.
            if (hasViewHolder(view)) {
                viewHolder = (ViewHolder) view.getTag();
                viewHolder.reset();
            } else {
                view = createView(parent);
                viewHolder = createAndAttachViewHolder(view);
            }

            viewHolder.title.setText(listItem.getTitle());
            viewHolder.icon.setImageDrawable(listItem.getIcon());
            // An animated icon only plays once start() is called; setting the drawable alone
            // leaves it on its first frame.
            if (viewHolder.icon.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) viewHolder.icon.getDrawable()).start();
            }

            viewHolder.icon.setBackgroundDrawable(listItem.getIconBackgroundDrawable());
            // Padding is applied only when it is non-zero; otherwise the layout padding from
            // inflation, or as restored by reset, stays.
            if (listItem.hasIconPadding()) {
                ViewUtils.setPadding(viewHolder.icon, listItem.getIconPadding());
            }

            if (listItem.isPulsing()) {
                animateIcon(viewHolder);
            }

            return view;
        }

        // With no growl at this position, the given convertView is returned unchanged.
        return convertView;
    }

    private ViewHolder createAndAttachViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        // hasViewHolder looks for this tag later, when the row is recycled.
        view.setTag(viewHolder);
        return viewHolder;
    }

    private View createView(ViewGroup listViewParent) {
        // attachToRoot is false because the ListView adds the row itself; the parent is passed
        // only so that layout params are resolved.
        return LayoutInflater.from(context).inflate(R.layout.list_item_growl, listViewParent, false);
    }

    private void animateIcon(ViewHolder viewHolder) {
        Animation pulse = AnimationUtils.loadAnimation(context, R.anim.pulse);
        viewHolder.icon.startAnimation(pulse);
    }

    private boolean hasViewHolder(View view) {
        // A recycled view without a ViewHolder tag is not reused, and getView inflates a new row
        // instead.
        return view != null && view.getTag() != null && view.getTag() instanceof ViewHolder;
    }

    public List<Growl> getGrowls() {
        return growls;
    }

    public void setGrowls(List<Growl> allGrowls) {
        this.growls = allGrowls;
    }

    public boolean removeGrowl(Growl growl) {
        if (growls != null && growls.contains(growl)) {
            growls.remove(growl);
            // The growl is marked closed only when it was found and removed; otherwise nothing
            // changes and the method returns false.
            growl.setClosed(true);

            return true;
        }

        return false;
    }

    /**
     * Per-row snapshot of a Growl. Simple values are copied in the constructor, and derived ones
     * are computed by the process methods, which read the stored source.
     */
    public class ListItem {
        private final boolean mClosable;
        private final Growl source;
        private final CharSequence mTitle;
        private final boolean mPulsing;
        private final long mAutoCloseDuration;
        private final int mBackgroundColor;
        private final Context mContext;
        private Drawable mIcon;
        private int mIconPadding;
        private Drawable mIconBackgroundDrawable;
        private CharSequence mSubTitle;
        private boolean mAutoClose;
        private boolean mSubTitleVisible;
        ListItem(Context context, Growl growl) {
            this.mContext = context;
            this.mPulsing = growl.isPulse();
            this.mTitle = growl.getTitle();
            this.mSubTitle = growl.getSubTitle();
            this.mClosable = growl.isCloseable();
            this.mAutoCloseDuration = growl.getAutoCloseDuration();
            this.mBackgroundColor = growl.getBackgroundColor();

            this.source = growl;

            // These run after source is assigned because each one reads from it; processSubTitle
            // also recomputes mSubTitle from the same getter.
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
            // -1 is the sentinel for no background color.
            return mBackgroundColor != -1;
        }

        public boolean isSubTitleVisible() {
            return mSubTitleVisible;
        }

        private void processIconPadding() {
            mIconPadding = source.getIconPadding();
        }

        private void processAutoClose() {
            // All three conditions must hold. For example, auto-close requested with a duration of
            // 0, or on a growl that is not closable, gives false.
            mAutoClose = source.isAutoClose() && source.getAutoCloseDuration() > 0L && mClosable;
        }

        private void processSubTitle() {
            mSubTitle = source.getSubTitle();
            mSubTitleVisible = !StringUtils.isNullOrEmpty(mSubTitle);
        }

        public Drawable getIconBackgroundDrawable() {
            return mIconBackgroundDrawable;
        }

        private void processIconBackgroundColor() {
            // -1 means no icon color was set, fall back to the accent color
            int color = source.getIconColor() == -1 ?
                    ResourceUtils.getColor(mContext, R.color.accent) : source.getIconColor();

            // The same color is passed for all three color arguments, giving a single-colored oval
            // behind the icon.
            mIconBackgroundDrawable = ImageUtils.generateShape(
                    color,
                    color,
                    color,
                    0,
                    0f,
                    GradientDrawable.OVAL);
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
            return mIconPadding != 0;
        }

        private void processIconDrawable() {
            Growl source = this.source;
            try {

                // Order of preference is the bitmap icon, then the icon resource unless it is the
                // -1 sentinel, then the default priority icon. The default is also used if loading
                // throws.
                if (source.getBitmapIcon() != null) {
                    mIcon = ResourceUtils.getDrawable(mContext, source.getBitmapIcon());
                } else if (source.getIconResource() != -1) {
                    mIcon = ResourceUtils.getDrawable(mContext, source.getIconResource());
                } else {
                    mIcon = ResourceUtils.getDrawable(mContext, R.drawable.ic_round_priority_high_24);
                }
            } catch (Exception e) {
                mIcon = ResourceUtils.getDrawable(mContext, R.drawable.ic_round_priority_high_24);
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
            return "GrowlViewModel{" +
                    "mBackgroundColor=" + mBackgroundColor +
                    ", mTitle=" + mTitle +
                    ", mSubTitle=" + mSubTitle +
                    "} " + super.toString();
        }
    }

    class ViewHolder {
        public TextView title;
        public ImageView icon;
        private final int iconPaddingLeft;
        private final int iconPaddingTop;
        private final int iconPaddingRight;
        private final int iconPaddingBottom;

        /**
         * The icon's padding from the inflated layout is captured once, so reset can restore it
         * after getView has applied a growl-specific padding.
         */
        public ViewHolder(View viewToHold) {
            title = viewToHold.findViewById(R.id.title);
            icon = viewToHold.findViewById(R.id.icon);
            iconPaddingLeft = icon.getPaddingLeft();
            iconPaddingTop = icon.getPaddingTop();
            iconPaddingRight = icon.getPaddingRight();
            iconPaddingBottom = icon.getPaddingBottom();
        }

        /**
         * The animation and icon padding need clearing. Title, icon and icon background are
         * always set again in getView.
         */
        public void reset() {
            icon.clearAnimation();
            icon.setPadding(iconPaddingLeft, iconPaddingTop, iconPaddingRight, iconPaddingBottom);
        }
    }
}
