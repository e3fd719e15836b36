package net.ixdavel.pellatia.theming.light.filter;

/**
 * Common interface for the kalman filter.
 */
public interface Filter {
    /**
     * Returns the smoothed value for one raw reading. Implementations can keep state between
     * calls, so readings must be passed in arrival order.
     */
    float filter(float measurement);
}
