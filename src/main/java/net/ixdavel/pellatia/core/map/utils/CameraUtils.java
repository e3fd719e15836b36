/*
 * Camera helpers that pick a zoom level and keep map padding within the screen.
 */
package net.ixdavel.pellatia.core.map.utils;

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;

public class CameraUtils {

    /**
     * Never returns less than minZoomLevel; without a camera update the minimum itself is
     * returned.
     */
    public static double getClosestZoomLevel(CameraHandler cameraHandler, float minZoomLevel){
        CameraUpdate cameraUpdate = cameraHandler.getCameraUpdate();
        if(cameraUpdate != null && cameraUpdate.getZoom() > minZoomLevel){
            return cameraUpdate.getZoom();
        }
        return minZoomLevel;
    }

    public static CameraUpdate.Padding validateAndAdjustPadding(int[] paddings, int displayWidth, int displayHeight){
        if((paddings[0] + paddings[2]) >= (displayWidth*0.9F)){
            paddings[0] = 0;
            paddings[2] = 0;
        }

        if(paddings[1] + paddings[3] >= (displayHeight*0.9F)){
            // Changes the given array in place: on a 2000 px high display, 1900 px of vertical
            // padding reaches the 1800 px limit and becomes 500 and 300.
            paddings[1] = (int) (25F / 100 * displayHeight);
            paddings[3] = (int) (15F / 100 * displayHeight);
        }
        return new CameraUpdate.Padding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }
}
