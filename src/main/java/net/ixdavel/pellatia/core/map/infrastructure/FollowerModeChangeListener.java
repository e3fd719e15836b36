/*
 * Callback interface that receives the new FollowerMode value each time a change is reported.
 */
package net.ixdavel.pellatia.core.map.infrastructure;

public interface FollowerModeChangeListener {

    void onFollowerModeChanged(FollowerMode followerMode);
}
