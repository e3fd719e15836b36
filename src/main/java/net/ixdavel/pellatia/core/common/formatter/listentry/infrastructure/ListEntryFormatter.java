/*
 * Deprecated contract for producing a display title and subtitle from an item of type T.
 */
package net.ixdavel.pellatia.core.common.formatter.listentry.infrastructure;

@Deprecated
public interface ListEntryFormatter<T> {
    CharSequence getFormattedTitle(T item);

    CharSequence getFormattedSubTitle(T item);
}
