/*
 * Supplies the icon for a list entry, preferring an image file at the entry's icon path and
 * otherwise its icon resource id.
 */
package net.ixdavel.pellatia.formatter.listentry;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.android.base.ui.ListEntry;
import net.ixdavel.pellatia.core.common.formatter.listentry.RichListEntryFormatter;
import net.ixdavel.pellatia.core.utils.ResourceUtils;

public class PellatiaListEntryFormatter extends RichListEntryFormatter {

	protected Context context;

	public PellatiaListEntryFormatter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public Drawable getIcon(ListEntry listEntry) {
		try {
			// A null icon path makes the File constructor throw, which lands in the catch and
			// yields the place-address drawable, as does any failure while loading either icon.
			if (new File(listEntry.getIconPath()).exists()) {
				return ResourceUtils.createFromPath(listEntry.getIconPath());
			} else {
				return ResourceUtils.getDrawable(context, listEntry.getIconId());
			}
		} catch (Exception e) {
			return ResourceUtils.getDrawable(context, R.drawable.ic_place_address);
		}
	}
}
