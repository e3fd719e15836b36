package net.ixdavel.pellatia.core.common.navigation;

/**
 * Handler that encapsulates the logic for what to do
 * after a user action was taken.
 */
public interface ContinueNavigationHandler {

    /**
     * Implementations decide what happens once the user action has been handled.
     */
    void continueNavigation();
}
