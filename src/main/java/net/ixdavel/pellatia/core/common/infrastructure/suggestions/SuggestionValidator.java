/*
 * Interface with a single check that accepts or rejects a Routable value.
 */
package net.ixdavel.pellatia.core.common.infrastructure.suggestions;

import net.ixdavel.multiplatform.navigation.model.Routable;

public interface SuggestionValidator {

    boolean isValid(Routable value);

}
