/*
 * Callback for an options button tap, given the anchor view and item.
 */
package net.ixdavel.pellatia.core.common.ui;

import android.view.View;

@Deprecated
public interface OptionsButtonClickListener {

    void onOptionsButtonClicked(View anchor, Object item);

}
