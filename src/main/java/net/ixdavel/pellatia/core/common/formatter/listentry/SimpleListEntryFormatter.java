/*
 * Formats a ListEntry's title and subtitle for display, returning an empty string for a null
 * entry. One shared instance is reached through getInstance. Subclasses can join extra text with
 * attachString.
 */
package net.ixdavel.pellatia.core.common.formatter.listentry;

import net.ixdavel.pellatia.android.base.ui.ListEntry;
import net.ixdavel.pellatia.core.common.formatter.listentry.infrastructure.ListEntryFormatter;
import net.ixdavel.pellatia.core.utils.StringUtils;

public class SimpleListEntryFormatter implements ListEntryFormatter<ListEntry> {

    private static final ListEntryFormatter instance = new SimpleListEntryFormatter();

    public static ListEntryFormatter getInstance() {
        return instance;
    }

    /**
     * Protected so that subclasses can extend it while other callers use the shared instance.
     */
    protected SimpleListEntryFormatter() {
    }

    @Override
    public String getFormattedTitle(ListEntry entry) {
        String title = "";
        if (entry != null) {
            // Capitalizes first and trims afterwards, so leading spaces are removed after
            // capitalize runs.
            title = StringUtils.capitalize(entry.getTitle()).trim();
        }
        return title;
    }

    @Override
    public CharSequence getFormattedSubTitle(ListEntry entry) {
        // The subtitle is trimmed but not capitalized, unlike the title.
        return entry == null ? "" : entry.getSubTitle().trim();
    }

    /**
     * Joins two parts with a bullet: ("A", "B") gives "A • B", ("", "B") gives "B", and ("A",
     * null) gives "A". When both parts are present, String.format returns a plain String, so any
     * styling spans in the inputs are lost.
     */
    protected CharSequence attachString(CharSequence resultString, CharSequence stringToAttach) {
        if (!StringUtils.isNullOrEmpty(stringToAttach)) {
            if (!StringUtils.isNullOrEmpty(resultString)) {
                resultString = String.format("%s \u2022 %s", resultString, stringToAttach);
            } else {
                resultString = stringToAttach;
            }
        }
        return resultString;
    }
}
