/*
 * A ListEntry whose identifier can be reassigned after creation through setId.
 */
package net.ixdavel.pellatia.core.common.ui;

import net.ixdavel.pellatia.android.base.ui.ListEntry;

@Deprecated
public interface EditableListEntry extends ListEntry {

    void setId(String id);

}
