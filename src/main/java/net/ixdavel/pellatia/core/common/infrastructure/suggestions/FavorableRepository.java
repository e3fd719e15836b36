/*
 * Interface with a single method that returns a collection of Favorable values.
 */
package net.ixdavel.pellatia.core.common.infrastructure.suggestions;

import java.util.Collection;

import net.ixdavel.pellatia.android.base.ui.Favorable;

public interface FavorableRepository {

    Collection<Favorable> getFavorables();

}
