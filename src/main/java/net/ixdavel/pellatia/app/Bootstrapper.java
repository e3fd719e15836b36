package net.ixdavel.pellatia.app;

/**
 * Work the app does once at start, after its basics (preferences, analytics) are set up.
 */
public interface Bootstrapper {
    void bootstrap();
}
