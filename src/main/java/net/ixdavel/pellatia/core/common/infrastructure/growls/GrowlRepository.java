/*
 * Defines the growl store contract together with the value type it holds and a fluent builder for
 * that type. GrowlBuilder starts from defaults (duration 10000, closeable, white background and
 * icon) and collects settings through chained setters. Its build() passes all of them to Growl's
 * package-private constructor, so code outside this package gets growls through the builder. Growl
 * is serializable but leaves its click action, bitmap icon and tag out of the serialized form.
 * Equality and hash code rest only on background color, icon resource and the text of title and
 * subtitle, so growls that differ in other settings compare equal.
 */
package net.ixdavel.pellatia.core.common.infrastructure.growls;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.Serializable;
import java.util.Collection;

/**
 * The repository contains all growls that can be added to and removed from it. The repository does not
 * interact with the UI but the user is able to set a {@link GrowlUpdateListener}. This listener is called if the stored
 * growls change and thus causes an UI update.
 */
@Deprecated
public interface GrowlRepository
{
	/**
	 * Adds a growl to the repository.
	 * 
	 * @param growl
	 *            The new entry.
	 */
	public void addGrowl(Growl growl);

	/**
	 * Clears the entire repository.
	 */
	public void clear();

	/**
	 * Returns true if the repository contains the given growl.
	 * 
	 * @param growl
	 *            Growl.
	 * @return True / false.
	 */
	public boolean containsGrowl(Growl growl);

	/**
	 * Removes the given growl from the repository.
	 * 
	 * @param growl
	 *            Entry to be removed.
	 */
	public void removeGrowl(Growl growl);

	/**
	 * Sets an update listener for the repository. The listener gets notified about repository changes.
	 * 
	 * @param listener
	 *            <code>GrowlUpdateListener</code> listener.
	 */
	public void setGrowlUpdateListener(GrowlUpdateListener listener);

	/**
	 * Gets notified about changed growls.
	 */
	public interface GrowlUpdateListener {
		/**
		 * Is called if the growls in the repository change.
		 * 
		 * @param growls
		 */
		public void onGrowlsUpdated(Collection<Growl> growls);
	}

	/**
	 * Builder instances come only from getNewInstance because the constructor is private. Setters
	 * mutate this same builder and return it, and build() can be called again, each time producing
	 * a new Growl that shares the same title, runnable, bitmap and tag references.
	 */
	public static class GrowlBuilder {
		private boolean animationTriggered;
		private boolean autoClose;
		private long autoCloseDuration = 10000;
		private boolean closeable = true;
		private int backgroundColor = Color.WHITE;
		private boolean closed;
		private int iconResource;
		private Runnable onClickRunnable;
		private CharSequence title;
		private CharSequence subTitle;
		private boolean special;
		private Bitmap bitmapIcon;
		private int iconColor = Color.WHITE;
		private Object tag;
		private int iconPadding;
		private boolean pulse;
		/**
		 * The title and subtitle colors default to 0, unlike the icon and background colors, which
		 * default to white.
		 */
		private int titleColor;
		private int subTitleColor;

		private GrowlBuilder() {
		}

		public static GrowlBuilder getNewInstance() {
			return new GrowlBuilder();
		}

		public GrowlBuilder setAnimationTriggered(final boolean animationTriggered) {
			this.animationTriggered = animationTriggered;
			return this;
		}

		public GrowlBuilder setAutoClose(final boolean autoClose) {
			this.autoClose = autoClose;
			return this;
		}

		public GrowlBuilder setAutoCloseDuration(final long autoCloseDuration) {
			this.autoCloseDuration = autoCloseDuration;
			return this;
		}

		public GrowlBuilder setCloseable(final boolean closeable) {
			this.closeable = closeable;
			return this;
		}

		public GrowlBuilder setBackgroundColor(final int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public GrowlBuilder setClosed(final boolean closed) {
			this.closed = closed;
			return this;
		}

		public GrowlBuilder setIconResource(final int iconResource) {
			this.iconResource = iconResource;
			return this;
		}

		public GrowlBuilder setTitle(final CharSequence title) {
			this.title = title;
			return this;
		}

		public GrowlBuilder setSubTitle(final CharSequence subTitle) {
			this.subTitle = subTitle;
			return this;
		}

		public GrowlBuilder setSpecial(final boolean special) {
			this.special = special;
			return this;
		}

		public GrowlBuilder setBitmapIcon(final Bitmap bitmapIcon) {
			this.bitmapIcon = bitmapIcon;
			return this;
		}

		public GrowlBuilder setIconColor(final int iconColor) {
			this.iconColor = iconColor;
			return this;
		}

		public GrowlBuilder setOnClickRunnable(final Runnable onClickRunnable) {
			this.onClickRunnable = onClickRunnable;
			return this;
		}

		public GrowlBuilder setTag(final Object tag) {
			this.tag = tag;
			return this;
		}

		public GrowlBuilder setIconPadding(final int iconPadding) {
			this.iconPadding = iconPadding;
			return this;
		}

		public GrowlBuilder setPulse(final boolean pulse) {
			this.pulse = pulse;
			return this;
		}

		public GrowlBuilder setTitleColor(int titleColor) {
			this.titleColor = titleColor;
			return this;
		}

		public GrowlBuilder setSubTitleColor(int subTitleColor) {
			this.subTitleColor = subTitleColor;
			return this;
		}

		/**
		 * The builder stays unchanged and reusable after this call.
		 */
		public Growl build() {
			return new Growl(animationTriggered, autoClose, autoCloseDuration, closeable, backgroundColor,
					closed, iconResource, title, subTitle, special, bitmapIcon, iconColor, onClickRunnable, tag,
					iconPadding, pulse, titleColor, subTitleColor);
		}

	}

	/**
	 * Declared inside an interface, so it is implicitly public and static. After construction,
	 * only animationTriggered, closed, onClickRunnable and title can be changed, through their
	 * setters.
	 */
	class Growl implements Serializable {

		/**
		 * The serialized form is tied to this fixed id; changing it makes growls serialized
		 * earlier unreadable.
		 */
		private static final long serialVersionUID = -8468534572195931907L;

		private boolean animationTriggered;
		private final boolean autoClose;
		private long autoCloseDuration;
		private boolean closeable;
		private int backgroundColor;
		private boolean closed;
		private int iconResource;
		/**
		 * The runnable is null after deserialization and can be reattached with
		 * setOnClickRunnable. The bitmap and tag below are also transient but final, so after
		 * deserialization they stay null.
		 */
		private transient Runnable onClickRunnable;
		private CharSequence title;
		private final CharSequence subTitle;
		private final boolean special;
		private final transient Bitmap bitmapIcon;
		private int iconColor;
		private final transient Object tag;
		private final int iconPadding;
		private final boolean pulse;
		private final int titleColor;
		private final int subTitleColor;

		/**
		 * animationTriggered is not part of equals or hashCode, so toggling it keeps the growl
		 * equal to itself in any collection.
		 */
		public void setAnimationTriggered(final boolean animationTriggered) {
			this.animationTriggered = animationTriggered;
		}

		public boolean isAnimationTriggered() {
			return animationTriggered;
		}

		public boolean isAutoClose() {
			return autoClose;
		}

		public long getAutoCloseDuration() {
			return autoCloseDuration;
		}

		public boolean isCloseable() {
			return closeable;
		}

		public int getBackgroundColor() {
			return backgroundColor;
		}

		public int getIconResource() {
			return iconResource;
		}

		public CharSequence getTitle() {
			return title;
		}

		public CharSequence getSubTitle() {
			return subTitle;
		}

		public boolean isSpecial() {
			return special;
		}

		public Bitmap getBitmapIcon() {
			return bitmapIcon;
		}

		public int getIconColor() {
			return iconColor;
		}

		public Runnable getOnClickRunnable() {
			return onClickRunnable;
		}

		public Object getTag() {
			return tag;
		}

		public int getIconPadding() {
			return iconPadding;
		}

		public boolean isPulse() {
			return pulse;
		}

		public int getTitleColor() {
			return titleColor;
		}

		public int getSubTitleColor() {
			return subTitleColor;
		}

		public void setClosed(final boolean closed) {
			this.closed = closed;
		}

		public void setOnClickRunnable(final Runnable onClickRunnable) {
			this.onClickRunnable = onClickRunnable;
		}

		/**
		 * The parameter order differs from the field order (onClickRunnable follows iconColor),
		 * and many parameters share a type. A swapped boolean or int argument in build() still
		 * compiles and quietly sets the wrong field.
		 */
		Growl(final boolean animationTriggered, final boolean autoClose, final long autoCloseDuration, final boolean closeable, final int backgroundColor, final boolean closed, final int iconResource, final CharSequence title, final CharSequence subTitle, final boolean special, final Bitmap bitmapIcon, final int iconColor, final Runnable onClickRunnable, final Object tag, final int iconPadding, final boolean pulse, final int titleColor, final int subTitleColor) {
			this.animationTriggered = animationTriggered;
			this.autoClose = autoClose;
			this.autoCloseDuration = autoCloseDuration;
			this.closeable = closeable;
			this.backgroundColor = backgroundColor;
			this.closed = closed;
			this.iconResource = iconResource;
			this.title = title;
			this.subTitle = subTitle;
			this.special = special;
			this.bitmapIcon = bitmapIcon;
			this.iconColor = iconColor;
			this.onClickRunnable = onClickRunnable;
			this.tag = tag;
			this.iconPadding = iconPadding;
			this.pulse = pulse;
			this.titleColor = titleColor;
			this.subTitleColor = subTitleColor;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			Growl growl = (Growl) o;

			// Titles are compared by their text, not as CharSequence objects, so a String "Saved"
			// and a spanned "Saved" are equal. String.valueOf turns a null title into "null", so a
			// null title equals a title that reads "null".
			final String titleString = String.valueOf(this.title);
			final String subTitleString = String.valueOf(this.subTitle);

			// The int fields are compared first, so growls that differ there are rejected before
			// any text is compared.
			if (backgroundColor != growl.backgroundColor) return false;
			if (iconResource != growl.iconResource) return false;
			if (titleString != null ? !titleString.equals(String.valueOf(growl.title)) : growl.title != null) return false;
			String s = String.valueOf(growl.subTitle);
			return !(subTitleString != null ? !subTitleString.equals(s) : s != null);

		}

		@Override
		public int hashCode() {
			// Hashes the same four values that equals compares, so equal growls always get equal
			// hashes; a value added to one method must be added to the other.
			int result = backgroundColor;
			result = 31 * result + iconResource;
			final String titleString = String.valueOf(this.title);
			final String subTitleString = String.valueOf(this.subTitle);
			result = 31 * result + (titleString != null ? titleString.hashCode() : 0);
			result = 31 * result + (subTitleString != null ? subTitleString.hashCode() : 0);
			return result;
		}

		public boolean isClosed() {
			return closed;
		}

		/**
		 * Changing the title changes equals and hashCode, so a growl kept in a hash-based
		 * collection should be removed before its title is changed and added back afterwards.
		 */
		public void setTitle(CharSequence title) {
			this.title = title;
		}
	}
}
