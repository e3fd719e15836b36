package net.ixdavel.pellatia.map.utils;

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;

public class CameraUtils {

    /**
     * Returns the current zoom when it is deeper than the default, otherwise the default. With no
     * camera update yet, the default is used. E.g. default 15: zoom 17 gives 17, zoom 12 gives 15.
     */
    public static double getClosestZoomLevel(
            CameraController cameraController, float defaultZoomLevel
    ) {
        CameraUpdate cameraUpdate = cameraController.getCameraUpdate();
        if (cameraUpdate == null) {
            return defaultZoomLevel;
        }

        if (cameraUpdate.getZoom() > defaultZoomLevel) {
            return cameraUpdate.getZoom();
        }

        return defaultZoomLevel;
    }

    /**
     * Writes into the caller's array, ordered left, top, right, bottom, which must hold at least
     * four entries. E.g. width 1000: 500 + 450 = 950 >= 900, so both sides become 0.
     */
    public static CameraUpdate.Padding validateAndAdjustPadding(
            int[] padding, int canvasWidth, int canvasHeight
    ) {
        // this is xPadding which is combination of left and right padding - maximum allowed is 90% of map width
        if (padding[0] + padding[2] >= canvasWidth * 0.9f) {
            padding[0] = 0;
            padding[2] = 0;
        }

        // this is yPadding which is combination of top and bottom padding - maximum allowed is 90% of map height
        if (padding[1] + padding[3] >= canvasHeight * 0.9f) {
            // E.g. height 1000 gives top 250 and bottom 150.
            padding[1] = (int) (canvasHeight * 0.25f); // top padding
            padding[3] = (int) (canvasHeight * 0.15f); // bottom padding
        }

        return new CameraUpdate.Padding(padding[0], padding[1], padding[2], padding[3]);
    }

}
