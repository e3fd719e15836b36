/*
 * Deprecated contract for looking up the current BaseActivity.
 */
package net.ixdavel.pellatia.core.common.app;

import net.ixdavel.pellatia.core.common.activity.BaseActivity;

@Deprecated
public interface CurrentActivityProvider {
    BaseActivity getCurrentActivity();
}
