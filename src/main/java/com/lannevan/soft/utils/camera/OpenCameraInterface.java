/*
 * Declares one method that returns an opened legacy Android Camera instance.
 */
package com.lannevan.soft.utils.camera;

import android.hardware.Camera;

public interface OpenCameraInterface {
    Camera open();
}
