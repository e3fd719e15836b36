/*
 * Abstract formatter that joins the plain title and subtitle formatting with an icon lookup;
 * subclasses supply getIcon.
 */
package net.ixdavel.pellatia.core.common.formatter.listentry;

import net.ixdavel.pellatia.core.common.formatter.listentry.infrastructure.IconListEntryFormatter;

public abstract class RichListEntryFormatter extends SimpleListEntryFormatter implements IconListEntryFormatter {
}
