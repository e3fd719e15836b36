/*
 * Two-value mode, NAVIGATION or NONE, that FollowerModeChangeListener receives.
 */
package net.ixdavel.pellatia.core.map.infrastructure;

public enum FollowerMode {
    NAVIGATION,
    NONE
}
